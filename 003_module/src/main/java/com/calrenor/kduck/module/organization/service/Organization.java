/*
 * Typed wrapper over an organization row with id, parent id and name accessors. Code such as the
 * name-path builder uses it to walk up the organization tree.
 */
package com.calrenor.kduck.module.organization.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 机构
 */
public class Organization extends ValueMap {

    /**
     * Public so other code can read these fields by key without going through the getters.
     */
    public static final String ORG_ID = "orgId";
    public static final String PARENT_ID = "parentId";
    public static final String ORG_NAME = "orgName";

    public Organization() {
    }

    public Organization(Map<String, Object> map) {
        super(map);
    }

    public String getOrgId() {
        return super.getValueAsString(ORG_ID);
    }

    /**
     * Id of the parent organization; the name-path builder follows these links upward until an id
     * matches no loaded organization.
     */
    public String getParentId() {
        return super.getValueAsString(PARENT_ID);
    }

    public String getOrgName() {
        return super.getValueAsString(ORG_NAME);
    }
}
