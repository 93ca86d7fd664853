/*
 * Holds a batch state change: a list of sub-item IDs and the new state to apply to them. Both
 * getters throw a RuntimeException when their value is null.
 */
package com.calrenor.kduck.module.datadictionary.web.model;

import java.util.List;

/**
 * 修改字典子项状态
 */
public class ChangeDictItemStateModel {

    /**
     * 字典子项ID
     *
     * @required
     */
    private List<String> dictItemIds;

    /**
     * 状态
     *
     * @required
     */
    private Integer state;

    /**
     * 字典子项ID
     *
     * @required
     */
    public void setDictItemIds(List<String> dictItemIds) {
        this.dictItemIds = dictItemIds;
    }

    /**
     * Returns the stored list reference itself. An empty list passes the null check, and duplicate
     * or null entries are not filtered.
     */
    public List<String> getDictItemIds() {
        if (dictItemIds == null) {
            throw new RuntimeException("dictItemIds不能为null");
        }
        return this.dictItemIds;
    }

    /**
     * 状态
     *
     * @required
     */
    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getState() {
        if (state == null) {
            throw new RuntimeException("state不能为null");
        }
        return this.state;
    }
}
