/*
 * Declares the group operations: listing, a delete that cascades through dictionaries and items,
 * and two batch imports that link records by code rather than by generated id.
 */
package com.calrenor.kduck.module.datadictionary.service;

import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;

import java.util.List;
import java.util.Map;

/**
 * 字典分组服务
 */
public interface DictGroupService {

    /**
     * 查询字典分组，参数见DictGroupQuery，page为null时不分页
     */
    ValueMapList listDictGroup(ValueMap parameterMap, Page page);

    /**
     * 删除分组及其字典和字典子项
     */
    void deleteDictGroup(String[] dictGroupIds);

    /**
     * 批量导入分组、字典和子项。dictDataMap的键为字典编码，子项以dictCode和parentItemCode指明所属字典和上级子项
     */
    void batchAdd(Map<String, DictGroup> dictGroupMap, Map<String, DictData> dictDataMap, List<DictDataItem> dictDataItemList);

    /**
     * Imports dictionaries and their items without a group map. The maps and list are keyed and
     * linked the same way as in the three-argument overload.
     */
    void batchAdd(Map<String, DictData> dictDataMap, List<DictDataItem> dictDataItemList);
}
