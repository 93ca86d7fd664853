/*
 * Assembles a SELECT in one of two ways: from a raw template whose {*} placeholder is filled with
 * quoted columns, or from a FROM entity plus a chain of joins. In the second case it selects the
 * bound fields or, when none are bound, every field of the FROM entity. Each selected column is
 * labeled with its field's attribute name, which DefaultService's row mapper turns into map keys.
 * build() renders the select list, FROM and joins, then WHERE, then ORDER BY, in that order.
 */
package com.calrenor.kduck.dao.sqlbuilder;

import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.definition.BeanFieldDef;
import com.calrenor.kduck.dao.query.QuerySupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 查询语句构造：FROM一个实体并可逐个连接其它实体，查询字段以属性名作为结果的列标签
 */
public class SelectBuilder {

    public enum AggregateType {
        MAX
    }

    /**
     * Passed to each new SelectConditionBuilder; its values are read when build() renders the
     * conditions.
     */
    private final Map<String, Object> params;

    private final String sqlTemplate;

    private final List<BeanFieldDef> templateFields;

    /**
     * 依次为FROM的实体及连接的实体：{别名, 实体定义, 连接语句}
     */
    private final List<Object[]> entities = new ArrayList<>();

    /**
     * 绑定的查询字段：{别名, 字段, 聚合方式}
     */
    private final List<Object[]> boundFields = new ArrayList<>();

    private final OrderBuilder orderBuilder = new OrderBuilder();

    /**
     * Only the builder from the latest where() call is kept, so calling where() again discards
     * conditions added earlier.
     */
    private SelectConditionBuilder conditionBuilder;

    public SelectBuilder(Map<String, Object> params) {
        this(null, params, null);
    }

    public SelectBuilder(BeanEntityDef entityDef, Map<String, Object> params) {
        this(params);
        // The FROM entity gets an empty alias, so its columns render without a prefix.
        from("", entityDef);
    }

    /**
     * 以SQL模板构造，模板中的 {*} 替换为fields的列
     */
    public SelectBuilder(String sqlTemplate, Map<String, Object> params, List<BeanFieldDef> fields) {
        // In template mode, build() uses only the template text, templateFields, conditions and
        // ordering, and ignores entities and bound fields.
        this.sqlTemplate = sqlTemplate;
        this.params = params;
        this.templateFields = fields;
    }

    public SelectBuilder bindFields(String alias, List<BeanFieldDef> fields) {
        for (BeanFieldDef field : fields) {
            boundFields.add(new Object[]{alias, field, null});
        }
        return this;
    }

    /**
     * 对已绑定的某列使用聚合函数，结果仍以该字段的属性名返回
     */
    public SelectBuilder bindAggregate(String column, AggregateType type) {
        // Only the part after the first dot is compared, case-insensitively, with column names;
        // with no dot the whole string is used. So 't.UPDATE_TIME' marks every bound UPDATE_TIME
        // field, whatever its alias.
        String name = column.substring(column.indexOf('.') + 1);
        for (Object[] bound : boundFields) {
            if (((BeanFieldDef) bound[1]).getFieldName().equalsIgnoreCase(name)) {
                bound[2] = type;
            }
        }
        return this;
    }

    /**
     * 设置（或替换）FROM的实体
     */
    public SelectBuilder from(String alias, BeanEntityDef entityDef) {
        Object[] from = {alias, entityDef, ""};
        // Slot 0 always holds the FROM entry, and replacing it keeps any joins already added.
        if (entities.isEmpty()) {
            entities.add(from);
        } else {
            entities.set(0, from);
        }
        return this;
    }

    public SelectBuilder innerJoinOn(String alias, BeanEntityDef entityDef, String attrName) {
        return join("INNER JOIN", alias, entityDef, attrName);
    }

    public SelectBuilder leftJoinOn(String alias, BeanEntityDef entityDef, String attrName) {
        return join("LEFT JOIN", alias, entityDef, attrName);
    }

    public SelectBuilder rightJoinOn(String alias, BeanEntityDef entityDef, String attrName) {
        return join("RIGHT JOIN", alias, entityDef, attrName);
    }

