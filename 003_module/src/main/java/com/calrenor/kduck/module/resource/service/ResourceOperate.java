/*
 * Wraps a map of operation columns and gives typed access to the id, name and code through the key
 * constants below. The other keys are written with setValue, for example when operations are
 * registered at startup.
 */
package com.calrenor.kduck.module.resource.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 资源的操作，即控制器中标注了@ModelOperate的方法
 */
public class ResourceOperate extends ValueMap {

    /**
     * These key names are the column keys used when operations are read from and written to the
     * operation table.
     */
    public static final String OPERATE_ID = "operateId";
    public static final String OPERATE_NAME = "operateName";
    public static final String OPERATE_CODE = "operateCode";
    public static final String OPERATE_PATH = "operatePath";
    public static final String METHOD = "method";
    public static final String RESOURCE_ID = "resourceId";
    /**
     * 1为启用
     */
    public static final String IS_ENABLE = "isEnable";

    /**
     * The empty constructor is used when an operation is built field by field before it is
     * inserted.
     */
    public ResourceOperate() {
    }

    public ResourceOperate(Map<String, Object> map) {
        super(map);
    }

    public String getOperateId() {
        return super.getValueAsString(OPERATE_ID);
    }

    public String getOperateName() {
        return super.getValueAsString(OPERATE_NAME);
    }

    public String getOperateCode() {
        return super.getValueAsString(OPERATE_CODE);
    }
}
