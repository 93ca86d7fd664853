/*
 * Holds one global black list row keyed by userId, with userName readable through typed getters.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 全局黑名单（k_msg_global_black_list），主键为用户id；列表中另补充accountName、orgName、positionName
 */
public class GlobalBlackList extends ValueMap {

    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";

    public GlobalBlackList() {
    }

    public GlobalBlackList(Map<String, Object> map) {
        super(map);
    }

    /**
     * Sets only the two keys userId and userName. Any other fields, such as accountName, are
     * absent until they are set.
     */
    public GlobalBlackList(String userId, String userName) {
        setValue(USER_ID, userId);
        setValue(USER_NAME, userName);
    }

    public String getUserId() {
        return super.getValueAsString(USER_ID);
    }

    public String getUserName() {
        return super.getValueAsString(USER_NAME);
    }
}