    /**
     * 以attrName连接：与之前最近一个含有该属性的实体按该属性对应的列相等连接
     */
    private SelectBuilder join(String joinType, String alias, BeanEntityDef entityDef, String attrName) {
        // Searches backwards from the newest entity so that the nearest earlier one with the
        // attribute supplies the left side. Example: FROM orders o, join user u on userId, then
        // dept d on deptId matches d against u when u has deptId.
        for (int i = entities.size() - 1; i >= 0; i--) {
            BeanEntityDef previous = (BeanEntityDef) entities.get(i)[1];
            BeanFieldDef previousField = previous.getFieldByAttr(attrName);
            if (previousField != null) {
                // Precondition: the joined entity must also define attrName.
                String on = " " + joinType + " " + quote(entityDef.getTableName()) + " " + alias + " ON "
                        + column((String) entities.get(i)[0], previousField) + " = " + column(alias, entityDef.getFieldByAttr(attrName));
                entities.add(new Object[]{alias, entityDef, on});
                return this;
            }
        }
        throw new IllegalArgumentException("没有可按" + attrName + "连接的实体");
    }

    public SelectConditionBuilder where() {
        conditionBuilder = new SelectConditionBuilder(this, params);
        return conditionBuilder;
    }

    public SelectConditionBuilder where(String column, ConditionBuilder.ConditionType type, String paramName) {
        return where().and(column, type, paramName);
    }

    /**
     * 取已有的条件，没有时新建
     */
    public SelectConditionBuilder get() {
        // Unlike where(), this keeps earlier conditions, so callers can add to them.
        return conditionBuilder == null ? where() : conditionBuilder;
    }

    public OrderBuilder orderBy() {
        return orderBuilder;
    }

    public QuerySupport build() {
        Map<String, Object> sqlParams = new HashMap<>();
        StringBuilder sql = new StringBuilder();
        if (sqlTemplate != null) {
            String columns = templateFields.stream().map(f -> column("", f) + " AS " + quote(f.getAttrName()))
                    .collect(Collectors.joining(", "));
            sql.append(sqlTemplate.replace("{*}", columns));
        } else {
            List<Object[]> fields = boundFields;
            // With nothing bound, every field of the FROM entity is selected under its alias;
            // bound fields are never merged with this default.
            if (fields.isEmpty()) {
                fields = new ArrayList<>();
                for (BeanFieldDef field : ((BeanEntityDef) entities.get(0)[1]).getFieldList()) {
                    fields.add(new Object[]{entities.get(0)[0], field, null});
                }
            }
            sql.append("SELECT ").append(fields.stream().map(bound -> {
                String column = column((String) bound[0], (BeanFieldDef) bound[1]);
                // Example: field USER_NAME under alias u bound with MAX renders MAX(u."USER_NAME")
                // AS "userName".
                return (bound[2] == null ? column : bound[2] + "(" + column + ")") + " AS " + quote(((BeanFieldDef) bound[1]).getAttrName());
            }).collect(Collectors.joining(", ")));
            sql.append(" FROM ").append(quote(((BeanEntityDef) entities.get(0)[1]).getTableName())).append(' ').append(entities.get(0)[0]);
            // Entry 0 carries an empty join string, so only real joins add text here.
            entities.forEach(entity -> sql.append(entity[2]));
        }
        if (conditionBuilder != null) {
            // The condition builder numbers its parameters from p0 because sqlParams starts empty.
            sql.append(conditionBuilder.toSql(sqlParams));
        }
        if (!orderBuilder.orders.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", orderBuilder.orders));
        }
        return new QuerySupport(sql.toString(), sqlParams);
    }

    /**
     * 由数据库元数据得到的表名、列名及结果的属性名加引号，保持原样的大小写
     */
    public static String quote(String name) {
        return '"' + name + '"';
    }

    private static String column(String alias, BeanFieldDef field) {
        // A null or empty alias yields the bare quoted column, such as "USER_NAME"; otherwise the
        // result is u."USER_NAME".
        return (alias == null || alias.isEmpty() ? "" : alias + ".") + quote(field.getFieldName());
    }

    /**
     * 排序，列名按原样写入SQL
     */
    public class OrderBuilder {

        /**
         * Entries render in the order they were added, joined by commas after ORDER BY.
         */
        private final List<String> orders = new ArrayList<>();

        public OrderBuilder asc(String column) {
            orders.add(column + " ASC");
            return this;
        }

        public OrderBuilder desc(String column) {
            orders.add(column + " DESC");
            return this;
        }
    }
}
