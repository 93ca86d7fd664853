/*
 * Builds the select used to look for dictionaries that clash by name and code. It excludes one
 * dictionary id so a dictionary being edited does not match itself.
 */
package com.calrenor.kduck.module.datadict.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

/**
 * 同名或同编码的字典，dictId为要排除的字典
 */
@Component
public class ExistDictionaryQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        SelectBuilder selectBuilder = new SelectBuilder(depository.getEntityDef("k_dictionary"), paramMap);
        // The conditions are joined with AND, and each one refers to a key of paramMap.
        selectBuilder.where("DICT_NAME", EQUALS, "dictName")
                .and("DICT_CODE", EQUALS, "dictCode")
                .and("DICT_ID", NOT_EQUALS, "dictId");
        return selectBuilder.build();
    }
}
