/*
 * Holds one role in a ValueMap, with each getter and setter reading or writing a single string key
 * such as roleId or enabled. Values loaded through the map constructor under the same keys show up
 * through the typed accessors. The class also holds the allowed roleType and enabled values, and
 * role codes taken from ThreeUserType constants.
 */
package com.calrenor.kduck.module.role.service;

import com.calrenor.kduck.module.user.threeuser.service.ThreeUserType;
import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

public class Role extends ValueMap {
    /**
     * BUILT_IN_ROLE and SYSTEM_ROLE are the values stored under roleType; ENABLED_YES and
     * ENABLED_NO are the Integer values stored under enabled.
     */
    public static final int BUILT_IN_ROLE = 1;  //内置(系统)角色
    public static final int SYSTEM_ROLE = 2;    //系统(业务)角色
    public static final int ENABLED_YES = 1;    //是
    public static final int ENABLED_NO = 0;     //否

    /**
     * 三员角色编码，按照业务的需求配置
     */
    public static final String SECURITY_AUDITOR_ROLE_CODE = ThreeUserType.SECURITY_AUDITOR.toString();
    /**
     * These codes follow ThreeUserType's toString, so a role whose roleCode equals one of them is
     * tied to that enum constant.
     */
    public static final String SECURITY_SECRET_ROLE_CODE = ThreeUserType.SECURITY_SECRET.toString();
    public static final String SYSTEM_MANAGER_ROLE_CODE = ThreeUserType.SYSTEM_MANAGER.toString();

    /**
     * These key strings are the same names RoleListQuery reads from its parameter map, such as
     * roleName, roleCode and enabled.
     */
    private static final String ROLE_ID = "roleId";
    private static final String ROLE_NAME = "roleName";

    private static final String ENABLED = "enabled";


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

    public Role() {
    }

    /**
     * Keys in fieldValues must match the constants below, or the getters will not see those
     * values.
     */
    public Role(Map<String, Object> fieldValues) {
        super(fieldValues);
    }

    public void setRoleId(String roleId ) {
        super.setValue(ROLE_ID, roleId);
    }

    public String getRoleId() {
        return super.getValueAsString(ROLE_ID);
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

    public void setRoleType (Integer roleType ) {
        super.setValue(ROLE_TYPE, roleType);
    }

    /**
     * roleType is stored as an Integer and should be compared with BUILT_IN_ROLE or SYSTEM_ROLE.
     */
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

    /**
     * enabled is read back as an Integer, so compare it with ENABLED_YES (1) or ENABLED_NO (0)
     * rather than testing it as a boolean.
     */
    public Integer getEnabled() {
        return super.getValueAsInteger(ENABLED);
    }

}
