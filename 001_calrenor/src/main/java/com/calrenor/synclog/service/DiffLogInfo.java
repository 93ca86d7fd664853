/*
 * Typed accessors over a ValueMap for one field-level change record: which object and class
 * changed, which property, its value before and the fetched value after. Setters and getters go
 * through the key constants, and a five-argument constructor fills every key but the row id in one
 * step.
 */
package com.calrenor.synclog.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * <b>Description: 日志明细实体</b><br>
 */
public class DiffLogInfo extends ValueMap {

    /**
     * Row identifier; the five-argument constructor does not set it.
     */
    public static final String DIFF_LOG_INFO_ID = "diffLogInfoId";
    public static final String OBJECT_ID = "objectId";
    public static final String CLASS_NAME = "className";
    public static final String PROPERTY_NAME = "propertyName";
    public static final String ORIGIN_VALUE = "originValue";
    public static final String FETCH_VALUE = "fetchValue";
    public static final String CREATE_TIME = "createTime";

    public DiffLogInfo() {
        super();
    }

    /**
     * Wraps an existing map so the getters read its entries under the same key constants.
     */
    public DiffLogInfo(Map<String, Object> map) {
        super(map);
    }

    /**
     * 构造日志明细，diffLogId 作为对象ID保存，创建时间取当前时间
     *
     * @param diffLogId:     日志Id
     * @param clazz:         源实体
     * @param propertyName:  字段名称
     * @param originValue:   修改前的值
     * @param fetchValue:    修改后的值
     */
    public DiffLogInfo(String diffLogId, Class clazz, String propertyName, String originValue, String fetchValue) {
        // The diff log id is stored under the objectId key, so getObjectId on such a record
        // returns that diff log id.
        this.setValue(OBJECT_ID, diffLogId);
        // Only the simple name is kept, e.g. a.b.User is stored as User; a null clazz throws
        // NullPointerException here.
        this.setValue(CLASS_NAME, clazz.getSimpleName());
        this.setValue(PROPERTY_NAME, propertyName);
        this.setValue(ORIGIN_VALUE, originValue);
        this.setValue(FETCH_VALUE, fetchValue);
        // Each instance takes its own timestamp at construction, so records built one after
        // another can differ by milliseconds.
        this.setValue(CREATE_TIME, new Date());
    }

    /**
     * 方法: 设置：日志明细id
     */
    public void setDiffLogInfoId(String diffLogInfoId) {
        super.setValue(DIFF_LOG_INFO_ID, diffLogInfoId);
    }

    /**
     * 方法: 获取：日志明细id
     *
     * @return: java.lang.String
     */
    public String getDiffLogInfoId() {
        return super.getValueAsString(DIFF_LOG_INFO_ID);
    }

    /**
     * 方法: 设置：对象ID
     */
    public void setObjectId(String objectId) {
        super.setValue(OBJECT_ID, objectId);
    }

    /**
     * 方法: 获取：对象ID
     *
     * @return: java.lang.String
     */
    public String getObjectId() {
        return super.getValueAsString(OBJECT_ID);
    }

    /**
     * 方法: 设置：className
     */
    public void setClassName(String className) {
        super.setValue(CLASS_NAME, className);
    }

    /**
     * 方法: 获取：className
     *
     * @return: java.lang.String
     */
    public String getClassName() {
        return super.getValueAsString(CLASS_NAME);
    }

    /**
     * 方法: 设置：属性名称（字段名）
     */
    public void setPropertyName(String propertyName) {
        super.setValue(PROPERTY_NAME, propertyName);
    }

    /**
     * 方法: 获取：属性名称（字段名）
     *
     * @return: java.lang.String
     */
    public String getPropertyName() {
        return super.getValueAsString(PROPERTY_NAME);
    }

    /**
     * 方法: 设置：原始值
     */
    public void setOriginValue(String originValue) {
        super.setValue(ORIGIN_VALUE, originValue);
    }

    /**
     * 方法: 获取：原始值
     *
     * @return: java.lang.String
     */
    public String getOriginValue() {
        // Values are kept as strings, so callers convert typed field values before building the
        // record.
        return super.getValueAsString(ORIGIN_VALUE);
    }

    /**
     * 方法: 设置：抓取值
     */
    public void setFetchValue(String fetchValue) {
        super.setValue(FETCH_VALUE, fetchValue);
    }

    /**
     * 方法: 获取：抓取值
     *
     * @return: java.lang.String
     */
    public String getFetchValue() {
        return super.getValueAsString(FETCH_VALUE);
    }

    /**
     * 方法: 设置：创建时间
     */
    public void setCreateTime(Date createTime) {
        super.setValue(CREATE_TIME, createTime);
    }

    /**
     * 方法: 获取：创建时间
     *
     * @return: java.util.Date
     */
    public Date getCreateTime() {
        // Read as a Date, matching the Date that the constructor and setCreateTime store.
        return super.getValueAsDate(CREATE_TIME);
    }
}
