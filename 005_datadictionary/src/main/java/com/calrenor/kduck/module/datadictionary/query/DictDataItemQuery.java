/*
 * Builds the dictionary item query. K_DICT_DATA_ITEM, aliased i, is inner-joined to K_DICT_DATA,
 * aliased d, on dictDataId, the item fields are bound into the result, and rows are sorted by
 * ORDER_NUM ascending.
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
 * 字典子项查询，按显示顺序排列。参数：dictDataId、dictDataIds、dictCode（所属字典）、dictItemId、parentId、
 * itemCode、itemCodes、keyword（项名称包含）、state
 */
@Component
public class DictDataItemQuery implements QueryCreator {
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository defDepository) {
        BeanEntityDef dictDataItem = defDepository.getEntityDef("K_DICT_DATA_ITEM");
        BeanEntityDef dictData = defDepository.getEntityDef("K_DICT_DATA");
        SelectBuilder selectBuilder = new SelectBuilder(paramMap);
        // The join lets dictCode, a column of the dictionary table, filter the items.
        selectBuilder.from("i", dictDataItem)
                .innerJoinOn("d", dictData, "dictDataId")
                .bindFields("i", dictDataItem.getFieldList());
        // Each condition names its parameter key in paramMap, and all of them are joined with and,
        // so itemCode and itemCodes given together must both match ITEM_CODE.
        selectBuilder.where("i.DICT_DATA_ID", EQUALS, "dictDataId")
                .and("i.DICT_DATA_ID", IN, "dictDataIds")
                .and("d.DICT_CODE", EQUALS, "dictCode")
                .and("i.DICT_ITEM_ID", EQUALS, "dictItemId")
                .and("i.PARENT_ID", EQUALS, "parentId")
                .and("i.ITEM_CODE", EQUALS, "itemCode")
                .and("i.ITEM_CODE", IN, "itemCodes")
                .and("i.ITEM_NAME", CONTAINS, "keyword")
                .and("i.STATE", EQUALS, "state")
                .orderBy().asc("i.ORDER_NUM");
        return selectBuilder.build();
    }
}
