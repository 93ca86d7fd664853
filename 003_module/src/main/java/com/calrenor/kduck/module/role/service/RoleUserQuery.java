/*
 * Carries the filters for listing a role's users in a ValueMap under roleId, userName, userType,
 * accountName and accountState, which are the parameter keys RoleUserListQuery reads. roleId is
 * compared with EQUALS on ru.ROLE_ID. userName and accountName are matched with CONTAINS, and
 * userType and accountState with EQUALS, against the v_user_account columns.
 */
package com.calrenor.kduck.module.role.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

public class RoleUserQuery extends ValueMap {

    /**
     * 用户姓名
     */
    private static final String USER_NAME = "userName";

    /**
     * 用户类型
     */
    private static final String USER_TYPE = "userType";

    /**
     * 账户名称
     */
    private static final String ACCOUNT_NAME = "accountName";

    /**
     * 账户状态
     */
    private static final String ACCOUNT_STATE = "accountState";

    /**
     * 角色Id
     */
    private static final String ROLE_ID = "roleId";

    /**
     * Starts empty; set only the filters that are needed before passing it to the list.
     */
    public RoleUserQuery() {
    }

    public RoleUserQuery(Map<String, Object> fieldValues) {
        super(fieldValues);
    }

    public void setUserName(String userName ) {
        super.setValue(USER_NAME, userName);
    }

    public String getUserName() {
        return super.getValueAsString(USER_NAME);
    }

    public void setUserType(Integer userType ) {
        super.setValue(USER_TYPE, userType);
    }

    public Integer getUserType() {
        return super.getValueAsInteger(USER_TYPE);
    }

    public void setAccountName(String accountName ) {
        super.setValue(ACCOUNT_NAME, accountName);
    }

    public String getAccountName() {
        return super.getValueAsString(ACCOUNT_NAME);
    }

    public void setAccountState(Integer accountState ) {
        super.setValue(ACCOUNT_STATE, accountState);
    }

    public Integer getAccountState() {
        return super.getValueAsInteger(ACCOUNT_STATE);
    }

    /**
     * roleId chooses which role's users are listed, because the list query compares it with
     * ru.ROLE_ID.
     */
    public void setRoleId(String roleId ) {
        super.setValue(ROLE_ID, roleId);
    }

    public String getRoleId() {
        return super.getValueAsString(ROLE_ID);
    }

}
