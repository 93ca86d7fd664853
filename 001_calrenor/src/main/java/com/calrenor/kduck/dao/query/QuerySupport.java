/*
 * Immutable pair of SQL text and its named parameter values, produced by the builders and executed
 * by DefaultService.
 */
package com.calrenor.kduck.dao.query;

import java.util.Collections;
import java.util.Map;

/**
 * 构造好的SQL语句及其命名参数
 */
public class QuerySupport {

    private final String sql;

    private final Map<String, Object> params;

    public QuerySupport(String sql, Map<String, Object> params) {
        this.sql = sql;
        this.params = Collections.unmodifiableMap(params);
    }

    public String getSql() {
        return sql;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
