/*
 * Stores dictionary records. Listing builds its own select with a fixed set of filters and sorts
 * by code. Insert starts the item total at zero. Delete removes the dictionaries' items before the
 * dictionaries themselves, inside one transaction.
 */
package com.calrenor.kduck.module.datadictionary.service.impl;

import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.datadictionary.service.DictData;
import com.calrenor.kduck.module.datadictionary.service.DictDataService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

@Service
public class DictDataServiceImpl extends DefaultService implements DictDataService {

    @Override
    public ValueMapList listDictData(ValueMap parameterMap, Page page) {
        SelectBuilder selectBuilder = new SelectBuilder(getEntityDef("K_DICT_DATA"), parameterMap);
        // Each condition is bound to a key of parameterMap, so a caller filters by putting that
        // key in the map. The single-value and IN forms on the same column let one call take
        // either one value or a list. Results come sorted by DICT_CODE ascending.
        selectBuilder.where("DICT_DATA_ID", IN, "dictDataIds")
                .and("DICT_GROUP_ID", EQUALS, "dictGroupId")
                .and("DICT_GROUP_ID", IN, "dictGroupIds")
                .and("DICT_CODE", EQUALS, "dictCode")
                .and("DICT_CODE", IN, "dictCodes")
                .and("DICT_NAME", CONTAINS, "keyword")
                .orderBy().asc("DICT_CODE");
        return super.list(selectBuilder.build(), page);
    }

    @Override
    public void addDictData(DictData dictData) {
        // The item service keeps this count current by recounting on every item insert and delete.
        dictData.setItemTotal(0);
        super.add("K_DICT_DATA", dictData);
    }

    @Override
    public void updateDictData(DictData dictData) {
        super.update("K_DICT_DATA", dictData);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteDictData(String[] dictDataIds) {
        // Items are deleted first, matched by their dictDataId field. Both deletes share the
        // transaction, so a failure in either restores both.
        super.delete("K_DICT_DATA_ITEM", "dictDataId", dictDataIds);
        super.delete("K_DICT_DATA", dictDataIds);
    }
}
