/*
 * Map-backed bean for a data dictionary item row. Each typed accessor reads or writes one fixed
 * key of the inherited ValueMap, and those keys match the parameter names used by the dictionary
 * item queries.
 */
package com.calrenor.kduck.module.datadict.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 数据字典项
 */
public class DictionaryItem extends ValueMap {

    private static final String ITEM_ID = "itemId";
    /**
     * Links the item to its owning dictionary. DictionaryHelper reads this key to evict that
     * dictionary's cache entry.
     */
    private static final String DICT_ID = "dictId";
    private static final String ITEM_NAME = "itemName";
    private static final String ITEM_CODE = "itemCode";
    /**
     * 1启用，0停用
     */
    private static final String STATE = "state";
    /**
     * Sort key for the item listing, which orders items by ORDER_NUM ascending.
     */
    private static final String ORDER_NUM = "orderNum";

    public DictionaryItem() {
    }

    /**
     * Wraps an existing map, such as a query result row, so the typed accessors can read it.
     */
    public DictionaryItem(Map<String, Object> map) {
        super(map);
    }

    public void setItemId(String itemId) {
        super.setValue(ITEM_ID, itemId);
    }

    public String getItemId() {
        return super.getValueAsString(ITEM_ID);
    }

    public void setDictId(String dictId) {
        super.setValue(DICT_ID, dictId);
    }

    public String getDictId() {
        return super.getValueAsString(DICT_ID);
    }

    public void setItemName(String itemName) {
        super.setValue(ITEM_NAME, itemName);
    }

    public String getItemName() {
        return super.getValueAsString(ITEM_NAME);
    }

    public void setItemCode(String itemCode) {
        super.setValue(ITEM_CODE, itemCode);
    }

    public String getItemCode() {
        return super.getValueAsString(ITEM_CODE);
    }

    public void setState(Integer state) {
        super.setValue(STATE, state);
    }

    public Integer getState() {
        return super.getValueAsInteger(STATE);
    }

    public void setOrderNum(Integer orderNum) {
        super.setValue(ORDER_NUM, orderNum);
    }

    public Integer getOrderNum() {
        return super.getValueAsInteger(ORDER_NUM);
    }
}
