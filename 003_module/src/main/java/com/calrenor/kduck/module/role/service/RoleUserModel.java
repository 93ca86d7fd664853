/*
 * Holds one row of a role's user list in a ValueMap: roleUserId plus the user's name, account
 * name, type and account state, along with controlLimit, orgName and positionName keys.
 * RoleUserListQuery selects roleUserId from k_role_user and userName, userType, accountName and
 * accountState from v_user_account. controlLimit, orgName and positionName are not among the
 * fields that query selects. The typed accessors each read or write a single key.
 */
package com.calrenor.kduck.module.role.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

public class RoleUserModel extends ValueMap {

    /**
     * 角色用户id
     */
    private static final String ROLE_USER_ID = "roleUserId";

    /**
     * 用户姓名
     */
    private static final String USER_NAME = "userName";

    /**
     * 账号名称
     */
    private static final String ACCOUNT_NAME = "accountName";

    /**
     * 用户类别
     */
    private static final String USER_TYPE = "userType";

    /**
     * 管控权限
     */
    private static final String CONTROL_LIMIT = "controlLimit";

    /**
     * 部门名称
     */
    private static final String ORG_NAME = "orgName";

    /**
     * 岗位名称
     */
    private static final String POSITION_NAME = "positionName";

    /**
     * 账号状态
     */
    private static final String ACCOUNT_STATE = "accountState";

    public RoleUserModel() {
    }

    /**
     * Keys in fieldValues are the camelCase field names, such as userName, which match the fields
     * RoleUserListQuery binds.
     */
    public RoleUserModel(Map<String, Object> fieldValues) {
        super(fieldValues);
    }

    /**
     * roleUserId is the k_role_user key; arrays of these ids are what RoleUserService.removeById
     * takes to delete pairings.
     */
    public void setRoleUserId(String roleUserId ) {
        super.setValue(ROLE_USER_ID, roleUserId);
    }

    public String getRoleUserId() {
        return super.getValueAsString(ROLE_USER_ID);
    }

    public void setUserName(String userName ) {
        super.setValue(USER_NAME, userName);
    }

    public String getUserName() {
        return super.getValueAsString(USER_NAME);
    }

    public void setAccountName(String accountName ) {
        super.setValue(ACCOUNT_NAME, accountName);
    }

    public String getAccountName() {
        return super.getValueAsString(ACCOUNT_NAME);
    }

    /**
     * userType and accountState are Integers, filtered with EQUALS in the list query, whereas
     * userName and accountName use CONTAINS.
     */
    public void setUserType(Integer userType ) {
        super.setValue(USER_TYPE, userType);
    }

    public Integer getUserType() {
        return super.getValueAsInteger(USER_TYPE);
    }

    public void setControlLimit(String controlLimit ) {
        super.setValue(CONTROL_LIMIT, controlLimit);
    }

    public String getControlLimit() {
        return super.getValueAsString(CONTROL_LIMIT);
    }

    public void setOrgName(String orgName ) {
        super.setValue(ORG_NAME, orgName);
    }

    public String getOrgName() {
        return super.getValueAsString(ORG_NAME);
    }

    public void setPositionName(String positionName ) {
        super.setValue(POSITION_NAME, positionName);
    }

    public String getPositionName() {
        return super.getValueAsString(POSITION_NAME);
    }

    public void setAccountState(Integer accountState ) {
        super.setValue(ACCOUNT_STATE, accountState);
    }

    public Integer getAccountState() {
        return super.getValueAsInteger(ACCOUNT_STATE);
    }


}
