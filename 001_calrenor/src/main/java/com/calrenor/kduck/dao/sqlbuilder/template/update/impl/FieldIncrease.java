/*
 * SET fragment that increments one attribute's column by one, resolving the column name from the
 * entity definition when the fragment is rendered.
 */
package com.calrenor.kduck.dao.sqlbuilder.template.update.impl;

import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;

/**
 * 字段自增1：COL = COL + 1
 */
public class FieldIncrease implements UpdateFragmentTemplate {

    private final String attrName;

    public FieldIncrease(String attrName) {
        this.attrName = attrName;
    }

    @Override
    public String getFragment(BeanEntityDef entityDef) {
        // Example: attribute loginCount on column LOGIN_COUNT gives "LOGIN_COUNT" = "LOGIN_COUNT"
        // + 1.
        String column = SelectBuilder.quote(entityDef.getFieldByAttr(attrName).getFieldName());
        return column + " = " + column + " + 1";
    }
}
