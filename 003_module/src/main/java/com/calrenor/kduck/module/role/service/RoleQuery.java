/*
 * Carries the filters for a role listing in a ValueMap under the keys roleName, roleCode,
 * roleType, remark and enabled. These are the same names RoleListQuery reads from its parameter
 * map. Each setter writes one key, and each getter reads it back as a string or integer.
 */
package com.calrenor.kduck.module.role.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

public class RoleQuery extends ValueMap {

    /**
     * 是否启用
     */
    private static final String ENABLED = "enabled";

    /**
     * 角色名称
     */
    private static final String ROLE_NAME = "roleName";

    /**
     * 角色编码
     */
    private static final String ROLE_CODE = "roleCode";

    /**
     * 角色类型
     */
    private static final String ROLE_TYPE = "roleType";

    /**
     * 备注
     */
    private static final String REMARK = "remark";

    /**
     * Starts empty, so only the filters set afterwards are present in the map.
     */
    public RoleQuery() {
    }

    public RoleQuery(Map<String, Object> fieldValues) {
        super(fieldValues);
    }

    public void setRoleName (String roleName ) {
        super.setValue(ROLE_NAME, roleName);
    }

    public String getRoleName() {
        return super.getValueAsString(ROLE_NAME);
    }

    public void setRoleCode (String roleCode ) {
        super.setValue(ROLE_CODE, roleCode);
    }

    public String getRoleCode() {
        return super.getValueAsString(ROLE_CODE);
    }

    /**
     * roleType and enabled are Integers matched with EQUALS in RoleListQuery, while roleName and
     * roleCode are matched with CONTAINS.
     */
    public void setRoleType (Integer roleType ) {
        super.setValue(ROLE_TYPE, roleType);
    }

    public Integer getRoleType() {
        return super.getValueAsInteger(ROLE_TYPE);
    }

    public void setRemark (String remark ) {
        super.setValue(REMARK, remark);
    }

    public String getRemark() {
        return super.getValueAsString(REMARK);
    }

    public void setEnabled (Integer enabled ) {
        super.setValue(ENABLED, enabled);
    }

    public Integer getEnabled() {
        return super.getValueAsInteger(ENABLED);
    }

}
