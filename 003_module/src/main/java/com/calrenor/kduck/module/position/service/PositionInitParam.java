/*
 * Wraps an array of PositionInit entries, each pairing a list of benchmark ids with a list of
 * organization ids. BenchmarkPositionService.initOrganizationPosition takes such an array to add
 * positions in bulk.
 */
package com.calrenor.kduck.module.position.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

public class PositionInitParam {

    /**
     * A plain field, not a map key; it is null until setPositionInits is called.
     */
    private PositionInit[] positionInits;

    public PositionInit[] getPositionInits() {
        return positionInits;
    }

    public void setPositionInits(PositionInit[] positionInits) {
        this.positionInits = positionInits;
    }

    /**
     * Both id lists sit as String arrays under public keys in the map, so a request map with
     * benchmarkIds and organizationIds can be wrapped directly.
     */
    public static class PositionInit extends ValueMap {
        public static final String BENCHMARK_IDS = "benchmarkIds";
        public static final String ORGANIZATION_IDS = "organizationIds";

        public PositionInit() {
        }

        public PositionInit(Map<String, Object> map) {
            super(map);
        }

        public void setBenchmarkIds(String[] benchmarkIds) {
            super.setValue(BENCHMARK_IDS, benchmarkIds);
        }

        public String[] getBenchmarkIds() {
            return super.getValueAsArray(BENCHMARK_IDS, String.class);
        }

        public void setOrganizationIds(String[] organizationIds) {
            super.setValue(ORGANIZATION_IDS, organizationIds);
        }

        public String[] getOrganizationIds() {
            return super.getValueAsArray(ORGANIZATION_IDS, String.class);
        }
    }
}
