/*
 * Renders an UPDATE with a SET entry for every entity attribute that is present as a key in the
 * parameter map, followed by one fragment from each UpdateFragmentTemplate and then the conditions
 * added through where(). The same map supplies both the SET values and the condition lookups.
 */
package com.calrenor.kduck.dao.sqlbuilder;

import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.definition.BeanFieldDef;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更新语句构造：参数中是实体属性的键都被更新，其余的键只作为条件参数；片段模板追加其它的SET片段
 */
public class UpdateBuilder {

    private final BeanEntityDef entityDef;

    private final Map<String, ?> params;

    private final UpdateFragmentTemplate[] templates;

    private final ConditionBuilder conditionBuilder;

    public UpdateBuilder(BeanEntityDef entityDef, Map<String, ?> params) {
        this(entityDef, params, new UpdateFragmentTemplate[0]);
    }

    public UpdateBuilder(BeanEntityDef entityDef, Map<String, ?> params, UpdateFragmentTemplate[] templates) {
        this.entityDef = entityDef;
        this.params = params;
        this.templates = templates;
        this.conditionBuilder = new ConditionBuilder(params);
    }

    public ConditionBuilder where(String column, ConditionBuilder.ConditionType type, String paramName) {
        return conditionBuilder.and(column, type, paramName);
    }

    public QuerySupport build() {
        Map<String, Object> sqlParams = new HashMap<>();
        List<String> sets = new ArrayList<>();
        for (BeanFieldDef field : entityDef.getFieldList()) {
            // Presence of the key is what counts, not its value, so a key mapped to null sets the
            // column to NULL. A condition parameter whose name is also an attribute is updated
            // too.
            if (params.containsKey(field.getAttrName())) {
                String name = "p" + sqlParams.size();
                sqlParams.put(name, params.get(field.getAttrName()));
                sets.add(SelectBuilder.quote(field.getFieldName()) + " = :" + name);
            }
        }
        for (UpdateFragmentTemplate template : templates) {
            sets.add(template.getFragment(entityDef));
        }
        String sql = "UPDATE " + SelectBuilder.quote(entityDef.getTableName()) + " SET " + String.join(", ", sets)
                + conditionBuilder.toSql(sqlParams);
        return new QuerySupport(sql, sqlParams);
    }
}
