/*
 * Builds the lookup of message global configuration rows, filtered on the configuration key
 * column.
 */
package com.calrenor.kduck.module.message.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

/**
 * 全局配置，configKey为配置键
 */
@Component
public class GlobalConfigQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        SelectBuilder selectBuilder = new SelectBuilder(depository.getEntityDef("k_msg_global_config"), paramMap);
        // CONFIG_KEY is compared for equality with the value stored under "configKey" in paramMap.
        // GlobalConfig marks configKey as the primary key, so a given key matches at most one row.
        // No ordering is added.
        selectBuilder.where()
                .and("CONFIG_KEY", EQUALS, "configKey");
        return selectBuilder.build();
    }
}
