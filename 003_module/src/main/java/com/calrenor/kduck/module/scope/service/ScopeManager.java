/*
 * Wraps one scope row as a ValueMap; the key constants name the manager fields that
 * ScopeServiceImpl writes next to the organ's orgId and orgNamePath.
 */
package com.calrenor.kduck.module.scope.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 管理范围：管理者及其管理的一个机构（orgId、orgNamePath）
 */
public class ScopeManager extends ValueMap {

    public static final String MANAGER_ID = "managerId";
    public static final String MANAGER_NAME = "managerName";
    public static final String MANAGER_TYPE = "managerType";

    public ScopeManager(Map<String, Object> map) {
        super(map);
    }

    public String getManagerId() {
        return super.getValueAsString(MANAGER_ID);
    }
}
