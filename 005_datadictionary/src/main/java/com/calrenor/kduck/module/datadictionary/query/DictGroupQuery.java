/*
 * Builds a single-table select over K_DICT_GROUP that filters by the dictGroupIds and parentId
 * parameters, joined with and, and sorts groups by name ascending.
 */
package com.calrenor.kduck.module.datadictionary.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

/**
 * 字典分组查询，参数：dictGroupIds（分组ID数组）、parentId（上级分组ID）
 */
@Component
public class DictGroupQuery implements QueryCreator {
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository defDepository) {
        BeanEntityDef dictGroup = defDepository.getEntityDef("K_DICT_GROUP");
        SelectBuilder selectBuilder = new SelectBuilder(dictGroup, paramMap);
        // dictGroupIds is bound to an IN condition, so it holds several ids, while parentId is
        // compared for equality.
        selectBuilder.where("DICT_GROUP_ID", IN, "dictGroupIds")
                .and("PARENT_ID", EQUALS, "parentId")
                .orderBy().asc("GROUP_NAME");
        return selectBuilder.build();
    }
}
