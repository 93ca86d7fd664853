/*
 * Describes a drag reorder of sub-items by source and target ID, both required. Each getter throws
 * a RuntimeException when its ID is null.
 */
package com.calrenor.kduck.module.datadictionary.web.model;

/**
 * 拖拽字典子项顺序
 */
public class DictItemSortModel {

    /**
     * 源数据id
     *
     * @required
     */
    private String sourceId;

    /**
     * 目标数据id
     *
     * @required
     */
    private String targetId;

    /**
     * 源数据id
     *
     * @required
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * No comparison with the target is made, so identical source and target IDs pass.
     */
    public String getSourceId() {
        if (sourceId == null) {
            throw new RuntimeException("sourceId不能为null");
        }
        return this.sourceId;
    }

    /**
     * 目标数据id
     *
     * @required
     */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        if (targetId == null) {
            throw new RuntimeException("targetId不能为null");
        }
        return this.targetId;
    }
}
