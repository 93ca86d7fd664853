/*
 * Dictionary record held as a ValueMap. Each property lives in the map under the key constant of
 * the same name, and the getters convert on reading through getValueAsString or getValueAsInteger.
 * The map constructor wraps an existing set of values, while the empty constructor starts a record
 * that is filled through the setters.
 */
package com.calrenor.kduck.module.datadictionary.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 字典
 */
public class DictData extends ValueMap {
    /**
     * The keys are camel-case attribute names, not column names; dictDataId is also the attribute
     * that DictDataItemQuery joins items on.
     */
    public static final String DICT_DATA_ID = "dictDataId";
    public static final String DICT_CODE = "dictCode";
    public static final String DICT_NAME = "dictName";
    public static final String OPEN_LEVEL = "openLevel";
    public static final String ITEM_TOTAL = "itemTotal";
    public static final String DICT_GROUP_ID = "dictGroupId";

    public DictData() {
        super();
    }

    /**
     * Views an existing attribute map as a dictionary record, so its values become readable
     * through the typed getters.
     */
    public DictData(Map<String, Object> map) {
        super(map);
    }

    /**
     * 设置：字典ID
     */
    public void setDictDataId(String dictDataId) {
        super.setValue(DICT_DATA_ID, dictDataId);
    }

    /**
     * 获取：字典ID
     */
    public String getDictDataId() {
        return super.getValueAsString(DICT_DATA_ID);
    }

    /**
     * 设置：字典编码
     */
    public void setDictCode(String dictCode) {
        super.setValue(DICT_CODE, dictCode);
    }

    /**
     * 获取：字典编码
     */
    public String getDictCode() {
        return super.getValueAsString(DICT_CODE);
    }

    /**
     * 设置：字典名称
     */
    public void setDictName(String dictName) {
        super.setValue(DICT_NAME, dictName);
    }

    /**
     * 获取：字典名称
     */
    public String getDictName() {
        return super.getValueAsString(DICT_NAME);
    }

    /**
     * 设置：开放层级
     */
    public void setOpenLevel(Integer openLevel) {
        super.setValue(OPEN_LEVEL, openLevel);
    }

    /**
     * 获取：开放层级
     */
    public Integer getOpenLevel() {
        return super.getValueAsInteger(OPEN_LEVEL);
    }

    /**
     * 设置：子项总数
     */
    public void setItemTotal(Integer itemTotal) {
        super.setValue(ITEM_TOTAL, itemTotal);
    }

    /**
     * 获取：子项总数
     */
    public Integer getItemTotal() {
        return super.getValueAsInteger(ITEM_TOTAL);
    }

    /**
     * 设置：字典分组ID
     */
    public void setDictGroupId(String dictGroupId) {
        super.setValue(DICT_GROUP_ID, dictGroupId);
    }

    /**
     * 获取：字典分组ID
     */
    public String getDictGroupId() {
        return super.getValueAsString(DICT_GROUP_ID);
    }
}
