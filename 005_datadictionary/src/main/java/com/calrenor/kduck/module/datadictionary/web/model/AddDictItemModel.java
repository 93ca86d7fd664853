/*
 * Carries the input for creating a dictionary sub-item, filled through setters only, since no
 * constructor is declared beyond the implicit one. Five values are mandatory: parent ID, item
 * code, item name, selection flag and owning dictionary ID. Each of their getters throws a
 * RuntimeException naming the field when it is null. Initials, abbreviation and both extension
 * abbreviations are optional and read back as null when absent.
 */
package com.calrenor.kduck.module.datadictionary.web.model;

/**
* 新增字典子项
*/
public class AddDictItemModel {

    /**
     * 父项id
     *
     * @required
     */
    private String parentId;

    /**
     * 字典子项编码
     *
     * @required
     */
    private String itemCode;

    /**
     * 字典子项名称
     *
     * @required
     */
    private String itemName;

    /**
     * 首字母简写
     */
    private String itemInitials;

    /**
     * 字典子项简称
     */
    private String itemAbbreviation;

    /**
     * 是否可选
     *
     * @required
     */
    private Integer canSelect;

    /**
     * 所属字典
     *
     * @required
     */
    private String dictDataId;

    /**
     * 扩展简写1
     */
    private String extAbbreviation1;

    /**
     * 扩展简写2
     */
    private String extAbbreviation2;

    /**
     * 父项id
     *
     * @required
     */
    public void setParentId(String parentId) {
        // Stores the value without checking it, so a missing parent ID is only detected when the
        // getter is called.
        this.parentId = parentId;
    }

    /**
     * Only null is rejected here; the content and length of the ID are not checked.
     */
    public String getParentId() {
        if (parentId == null) {
            throw new RuntimeException("parentId不能为null");
        }
        return this.parentId;
    }

    /**
     * 字典子项编码
     *
     * @required
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemCode() {
        if (itemCode == null) {
            throw new RuntimeException("itemCode不能为null");
        }
        return this.itemCode;
    }

    /**
     * 字典子项名称
     *
     * @required
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Item name is required on creation, unlike the list and single-item responses, where its
     * getter allows null.
     */
    public String getItemName() {
        if (itemName == null) {
            throw new RuntimeException("itemName不能为null");
        }
        return this.itemName;
    }

    /**
     * 首字母简写
     */
    public void setItemInitials(String itemInitials) {
        this.itemInitials = itemInitials;
    }

    public String getItemInitials() {
        return this.itemInitials;
    }

    /**
     * 字典子项简称
     */
    public void setItemAbbreviation(String itemAbbreviation) {
        this.itemAbbreviation = itemAbbreviation;
    }

    public String getItemAbbreviation() {
        return this.itemAbbreviation;
    }

    /**
     * 是否可选
     *
     * @required
     */
    public void setCanSelect(Integer canSelect) {
        this.canSelect = canSelect;
    }

    /**
     * The selection flag must be present, and any Integer value is accepted, since no range is
     * checked.
     */
    public Integer getCanSelect() {
        if (canSelect == null) {
            throw new RuntimeException("canSelect不能为null");
        }
        return this.canSelect;
    }

    /**
     * 所属字典
     *
     * @required
     */
    public void setDictDataId(String dictDataId) {
        this.dictDataId = dictDataId;
    }

    /**
     * Dictionary ID ties the new item to its dictionary and is required, so reading it before it
     * is set throws.
     */
    public String getDictDataId() {
        if (dictDataId == null) {
            throw new RuntimeException("dictDataId不能为null");
        }
        return this.dictDataId;
    }

    /**
     * 扩展简写1
     */
    public void setExtAbbreviation1(String extAbbreviation1) {
        this.extAbbreviation1 = extAbbreviation1;
    }

    public String getExtAbbreviation1() {
        return this.extAbbreviation1;
    }

    /**
     * 扩展简写2
     */
    public void setExtAbbreviation2(String extAbbreviation2) {
        this.extAbbreviation2 = extAbbreviation2;
    }

    public String getExtAbbreviation2() {
        return this.extAbbreviation2;
    }
}
