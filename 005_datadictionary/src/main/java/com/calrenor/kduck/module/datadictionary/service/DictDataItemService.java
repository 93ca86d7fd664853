/*
 * Declares the item operations the controller calls: listing with or without paging, lookup by id,
 * insert, partial update, drag reordering within one dictionary, state changes and deletes that
 * cascade to descendants.
 */
package com.calrenor.kduck.module.datadictionary.service;

import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;

import java.util.List;

/**
 * 字典子项服务。新增和删除子项后重新统计所属字典的子项总数
 */
public interface DictDataItemService {

    /**
     * 查询字典子项，参数见DictDataItemQuery，page为null时不分页
     */
    ValueMapList listDictDataItem(ValueMap parameterMap, Page page);

    DictDataItem getDictDataItem(String dictItemId);

    /**
     * 新增的子项为启用状态，排在所属字典的最后
     */
    void addDictDataItem(DictDataItem dictDataItem);

    /**
     * 按dictItemId更新dictDataItem中出现的属性
     */
    void updateDictDataItem(DictDataItem dictDataItem);

    /**
     * 把sourceId子项移到targetId子项的位置：向前移时排在目标之前，向后移时排在目标之后。
     * 返回移动后的显示顺序，任一子项不存在时返回null
     */
    Integer updateOrder(String sourceId, String targetId);

    /**
     * Writes the same state to each listed item. The value should be one of the
     * DictDataItem.StateEnum codes.
     */
    void updateState(String[] dictItemIds, Integer state);

    /**
     * 删除子项及其全部下级子项，返回删除的子项ID
     */
    List<String> deleteDictDataItem(String[] dictItemIds);
}
