/*
 * Builds a ValueMap holding one organ's orgId and orgNamePath, which ScopeServiceImpl uses as the
 * start of each scope row.
 */
package com.calrenor.kduck.module.scope.service;

import com.calrenor.kduck.service.ValueMap;

/**
 * 管理范围内的机构
 */
public class ScopeOrgan extends ValueMap {

    private static final String ORG_ID = "orgId";
    private static final String ORG_NAME_PATH = "orgNamePath";

    public ScopeOrgan(String orgId, String orgNamePath) {
        super.setValue(ORG_ID, orgId);
        super.setValue(ORG_NAME_PATH, orgNamePath);
    }
}
