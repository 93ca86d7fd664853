/*
 * Base class that gives subclasses generic CRUD over NamedParameterJdbcTemplate. Entity
 * definitions come from BeanDefDepository, INSERT and UPDATE statements are built here from
 * attribute keys, and reads run QuerySupport objects built by the sqlbuilder classes. Every read
 * goes through list, which can wrap the query in COUNT and LIMIT/OFFSET for paging and maps each
 * row to a ValueMap keyed by column label. The collaborators are field-injected, so instances work
 * only once Spring has wired them.
 */
package com.calrenor.kduck.service;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.definition.BeanFieldDef;
import com.calrenor.kduck.dao.id.IdGenerator;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import static com.calrenor.kduck.dao.sqlbuilder.SelectBuilder.quote;

/**
 * 业务服务基类：按实体编码（表名，不区分大小写）增删改查，Map的键为属性名。
 * 主键由实体定义（数据库元数据）得出，新增时主键为空则由IdGenerator生成并写回对象
 */
public abstract class DefaultService {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Autowired
    private BeanDefDepository beanDefDepository;

    @Autowired
    private IdGenerator idGenerator;

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Keys are column labels, which the builders set to attribute names through AS; LOBs are
     * materialized so rows stay usable after the result set closes.
     */
    private static final RowMapper<ValueMap> ROW_MAPPER = (rs, rowNum) -> {
        ResultSetMetaData metaData = rs.getMetaData();
        ValueMap row = new ValueMap();
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            row.put(metaData.getColumnLabel(i), readValue(rs.getObject(i)));
        }
        return row;
    };

    public Serializable add(String entityCode, ValueMap bean) {
        return add(entityCode, bean, true);
    }

    /**
     * 新增一行，generateId为true且主键为空时生成主键并写回bean，返回主键值
     */
    public Serializable add(String entityCode, ValueMap bean, boolean generateId) {
        BeanEntityDef entityDef = getEntityDef(entityCode);
        BeanFieldDef pk = entityDef.getPkField();
        // Blank means null or whitespace-only. The generated id is stored through toString, so a
        // Long id becomes text in the bean.
        if (generateId && pk != null && isBlank(bean.get(pk.getAttrName()))) {
            bean.put(pk.getAttrName(), idGenerator.nextId().toString());
        }
        Map<String, Object> sqlParams = new HashMap<>();
        List<String> columns = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Only attributes present in bean become columns, so omitted columns take their database
        // defaults, and a key mapped to null inserts NULL.
        for (BeanFieldDef field : entityDef.getFieldList()) {
            if (bean.containsKey(field.getAttrName())) {
                String name = "p" + sqlParams.size();
                sqlParams.put(name, bean.get(field.getAttrName()));
                columns.add(quote(field.getFieldName()));
                values.add(":" + name);
            }
        }
        String sql = "INSERT INTO " + quote(entityDef.getTableName()) + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", values) + ")";
        jdbcTemplate.update(sql, sqlParams);
        // Returns whatever the bean holds under the key attribute after any generation, or null
        // for a table without a primary key.
        return pk == null ? null : (Serializable) bean.get(pk.getAttrName());
    }

    public void batchAdd(String entityCode, List<? extends ValueMap> beans) {
        // Rows are inserted one statement at a time in list order, and this overload always
        // generates missing ids.
        beans.forEach(bean -> add(entityCode, bean, true));
    }

    public void batchAdd(String entityCode, ValueMap[] beans) {
        batchAdd(entityCode, beans, true);
    }

    public void batchAdd(String entityCode, ValueMap[] beans, boolean generateId) {
        Arrays.stream(beans).forEach(bean -> add(entityCode, bean, generateId));
    }

    /**
     * 按主键更新，只更新values中出现的属性
     */
    public int update(String entityCode, Map<String, ?> values) {
        BeanFieldDef pk = getEntityDef(entityCode).getPkField();
        // Rejected before any SQL runs when the entity has no primary key or the key value is
        // blank.
        if (pk == null || isBlank(values.get(pk.getAttrName()))) {
            throw new IllegalArgumentException("更新" + entityCode + "时缺少主键值");
        }
        return update(entityCode, pk.getAttrName(), values);
    }

    /**
     * 按attrName属性的值更新所有匹配的行，values中其它出现的属性被更新
     */
    public int update(String entityCode, String attrName, Map<String, ?> values) {
        BeanEntityDef entityDef = getEntityDef(entityCode);
        Map<String, Object> sqlParams = new HashMap<>();
        List<String> sets = new ArrayList<>();
        for (BeanFieldDef field : entityDef.getFieldList()) {
            // The match attribute is left out of SET, so it appears only in WHERE as :key.
            if (!field.getAttrName().equals(attrName) && values.containsKey(field.getAttrName())) {
                String name = "p" + sqlParams.size();
                sqlParams.put(name, values.get(field.getAttrName()));
                sets.add(quote(field.getFieldName()) + " = :" + name);
            }
        }
        if (sets.isEmpty()) {
            // When there is nothing to set, the method returns 0 without touching the database.
            return 0;
        }
        // Example: values {id: 7, name: 'x'} with attrName id gives UPDATE "T" SET "NAME" = :p0
        // WHERE "ID" = :key.
        sqlParams.put("key", values.get(attrName));
        return jdbcTemplate.update("UPDATE " + quote(entityDef.getTableName()) + " SET " + String.join(", ", sets)
                + " WHERE " + quote(fieldOf(entityDef, attrName).getFieldName()) + " = :key", sqlParams);
    }

    public int delete(String entityCode, Serializable[] ids) {
        BeanFieldDef pk = getEntityDef(entityCode).getPkField();
        return delete(entityCode, pk.getAttrName(), ids);
    }

    public int delete(String entityCode, String attrName, Serializable[] values) {
        if (values == null || values.length == 0) {
            // A null or empty array deletes nothing and returns 0 instead of rendering IN ().
            return 0;
        }
        BeanEntityDef entityDef = getEntityDef(entityCode);
        // The list bound to :values is expanded into one placeholder per element.
        return jdbcTemplate.update("DELETE FROM " + quote(entityDef.getTableName()) + " WHERE "
                + quote(fieldOf(entityDef, attrName).getFieldName()) + " IN (:values)", Map.of("values", Arrays.asList(values)));
    }

    public ValueMap get(String entityCode, Serializable id) {
        // A null or blank id short-circuits to null without running a query.
        if (isBlank(id)) {
            return null;
        }
        BeanEntityDef entityDef = getEntityDef(entityCode);
        SelectBuilder builder = new SelectBuilder(entityDef, Map.of("id", id));
        // Renders a SELECT of all fields FROM the table WHERE the quoted key column = :p0, with
        // the value read from the map under id.
        builder.where(quote(entityDef.getPkField().getFieldName()), ConditionBuilder.ConditionType.EQUALS, "id");
        return get(builder.build());
    }

    public ValueMap get(QuerySupport query) {
        ValueMapList rows = list(query);
        // Fetches every row and keeps the first; any ordering comes from the query itself.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> T getForBean(String entityCode, Serializable id, Function<Map<String, Object>, T> creator) {
        ValueMap row = get(entityCode, id);
        // creator runs only on a found row, and a miss returns null.
        return row == null ? null : creator.apply(row);
    }

    public <T> T getForBean(QuerySupport query, Function<Map<String, Object>, T> creator) {
        ValueMap row = get(query);
        return row == null ? null : creator.apply(row);
    }

    public ValueMapList list(QuerySupport query) {
        return list(query, null);
    }

    /**
     * page不为null时分页查询，并把总数填入page
     */
    public ValueMapList list(QuerySupport query, Page page) {
        String sql = query.getSql();
        // Copied because the query's parameters are unmodifiable and the paging values must be
        // added.
        Map<String, Object> sqlParams = new HashMap<>(query.getParams());
        if (page != null) {
            // The total is counted over the unpaged query, wrapped as a derived table, before
            // LIMIT/OFFSET is appended.
            Long count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + sql + ") T", sqlParams, Long.class);
            Page.PageUtils.calculate(page, count == null ? 0 : count);
            // Example: a page size of 20 with a first result of 40 binds LIMIT 20 OFFSET 40, after
            // any ORDER BY already in the query text.
            sql = sql + " LIMIT :pageLimit OFFSET :pageOffset";
            sqlParams.put("pageLimit", page.getPageSize());
            sqlParams.put("pageOffset", page.getFirstResult());
        }
        ValueMapList result = new ValueMapList();
        result.addAll(jdbcTemplate.query(sql, sqlParams, ROW_MAPPER));
        return result;
    }

    public <T> List<T> listForBean(QuerySupport query, Function<Map<String, Object>, T> creator) {
        return list(query).convertList(creator);
    }

    public <T> List<T> listForBean(QuerySupport query, Page page, Function<Map<String, Object>, T> creator) {
        return list(query, page).convertList(creator);
    }

    public boolean exist(QuerySupport query) {
        // Wraps the query as a derived table and stops at the first row; the extractor yields null
        // for an empty result, which maps to false.
        Integer found = jdbcTemplate.query("SELECT 1 FROM (" + query.getSql() + ") T LIMIT 1", query.getParams(),
                rs -> rs.next() ? 1 : null);
        return found != null;
    }

    public int executeUpdate(QuerySupport query) {
        // Runs any built statement, such as DeleteBuilder or UpdateBuilder output, and returns the
        // affected row count.
        return jdbcTemplate.update(query.getSql(), query.getParams());
    }

    public QuerySupport getQuery(Class<? extends QueryCreator> queryClass, Map<String, Object> params) {
        // The creator is looked up as a Spring bean by its class, so each QueryCreator must be
        // registered; it receives the parameters and the shared repository.
        return applicationContext.getBean(queryClass).createQuery(params, beanDefDepository);
    }

    public BeanEntityDef getEntityDef(String entityCode) {
        return beanDefDepository.getEntityDef(entityCode);
    }

    private static BeanFieldDef fieldOf(BeanEntityDef entityDef, String attrName) {
        BeanFieldDef field = entityDef.getFieldByAttr(attrName);
        // Unknown attributes fail fast with IllegalArgumentException instead of producing SQL with
        // a null column.
        if (field == null) {
            throw new IllegalArgumentException(entityDef.getEntityCode() + "没有属性" + attrName);
        }
        return field;
    }

    private static boolean isBlank(Object value) {
        // Strings made only of spaces count as blank, so such a key value triggers id generation
        // in add.
        return value == null || value.toString().trim().isEmpty();
    }

    /**
     * 大字段读为字符串或字节数组
     */
    private static Object readValue(Object value) throws SQLException {
        if (value instanceof Clob) {
            Clob clob = (Clob) value;
            // JDBC LOB positions start at 1, so these calls read the whole value.
            return clob.getSubString(1, (int) clob.length());
        }
        if (value instanceof Blob) {
            Blob blob = (Blob) value;
            return blob.getBytes(1, (int) blob.length());
        }
        return value;
    }
}
