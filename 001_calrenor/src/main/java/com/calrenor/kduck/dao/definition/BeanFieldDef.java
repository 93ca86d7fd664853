/*
 * Immutable value holding one column's camel-case attribute name, its database column name, its
 * java.sql.Types code and its primary-key flag.
 */
package com.calrenor.kduck.dao.definition;

/**
 * 实体的一个字段：属性名（小驼峰）与数据库列名，以及是否为主键
 */
public class BeanFieldDef {

    private final String attrName;

    private final String fieldName;

    /**
     * A java.sql.Types constant as reported in the DATA_TYPE metadata column.
     */
    private final int jdbcType;

    private final boolean pk;

    public BeanFieldDef(String attrName, String fieldName, int jdbcType, boolean pk) {
        this.attrName = attrName;
        this.fieldName = fieldName;
        this.jdbcType = jdbcType;
        this.pk = pk;
    }

    public String getAttrName() {
        return attrName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getJdbcType() {
        return jdbcType;
    }

    public boolean isPk() {
        return pk;
    }
}
