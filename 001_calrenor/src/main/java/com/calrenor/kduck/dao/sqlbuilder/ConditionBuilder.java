/*
 * Collects AND-joined conditions and renders them into a WHERE clause with freshly numbered named
 * parameters. Values are looked up when toSql runs rather than when and() is called, and
 * conditions render in the order they were added.
 */
package com.calrenor.kduck.dao.sqlbuilder;

import com.calrenor.kduck.utils.ConversionUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 查询条件：每个条件为“列 比较方式 参数名”，参数在构造SQL时从参数Map中取值。
 * 参数不存在、为null、空字符串或空数组/集合时该条件被忽略；参数名写成 ${值} 时直接使用该值，且不会被忽略
 */
public class ConditionBuilder {

    public enum ConditionType {
        EQUALS("="), NOT_EQUALS("<>"), CONTAINS("LIKE"), BEGIN_WITH("LIKE"), IN("IN"), NOT_IN("NOT IN"),
        GREATER_OR_EQUALS(">="), LESS_OR_EQUALS("<=");

        private final String operator;

        ConditionType(String operator) {
            this.operator = operator;
        }
    }

    private final Map<String, ?> params;

    /**
     * Each entry is {column, ConditionType, parameter name}.
     */
    private final List<Object[]> conditions = new ArrayList<>();

    public ConditionBuilder(Map<String, ?> params) {
        this.params = params;
    }

    public ConditionBuilder and(String column, ConditionType type, String paramName) {
        conditions.add(new Object[]{column, type, paramName});
        return this;
    }

    /**
     * 生成 WHERE 子句（没有生效的条件时为空串），参数值放入sqlParams
     */
    String toSql(Map<String, Object> sqlParams) {
        StringBuilder sql = new StringBuilder();
        for (Object[] condition : conditions) {
            ConditionType type = (ConditionType) condition[1];
            String paramName = (String) condition[2];
            Object value;
            // A ${...} name is a literal, so '${1}' binds the string '1' and is never skipped as
            // empty.
            if (paramName.startsWith("${") && paramName.endsWith("}")) {
                value = paramName.substring(2, paramName.length() - 1);
            } else {
                value = params == null ? null : params.get(paramName);
                if (isEmpty(value)) {
                    continue;
                }
            }
            if (type == ConditionType.IN || type == ConditionType.NOT_IN) {
                // IN and NOT IN need a list so that the named-parameter template expands it into
                // one placeholder per element.
                value = ConversionUtils.toList(value);
            } else if (type == ConditionType.CONTAINS) {
                // Example: CONTAINS with 'a_b' binds '%a\_b%', because any %, _ or backslash in
                // the value is first escaped with a backslash.
                value = "%" + escapeLike(value.toString()) + "%";
            } else if (type == ConditionType.BEGIN_WITH) {
                value = escapeLike(value.toString()) + "%";
            }
            // Names continue from whatever sqlParams already holds, so two builders writing into
            // one map cannot collide: with p0 and p1 present, the next condition binds p2.
            String name = "p" + sqlParams.size();
            sqlParams.put(name, value);
            // The first rendered condition opens with WHERE and later ones with AND; skipped
            // conditions leave no trace.
            sql.append(sql.length() == 0 ? " WHERE " : " AND ").append(condition[0]).append(' ')
                    .append(type.operator).append(type == ConditionType.IN || type == ConditionType.NOT_IN ? " (:" + name + ")" : " :" + name);
        }
        return sql.toString();
    }

    private static boolean isEmpty(Object value) {
        // Zero is not empty; only null, "", zero-length arrays and empty collections count as
        // empty.
        return value == null || "".equals(value) || (value.getClass().isArray() && Array.getLength(value) == 0)
                || (value instanceof Collection && ((Collection<?>) value).isEmpty());
    }

    private static String escapeLike(String value) {
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
