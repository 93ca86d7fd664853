/*
 * Immutable description of one entity: its code, its table name and its fields in metadata order,
 * with lookups that scan the field list linearly.
 */
package com.calrenor.kduck.dao.definition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 实体定义：实体编码、对应的表（或视图）名与字段
 */
public class BeanEntityDef {

    private final String entityCode;

    private final String tableName;

    private final List<BeanFieldDef> fieldList;

    public BeanEntityDef(String entityCode, String tableName, List<BeanFieldDef> fieldList) {
        this.entityCode = entityCode;
        this.tableName = tableName;
        // Copied into an unmodifiable list, so neither callers nor the caller's original list can
        // change the definition later.
        this.fieldList = Collections.unmodifiableList(new ArrayList<>(fieldList));
    }

    public String getEntityCode() {
        return entityCode;
    }

    public String getTableName() {
        return tableName;
    }

    public List<BeanFieldDef> getFieldList() {
        return fieldList;
    }

    /**
     * 主键字段，视图没有主键时为null
     */
    public BeanFieldDef getPkField() {
        // With a composite key, only the first key column in field order is returned.
        return fieldList.stream().filter(BeanFieldDef::isPk).findFirst().orElse(null);
    }

    public BeanFieldDef getFieldByAttr(String attrName) {
        return fieldList.stream().filter(f -> f.getAttrName().equals(attrName)).findFirst().orElse(null);
    }
}
