/*
 * Declares the dictionary operations: filtered listing, insert, partial update, and a delete that
 * also removes the items of each dictionary.
 */
package com.calrenor.kduck.module.datadictionary.service;

import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;

/**
 * 字典服务
 */
public interface DictDataService {

    /**
     * 查询字典，参数：dictDataIds、dictGroupId、dictGroupIds、dictCode、dictCodes、keyword（字典名称包含）。
     * page为null时不分页
     */
    ValueMapList listDictData(ValueMap parameterMap, Page page);

    /**
     * The implementation resets the item total to 0 before inserting.
     */
    void addDictData(DictData dictData);

    /**
     * 按dictDataId更新dictData中出现的属性
     */
    void updateDictData(DictData dictData);

    /**
     * 删除字典及其全部子项
     */
    void deleteDictData(String[] dictDataIds);
}
