/*
 * Typed wrapper over a position membership row: the membership id, the position, the user and the
 * user's name. In BenchmarkPositionServiceImpl rows come from the position-user table left-joined
 * with the user table, and positionId is used to group users per position.
 */
package com.calrenor.kduck.module.position.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 岗位上的人员
 */
public class PositionUser extends ValueMap {

    private static final String POSITION_USER_ID = "positionUserId";
    private static final String POSITION_ID = "positionId";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";

    public PositionUser() {
    }

    /**
     * Wraps query rows, such as the joined position-user and user rows read by listOrgPost.
     */
    public PositionUser(Map<String, Object> map) {
        super(map);
    }

    public void setPositionUserId(String positionUserId) {
        super.setValue(POSITION_USER_ID, positionUserId);
    }

    public String getPositionUserId() {
        return super.getValueAsString(POSITION_USER_ID);
    }

    public void setPositionId(String positionId) {
        super.setValue(POSITION_ID, positionId);
    }

    /**
     * Key used to group members by position when building organization posts.
     */
    public String getPositionId() {
        return super.getValueAsString(POSITION_ID);
    }

    public void setUserId(String userId) {
        super.setValue(USER_ID, userId);
    }

    public String getUserId() {
        return super.getValueAsString(USER_ID);
    }

    /**
     * Read-only, because the name comes from the joined user table and is not a column of the
     * membership row.
     */
    public String getUserName() {
        return super.getValueAsString(USER_NAME);
    }
}
