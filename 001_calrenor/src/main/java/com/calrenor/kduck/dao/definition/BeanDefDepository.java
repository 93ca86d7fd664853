/*
 * Reads column and primary-key metadata for a table or view over JDBC the first time an entity
 * code is requested, and caches the resulting BeanEntityDef for the life of the bean. getEntityDef
 * upper-cases the code, and loadEntityDef reads primary keys and then columns in the connection's
 * current schema. Each column becomes a BeanFieldDef whose attribute name comes from toAttrName.
 */
package com.calrenor.kduck.dao.definition;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.stereotype.Component;

/**
 * 实体定义仓库：按实体编码（即表或视图名，不区分大小写）从数据库元数据读取列与主键，
 * 列名 FOO_BAR 对应属性 fooBar
 */
@Component
public class BeanDefDepository {

    private final DataSource dataSource;

    /**
     * Keyed by the upper-cased entity code; a failed load throws out of computeIfAbsent, so
     * nothing is cached and the next call tries again.
     */
    private final Map<String, BeanEntityDef> entityDefs = new ConcurrentHashMap<>();

    public BeanDefDepository(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public BeanEntityDef getEntityDef(String entityCode) {
        // Upper-casing makes 'sys_user' and 'SYS_USER' share one entry, and the upper-cased form
        // is also the table name passed to the metadata lookup.
        return entityDefs.computeIfAbsent(entityCode.toUpperCase(Locale.ROOT), this::loadEntityDef);
    }

    public List<BeanFieldDef> getFieldDefList(String entityCode) {
        return getEntityDef(entityCode).getFieldList();
    }

    private BeanEntityDef loadEntityDef(String tableName) {
        // DataSourceUtils joins a connection already bound to the current Spring transaction if
        // there is one, and the finally block hands it back the same way.
        Connection connection = DataSourceUtils.getConnection(dataSource);
        try {
            DatabaseMetaData metaData = connection.getMetaData();
            Set<String> pkColumns = new HashSet<>();
            // Primary keys are collected first so that each column can be flagged as it is read.
            try (ResultSet rs = metaData.getPrimaryKeys(null, connection.getSchema(), tableName)) {
                while (rs.next()) {
                    pkColumns.add(rs.getString("COLUMN_NAME"));
                }
            }
            List<BeanFieldDef> fields = new ArrayList<>();
            try (ResultSet rs = metaData.getColumns(null, connection.getSchema(), tableName, null)) {
                while (rs.next()) {
                    String column = rs.getString("COLUMN_NAME");
                    fields.add(new BeanFieldDef(toAttrName(column), column, rs.getInt("DATA_TYPE"), pkColumns.contains(column)));
                }
            }
            if (fields.isEmpty()) {
                throw new IllegalArgumentException("实体不存在：" + tableName);
            }
            return new BeanEntityDef(tableName, tableName, fields);
        } catch (SQLException e) {
            throw new IllegalStateException("读取实体定义失败：" + tableName, e);
        } finally {
            DataSourceUtils.releaseConnection(connection, dataSource);
        }
    }

    /**
     * 列名转属性名：USER_NAME → userName
     */
    static String toAttrName(String column) {
        StringBuilder attr = new StringBuilder();
        boolean upper = false;
        // Example: 'user_name' gives 'userName'; a leading '_' is dropped without capitalizing, so
        // '_ID' gives 'id', and repeated underscores act as one, so 'A__B' gives 'aB'.
        for (char c : column.toLowerCase(Locale.ROOT).toCharArray()) {
            if (c == '_') {
                upper = attr.length() > 0;
            } else {
                attr.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return attr.toString();
    }
}
