/*
 * Holds one dictionary group as a key-value map, with typed accessors over four fixed keys. Groups
 * nest through parentId. The controller builds the group tree by matching each group's parentId
 * against another group's dictGroupId.
 */
package com.calrenor.kduck.module.datadictionary.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 字典分组
 */
public class DictGroup extends ValueMap {
    /**
     * These strings are the map keys the accessors use. Query parameters use the same spelling,
     * for example "parentId" in the controller's group lookup, so a key and its matching parameter
     * must change together.
     */
    public static final String DICT_GROUP_ID = "dictGroupId";
    public static final String GROUP_NAME = "groupName";
    public static final String GROUP_TYPE = "groupType";
    public static final String PARENT_ID = "parentId";

    public DictGroup() {
        super();
    }

    public DictGroup(Map<String, Object> map) {
        super(map);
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

    /**
     * 设置：字典分组名称
     */
    public void setGroupName(String groupName) {
        super.setValue(GROUP_NAME, groupName);
    }

    /**
     * 获取：字典分组名称
     */
    public String getGroupName() {
        return super.getValueAsString(GROUP_NAME);
    }

    /**
     * 设置：分组类型
     */
    public void setGroupType(Integer groupType) {
        super.setValue(GROUP_TYPE, groupType);
    }

    /**
     * 获取：分组类型
     */
    public Integer getGroupType() {
        return super.getValueAsInteger(GROUP_TYPE);
    }

    /**
     * 设置：上级分组ID
     */
    public void setParentId(String parentId) {
        super.setValue(PARENT_ID, parentId);
    }

    /**
     * 获取：上级分组ID
     */
    public String getParentId() {
        return super.getValueAsString(PARENT_ID);
    }
}
