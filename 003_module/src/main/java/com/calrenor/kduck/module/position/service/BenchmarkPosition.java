/*
 * Holds one benchmark position as a ValueMap, where each getter and setter reads or writes one
 * fixed string key. A record can therefore be built straight from a map with the same keys through
 * the Map constructor, and passed on as a plain map. Most fields are strings; only orderNum is an
 * Integer.
 */
package com.calrenor.kduck.module.position.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

public class BenchmarkPosition extends ValueMap {

    private static final String BENCHMARK_ID = "benchmarkId";
    private static final String POSITION_NAME = "positionName";
    private static final String ORGANIZATION_TYPE = "organizationType";
    private static final String POSITION_MANUAL = "positionManual";
    /**
     * Public, unlike most keys here, so other code can use this key name directly without going
     * through the getter.
     */
    public static final String POSITION_MANUAL_NAME = "positionManualName";
    private static final String CREATE_USER_ID = "createUserId";
    private static final String CREATE_TIME = "createTime";
    private static final String ORDER_NUM = "orderNum";

    /**
     * Public for the same reason; BenchmarkPositionQuery declares the same key string, so a filter
     * value and a record value share one name.
     */
    public static final String BENCHMARK_POSITION_TYPE = "benchmarkPositionType";

    public BenchmarkPosition() {
    }

    /**
     * Hands the given map to the ValueMap constructor so its entries back the getters below.
     */
    public BenchmarkPosition(Map<String, Object> map) {
        super(map);
    }

    public void setBenchmarkId(String benchmarkId) {
        super.setValue(BENCHMARK_ID, benchmarkId);
    }

    public String getBenchmarkId() {
        return super.getValueAsString(BENCHMARK_ID);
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

    public void setPositionManual(String positionManual) {
        super.setValue(POSITION_MANUAL, positionManual);
    }

    public String getPositionManual() {
        return super.getValueAsString(POSITION_MANUAL);
    }

    public void setCreateUserId(String createUserId) {
        super.setValue(CREATE_USER_ID, createUserId);
    }

    public String getCreateUserId() {
        return super.getValueAsString(CREATE_USER_ID);
    }

    /**
     * Creation time is stored as a String here, while Position stores it as a Date.
     */
    public void setCreateTime(String createTime) {
        super.setValue(CREATE_TIME, createTime);
    }

    public String getCreateTime() {
        return super.getValueAsString(CREATE_TIME);
    }

    public void setOrderNum(Integer orderNum) {
        super.setValue(ORDER_NUM, orderNum);
    }

    public Integer getOrderNum() {
        // Reads the stored value through getValueAsInteger, so a value stored under orderNum in
        // another numeric or text form is converted there and not here.
        return super.getValueAsInteger(ORDER_NUM);
    }

    public void setPositionManualName(String positionManualName) {
        super.setValue(POSITION_MANUAL_NAME, positionManualName);
    }

    public String getPositionManualName() {
        return super.getValueAsString(POSITION_MANUAL_NAME);
    }

    public void setBenchmarkPositionType(String benchmarkPositionType) {
        super.setValue(BENCHMARK_POSITION_TYPE, benchmarkPositionType);
    }

    public String getBenchmarkPositionType() {
        return super.getValueAsString(BENCHMARK_POSITION_TYPE);
    }

}
