/*
 * Builds the select that lists dictionary items. Each item is joined to its owning dictionary so
 * callers can filter by dictionary code as well as by item fields, and results are sorted by
 * ORDER_NUM ascending.
 */
package com.calrenor.kduck.module.datadict.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

/**
 * 字典项查询，字典编码dictCode经所属字典匹配，按排序号升序
 */
@Component
public class DictionaryItemQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef item = depository.getEntityDef("k_dictionary_item");
        SelectBuilder selectBuilder = new SelectBuilder(paramMap);
        // Only item columns are bound, under alias i. The dictionary alias d is used only for the
        // DICT_CODE condition.
        selectBuilder.bindFields("i", item.getFieldList());
        // The item and its dictionary are joined on the dictId field.
        selectBuilder.from("i", item).innerJoinOn("d", depository.getEntityDef("k_dictionary"), "dictId");
        // Each condition names a key of paramMap. Both dictId and dictIds filter i.DICT_ID.
        // itemName is matched by containment, and the other keys by equality.
        selectBuilder.where("i.DICT_ID", EQUALS, "dictId")
                .and("i.DICT_ID", IN, "dictIds")
                .and("d.DICT_CODE", EQUALS, "dictCode")
                .and("i.ITEM_NAME", CONTAINS, "itemName")
                .and("i.ITEM_CODE", EQUALS, "itemCode")
                .and("i.STATE", EQUALS, "state")
                .orderBy().asc("i.ORDER_NUM");
        return selectBuilder.build();
    }
}
