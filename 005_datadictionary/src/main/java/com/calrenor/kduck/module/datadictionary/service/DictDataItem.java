/*
 * Holds one dictionary item as a key-value map, with typed getters and setters over fixed keys and
 * a StateEnum giving the integer codes stored under the state key. Items of one dictionary form a
 * tree through parentId, and orderNum fixes their display order. The services and the controller
 * write these maps, and they wrap query rows in this type to read them.
 */
package com.calrenor.kduck.module.datadictionary.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 字典子项，parentId为上级子项的ID
 */
public class DictDataItem extends ValueMap {
    /**
     * These strings are the map keys behind every accessor. The item service also writes literal
     * keys such as "dictItemId", "orderNum" and "state" into its update maps, so renaming a
     * constant without changing those literals would split one field across two keys.
     */
    public static final String DICT_ITEM_ID = "dictItemId";
    public static final String DICT_DATA_ID = "dictDataId";
    /**
     * Holds the dictItemId of another item in the same dictionary. The controller and the item
     * service build item trees by matching this value against DICT_ITEM_ID.
     */
    public static final String PARENT_ID = "parentId";
    public static final String ITEM_CODE = "itemCode";
    public static final String ITEM_NAME = "itemName";
    public static final String ITEM_INITIALS = "itemInitials";
    public static final String ITEM_ABBREVIATION = "itemAbbreviation";
    public static final String CAN_SELECT = "canSelect";
    public static final String STATE = "state";
    public static final String ORDER_NUM = "orderNum";
    public static final String EXT_ABBREVIATION1 = "extAbbreviation1";
    public static final String EXT_ABBREVIATION2 = "extAbbreviation2";

    public DictDataItem() {
        super();
    }

    /**
     * Wraps an existing row map, such as one element of a ValueMapList returned by a query, so
     * that its values can be read through the typed getters.
     */
    public DictDataItem(Map<String, Object> map) {
        super(map);
    }

    /**
     * 设置：字典子项ID
     */
    public void setDictItemId(String dictItemId) {
        super.setValue(DICT_ITEM_ID, dictItemId);
    }

    /**
     * 获取：字典子项ID
     */
    public String getDictItemId() {
        return super.getValueAsString(DICT_ITEM_ID);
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
     * 设置：父字典子项ID
     */
    public void setParentId(String parentId) {
        super.setValue(PARENT_ID, parentId);
    }

    /**
     * 获取：父字典子项ID
     */
    public String getParentId() {
        return super.getValueAsString(PARENT_ID);
    }

    /**
     * 设置：项编码
     */
    public void setItemCode(String itemCode) {
        super.setValue(ITEM_CODE, itemCode);
    }

    /**
     * 获取：项编码
     */
    public String getItemCode() {
        return super.getValueAsString(ITEM_CODE);
    }

    /**
     * 设置：项名称
     */
    public void setItemName(String itemName) {
        super.setValue(ITEM_NAME, itemName);
    }

    /**
     * 获取：项名称
     */
    public String getItemName() {
        return super.getValueAsString(ITEM_NAME);
    }

    /**
     * 设置：首字母
     */
    public void setItemInitials(String itemInitials) {
        super.setValue(ITEM_INITIALS, itemInitials);
    }

    /**
     * 获取：首字母
     */
    public String getItemInitials() {
        return super.getValueAsString(ITEM_INITIALS);
    }

    /**
     * 设置：项简称
     */
    public void setItemAbbreviation(String itemAbbreviation) {
        super.setValue(ITEM_ABBREVIATION, itemAbbreviation);
    }

    /**
     * 获取：项简称
     */
    public String getItemAbbreviation() {
        return super.getValueAsString(ITEM_ABBREVIATION);
    }

    /**
     * 设置：选择限制
     */
    public void setCanSelect(Integer canSelect) {
        super.setValue(CAN_SELECT, canSelect);
    }

    /**
     * 获取：选择限制
     */
    public Integer getCanSelect() {
        return super.getValueAsInteger(CAN_SELECT);
    }

    /**
     * 设置：状态，取StateEnum的值
     */
    public void setState(Integer state) {
        super.setValue(STATE, state);
    }

    /**
     * 获取：状态，取StateEnum的值
     */
    public Integer getState() {
        return super.getValueAsInteger(STATE);
    }

    /**
     * 设置：显示顺序
     */
    public void setOrderNum(Integer orderNum) {
        super.setValue(ORDER_NUM, orderNum);
    }

    /**
     * 获取：显示顺序
     */
    public Integer getOrderNum() {
        // On insert, the item service ignores a null display order when it picks the next number.
        // When reordering, it reads a null order as 0.
        return super.getValueAsInteger(ORDER_NUM);
    }

    /**
     * 设置：扩展简写1
     */
    public void setExtAbbreviation1(String extAbbreviation1) {
        super.setValue(EXT_ABBREVIATION1, extAbbreviation1);
    }

    /**
     * 获取：扩展简写1
     */
    public String getExtAbbreviation1() {
        return super.getValueAsString(EXT_ABBREVIATION1);
    }

    /**
     * 设置：扩展简写2
     */
    public void setExtAbbreviation2(String extAbbreviation2) {
        super.setValue(EXT_ABBREVIATION2, extAbbreviation2);
    }

    /**
     * 获取：扩展简写2
     */
    public String getExtAbbreviation2() {
        return super.getValueAsString(EXT_ABBREVIATION2);
    }

    /**
     * 子项状态：ACTIVE为启用，INACTIVE为停用
     */
    public enum StateEnum {
        /**
         * ACTIVE is stored as 1 and INACTIVE as 0. The controller compares getState() with
         * Integer.valueOf(ACTIVE.getValue()), so an item whose state is null never counts as
         * active.
         */
        ACTIVE(1), INACTIVE(0);

        private final int value;

        StateEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
