/*
 * Holds one position as a ValueMap with fixed keys. The setters write with put, the getters read
 * through typed ValueMap helpers, and the map constructor copies all entries in. createTime is a
 * Date here, and positionType and orderNum are Integers. orgId ties the position to an
 * organization, and benchmarkId can link it to a benchmark position.
 */
package com.calrenor.kduck.module.position.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class Position extends ValueMap {


    private static final String POSITION_ID = "positionId";
    private static final String POSITION_NAME = "positionName";
    private static final String POSITION_TYPE = "positionType";
    private static final String BENCHMARK_ID = "benchmarkId";
    private static final String ORDER_NUM = "orderNum";
    private static final String CREATE_USER_ID = "createUserId";
    private static final String CREATE_TIME = "createTime";

    private static final String ORG_ID = "orgId";


    public Position(){}

    /**
     * Copies every entry of the given map into this one with putAll, where the other classes here
     * pass the map to the ValueMap constructor instead.
     */
    public Position(Map<String,Object> valueMap){
        super.putAll(valueMap);
    }

    public void setPositionId( String positionId) {
    	put(POSITION_ID,positionId);
    }

    public String getPositionId() {
    	return getValueAsString(POSITION_ID);
    }

    public void setPositionName( String positionName) {
    	put(POSITION_NAME,positionName);
    }

    public String getPositionName() {
    	return getValueAsString(POSITION_NAME);
    }

    /**
     * PositionService declares TYPE_BENCHMARK = 1 and TYPE_CUSTOM = 2 as integer type constants.
     */
    public void setPositionType( Integer positionType) {
    	put(POSITION_TYPE,positionType);
    }

    public Integer getPositionType() {
    	return getValueAsInteger(POSITION_TYPE);
    }

    public void setBenchmarkId( String benchmarkId) {
    	put(BENCHMARK_ID,benchmarkId);
    }

    public String getBenchmarkId() {
    	return getValueAsString(BENCHMARK_ID);
    }

    public void setOrderNum( Integer orderNum) {
    	put(ORDER_NUM,orderNum);
    }

    public Integer getOrderNum() {
    	return getValueAsInteger(ORDER_NUM);
    }

    public void setCreateUserId( String createUserId) {
    	put(CREATE_USER_ID,createUserId);
    }

    public String getCreateUserId() {
    	return getValueAsString(CREATE_USER_ID);
    }

    /**
     * Stored as a Date and read back through getValueAsDate; BenchmarkPosition keeps its
     * createTime as a String.
     */
    public void setCreateTime( Date createTime) {
    	put(CREATE_TIME,createTime);
    }

    public Date getCreateTime() {
    	return getValueAsDate(CREATE_TIME);
    }

    public void setOrgId(String orgId) {
        put(ORG_ID, orgId);
    }

    public String getOrgId() {
        return getValueAsString(ORG_ID);
    }
}
