/*
 * Map-backed bean for a data dictionary row. Each typed getter and setter reads or writes one
 * fixed key of the inherited ValueMap, and those keys are the same names that query parameter maps
 * and result rows use.
 */
package com.calrenor.kduck.module.datadict.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 数据字典
 */
public class Dictionary extends ValueMap {

    /**
     * These keys are private. Code outside this class reaches the same values through the literal
     * strings, as DictionaryHelper does with "dictId".
     */
    private static final String DICT_ID = "dictId";
    private static final String DICT_NAME = "dictName";
    private static final String DICT_CODE = "dictCode";
    /**
     * 分组名称，为空时在字典树中归入“未定义分组”
     */
    private static final String GROUP_NAME = "groupName";
    private static final String ORDER_NUM = "orderNum";

    public Dictionary() {
    }

    /**
     * Wraps an existing map, such as a query result row, so the typed accessors can read it.
     */
    public Dictionary(Map<String, Object> map) {
        super(map);
    }

    public void setDictId(String dictId) {
        super.setValue(DICT_ID, dictId);
    }

    public String getDictId() {
        return super.getValueAsString(DICT_ID);
    }

    public void setDictName(String dictName) {
        super.setValue(DICT_NAME, dictName);
    }

    public String getDictName() {
        return super.getValueAsString(DICT_NAME);
    }

    public void setDictCode(String dictCode) {
        super.setValue(DICT_CODE, dictCode);
    }

    public String getDictCode() {
        return super.getValueAsString(DICT_CODE);
    }

    public void setGroupName(String groupName) {
        super.setValue(GROUP_NAME, groupName);
    }

    public String getGroupName() {
        return super.getValueAsString(GROUP_NAME);
    }

    public void setOrderNum(Integer orderNum) {
        super.setValue(ORDER_NUM, orderNum);
    }

    public Integer getOrderNum() {
        return super.getValueAsInteger(ORDER_NUM);
    }
}
