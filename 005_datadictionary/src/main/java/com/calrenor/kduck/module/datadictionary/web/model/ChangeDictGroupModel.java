/*
 * Carries a request to move a dictionary to another group as two required IDs. Both getters throw
 * a RuntimeException when their value is null, while the setters accept anything.
 */
package com.calrenor.kduck.module.datadictionary.web.model;

/**
 * 字典转移分组
 */
public class ChangeDictGroupModel {

    /**
     * 字典id
     *
     * @required
     */
    private String dictDataId;

    /**
     * 目标分组id
     *
     * @required
     */
    private String dictGroupId;

    /**
     * 字典id
     *
     * @required
     */
    public void setDictDataId(String dictDataId) {
        this.dictDataId = dictDataId;
    }

    public String getDictDataId() {
        if (dictDataId == null) {
            throw new RuntimeException("dictDataId不能为null");
        }
        return this.dictDataId;
    }

    /**
     * 目标分组id
     *
     * @required
     */
    public void setDictGroupId(String dictGroupId) {
        this.dictGroupId = dictGroupId;
    }

    /**
     * Only null is rejected; whether the target group exists or differs from the current one is
     * not checked here.
     */
    public String getDictGroupId() {
        if (dictGroupId == null) {
            throw new RuntimeException("dictGroupId不能为null");
        }
        return this.dictGroupId;
    }
}
