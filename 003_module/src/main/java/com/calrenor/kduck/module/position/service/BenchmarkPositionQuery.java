/*
 * Carries filter values for listing benchmark positions as a ValueMap, where each setter stores
 * one named key for the query to read. The public key names let other code read or set filters
 * such as excludeOrgId and organizationTypes directly on the map.
 */
package com.calrenor.kduck.module.position.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

public class BenchmarkPositionQuery extends ValueMap {

    private static final String POSITION_NAME = "positionName";
    private static final String ORGANIZATION_TYPE = "organizationType";
    /**
     * A multi-value filter kept apart from the single organizationType key; both can be set at
     * once.
     */
    public static final String ORGANIZATION_TYPES = "organizationTypes";
    /**
     * Holds an organization id as a plain String.
     */
    public static final String EXCLUDE_ORG_ID = "excludeOrgId";

    public static final String BENCHMARK_POSITION_TYPE = "benchmarkPositionType";

    public BenchmarkPositionQuery() {
    }

    public BenchmarkPositionQuery(Map<String, Object> map) {
        super(map);
    }

    public void setPositionName(String positionName) {
        super.setValue(POSITION_NAME, positionName);
    }

    public String getPositionName() {
        return super.getValueAsString(POSITION_NAME);
    }

    public void setOrganizationType(String organizationType) {
        super.setValue(ORGANIZATION_TYPE, organizationType);
    }

    public String getOrganizationType() {
        return super.getValueAsString(ORGANIZATION_TYPE);
    }

    public void setExcludeOrgId(String excludeOrgId) {
        super.setValue(EXCLUDE_ORG_ID, excludeOrgId);
    }

    public String getExcludeOrgId() {
        return super.getValueAsString(EXCLUDE_ORG_ID);
    }

    public void setBenchmarkPositionType(String benchmarkPositionType) {
        super.setValue(BENCHMARK_POSITION_TYPE, benchmarkPositionType);
    }

    public String getBenchmarkPositionType() {
        return super.getValueAsString(BENCHMARK_POSITION_TYPE);
    }

    public void setOrganizationTypes(String[] organizationTypes) {
        super.setValue(ORGANIZATION_TYPES, organizationTypes);
    }

    public String[] getOrganizationTypes() {
        // getValueAsArray reads the value stored under organizationTypes as a String array.
        return super.getValueAsArray(ORGANIZATION_TYPES, String.class);
    }
}
