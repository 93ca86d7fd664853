/*
 * One grant of a menu resource to a holder such as a user or role, stored as a ValueMap under
 * camelCase key constants.
 */
package com.calrenor.kduck.module.authority.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 授权：持有者（用户、角色）被授予的菜单资源
 */
public class Authority extends ValueMap {

    public static final String AUTHORITY_ID = "authorityId";
    /**
     * 持有者类型，如 user、role
     */
    public static final String HOLDER_TYPE = "holderType";
    public static final String HOLDER_ID = "holderId";
    /**
     * 授予的菜单资源id，即授权id
     */
    public static final String MENU_RES_ID = "menuResId";

    /**
     * Starts with an empty map.
     */
    public Authority() {
    }

    public Authority(Map<String, Object> map) {
        super(map);
    }

    /**
     * A menuResId kept under the key is read back as text. The holder fields have no getters here
     * and are read through getValueAsString with their key constants.
     */
    public String getMenuResId() {
        return super.getValueAsString(MENU_RES_ID);
    }
}
