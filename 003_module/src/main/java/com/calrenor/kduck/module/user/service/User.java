/*
 * ValueMap view of a user row; listUserByIds wraps each result row through the map constructor,
 * and the getters read userId and userName as strings.
 */
package com.calrenor.kduck.module.user.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 用户
 */
public class User extends ValueMap {

    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";

    public User() {
        super();
    }

    public User(Map<String, Object> map) {
        super(map);
    }

    public String getUserId() {
        return super.getValueAsString(USER_ID);
    }

    public String getUserName() {
        return super.getValueAsString(USER_NAME);
    }
}
