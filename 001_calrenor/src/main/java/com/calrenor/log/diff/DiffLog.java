/*
 * Typed view over a ValueMap holding one diff log row: each setter stores its argument under one
 * of the key constants and each getter reads that key back through the matching ValueMap accessor,
 * so the map and the accessors always share the same entries.
 */
package com.calrenor.log.diff;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * @describe：日志DTO
 *
 */
public class DiffLog extends ValueMap {
    /**
     * Key strings for the map entries; each setter and its getter use the same constant, so
     * renaming one moves where the value is stored.
     */
    public static final String DIFF_LOG_ID = "diffLogId";
    public static final String OBJECT_ID = "objectId";
    public static final String OBJECT_NAME = "objectName";
    public static final String OBJECT_TYPE = "objectType";
    public static final String OPERATE_NAME = "operateName";
    public static final String CREATE_TIME = "createTime";

    public DiffLog() {
        super();
    }

    /**
     * Wraps an existing map so the typed getters read its entries under the same keys.
     */
    public DiffLog(Map<String, Object> map) {
        super(map);
    }

    /**
     * 设置：差异日志ID
     *
     */
    public void setDiffLogId(String diffLogId) {
        super.setValue(DIFF_LOG_ID, diffLogId);
    }

    /**
     * 获取：差异日志ID
     *
     * @return
     */
    public String getDiffLogId() {
        return super.getValueAsString(DIFF_LOG_ID);
    }

    /**
     * 设置：对象ID
     *
     */
    public void setObjectId(String objectId) {
        super.setValue(OBJECT_ID, objectId);
    }

    /**
     * 获取：对象ID
     *
     * @return
     */
    public String getObjectId() {
        return super.getValueAsString(OBJECT_ID);
    }

    /**
     * 设置：对象名称
     *
     */
    public void setObjectName(String objectName) {
        super.setValue(OBJECT_NAME, objectName);
    }

    /**
     * 获取：对象名称
     *
     * @return
     */
    public String getObjectName() {
        return super.getValueAsString(OBJECT_NAME);
    }

    /**
     * 设置：对象类型
     *
     */
    public void setObjectType(String objectType) {
        super.setValue(OBJECT_TYPE, objectType);
    }

    /**
     * 获取：对象类型
     *
     * @return
     */
    public String getObjectType() {
        return super.getValueAsString(OBJECT_TYPE);
    }

    /**
     * 设置：操作类型
     *
     */
    public void setOperateName(String operateName) {
        super.setValue(OPERATE_NAME, operateName);
    }

    /**
     * 获取：操作类型
     *
     * @return
     */
    public String getOperateName() {
        return super.getValueAsString(OPERATE_NAME);
    }

    /**
     * 设置：创建时间
     *
     */
    public void setCreateTime(Date createTime) {
        // DiffLogServiceImpl overwrites this with the current time before each insert, so a value
        // set here beforehand is not kept.
        super.setValue(CREATE_TIME, createTime);
    }

    /**
     * 获取：创建时间
     *
     * @return
     */
    public Date getCreateTime() {
        // Read through getValueAsDate rather than a string getter, matching the Date stored by
        // setCreateTime.
        return super.getValueAsDate(CREATE_TIME);
    }
}
