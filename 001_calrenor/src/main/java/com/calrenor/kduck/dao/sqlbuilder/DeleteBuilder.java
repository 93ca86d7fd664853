/*
 * Renders DELETE FROM the entity's table with the conditions added through where(); if no
 * condition takes effect, the statement has no WHERE clause and covers every row.
 */
package com.calrenor.kduck.dao.sqlbuilder;

import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QuerySupport;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除语句构造
 */
public class DeleteBuilder {

    private final BeanEntityDef entityDef;

    private final ConditionBuilder conditionBuilder;

    public DeleteBuilder(BeanEntityDef entityDef, Map<String, ?> params) {
        this.entityDef = entityDef;
        this.conditionBuilder = new ConditionBuilder(params);
    }

    public ConditionBuilder where() {
        return conditionBuilder;
    }

    public QuerySupport build() {
        Map<String, Object> sqlParams = new HashMap<>();
        // Placeholders are numbered from p0 because sqlParams starts empty.
        String sql = "DELETE FROM " + SelectBuilder.quote(entityDef.getTableName()) + conditionBuilder.toSql(sqlParams);
        return new QuerySupport(sql, sqlParams);
    }
}
