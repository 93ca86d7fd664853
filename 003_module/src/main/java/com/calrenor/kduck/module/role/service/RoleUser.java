/*
 * Holds one pairing of a role with a user in a ValueMap under roleUserId, roleId and userId, with
 * each accessor reading or writing one key as a string. A roleName key is also kept for data that
 * carries the role's name alongside the pairing.
 */
package com.calrenor.kduck.module.role.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

public class RoleUser extends ValueMap {

    /**
     * 角色用户id
     */
    private static final String ROLE_USER_ID = "roleUserId";

    /**
     * 角色id
     */
    private static final String ROLE_ID = "roleId";

    /**
     * 用户id
     */
    private static final String USER_ID = "userId";

    /**
     * 角色名称 关联查询 后 显示
     */
    private static final String ROLE_NAME = "roleName";


    public RoleUser() {
    }

    /**
     * fieldValues must use the same key names, for example roleId and userId, for the getters to
     * find them.
     */
    public RoleUser(Map<String, Object> fieldValues) {
        super(fieldValues);
    }

    public void setRoleUserId(String roleUserId ) {
        super.setValue(ROLE_USER_ID, roleUserId);
    }

    public String getRoleUserId() {
        return super.getValueAsString(ROLE_USER_ID);
    }

    /**
     * roleId and userId together name a pairing; SaveRoleUserQuery looks up k_role_user rows by
     * these two columns.
     */
    public void setRoleId (String roleId ) {
        super.setValue(ROLE_ID, roleId);
    }

    public String getRoleId() {
        return super.getValueAsString(ROLE_ID);
    }

    public void setUserId (String userId ) {
        super.setValue(USER_ID, userId);
    }

    public String getUserId() {
        return super.getValueAsString(USER_ID);
    }
    public void setRoleName (String roleName ) {
        super.setValue(ROLE_NAME, roleName);
    }

    public String getRoleName() {
        return super.getValueAsString(ROLE_NAME);
    }

}
