/*
 * Condition builder tied to one SelectBuilder, so a fluent chain can move from conditions to
 * ordering.
 */
package com.calrenor.kduck.dao.sqlbuilder;

import java.util.Map;

/**
 * 查询语句的条件，可以继续指定排序
 */
public class SelectConditionBuilder extends ConditionBuilder {

    private final SelectBuilder selectBuilder;

    SelectConditionBuilder(SelectBuilder selectBuilder, Map<String, ?> params) {
        super(params);
        this.selectBuilder = selectBuilder;
    }

    @Override
    public SelectConditionBuilder and(String column, ConditionType type, String paramName) {
        // Overridden only to narrow the return type, so chains keep access to orderBy().
        super.and(column, type, paramName);
        return this;
    }

    public SelectBuilder.OrderBuilder orderBy() {
        return selectBuilder.orderBy();
    }
}
