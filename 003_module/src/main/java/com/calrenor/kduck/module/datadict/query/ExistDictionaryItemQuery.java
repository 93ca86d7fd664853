/*
 * Builds the select used to look for dictionary items that clash with a given item. It filters on
 * dictionary id, item name and item code, and excludes one item id.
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
 * 字典dictId中同名或同编码的字典项，itemId为要排除的字典项
 */
@Component
public class ExistDictionaryItemQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        SelectBuilder selectBuilder = new SelectBuilder(depository.getEntityDef("k_dictionary_item"), paramMap);
        // The conditions are joined with AND. The NOT_EQUALS on ITEM_ID lets an item being edited
        // be checked without matching its own row.
        selectBuilder.where("DICT_ID", EQUALS, "dictId")
                .and("ITEM_NAME", EQUALS, "itemName")
                .and("ITEM_CODE", EQUALS, "itemCode")
                .and("ITEM_ID", NOT_EQUALS, "itemId");
        return selectBuilder.build();
    }
}
