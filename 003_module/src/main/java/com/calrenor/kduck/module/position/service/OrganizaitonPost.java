/*
 * Joins an organization to one of its posts and the users in that post, all as keys of a ValueMap.
 * The org fields (orgId, orgName, orgCode, orgType) and the post fields (positionId, benchmarkId,
 * positionName) sit flat in one map, so one instance stands for one organization and post pair.
 * BenchmarkPositionService.listOrgPost returns a list of these.
 */
package com.calrenor.kduck.module.position.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.List;
import java.util.Map;

public class OrganizaitonPost extends ValueMap {

    private static final String ORG_ID = "orgId";
    private static final String ORG_NAME = "orgName";
    private static final String ORG_CODE = "orgCode";
    private static final String ORG_TYPE = "orgType";

    private static final String POSITION_ID = "positionId";
    private static final String BENCHMARK_ID = "benchmarkId";
    private static final String POSITION_NAME = "positionName";

    /**
     * The only key holding a collection; it stores a List of PositionUser entries, not a scalar.
     */
    private static final String POST_USER_LIST = "postUserList";

    public OrganizaitonPost() {
    }

    public OrganizaitonPost(Map<String, Object> map) {
        super(map);
    }

    public void setOrgId(String orgId) {
        super.setValue(ORG_ID, orgId);
    }

    public String getOrgId() {
        return super.getValueAsString(ORG_ID);
    }

    public void setOrgName(String orgName) {
        super.setValue(ORG_NAME, orgName);
    }

    public String getOrgName() {
        return super.getValueAsString(ORG_NAME);
    }

    public void setOrgCode(String orgCode) {
        super.setValue(ORG_CODE, orgCode);
    }

    public String getOrgCode() {
        return super.getValueAsString(ORG_CODE);
    }

    public void setOrgType(String orgType) {
        super.setValue(ORG_TYPE, orgType);
    }

    public String getOrgType() {
        return super.getValueAsString(ORG_TYPE);
    }

    public void setPositionId(String positionId) {
        super.setValue(POSITION_ID, positionId);
    }

    public String getPositionId() {
        return super.getValueAsString(POSITION_ID);
    }

    public void setBenchmarkId(String benchmarkId) {
        super.setValue(BENCHMARK_ID, benchmarkId);
    }

    public String getBenchmarkId() {
        return super.getValueAsString(BENCHMARK_ID);
    }

    public void setPositionName(String positionName) {
        super.setValue(POSITION_NAME, positionName);
    }

    public String getPositionName() {
        return super.getValueAsString(POSITION_NAME);
    }

    public List<PositionUser> getPostUserList() {
        // The elements come back as whatever setPostUserList or the source map put under
        // postUserList.
        return super.getValueAsList(POST_USER_LIST);
    }

    public void setPostUserList(List<PositionUser> postUserList) {
        super.setValue(POST_USER_LIST, postUserList);
    }
}
