/*
 * Manages dictionary groups, dictionaries and dictionary items, stored in the tables K_DICT_GROUP,
 * K_DICT_DATA and K_DICT_DATA_ITEM. Deletion works downward: the group lookup gives dictionaries
 * through DictDataService, those give items through DictDataItemService, and rows are removed
 * items first, then dictionaries, then groups. The two batchAdd overloads insert in the opposite
 * direction inside a transaction, with groups first when given, then dictionaries with an item
 * total, then items. Items carry extra "dictCode" and "parentItemCode" values, and these are
 * turned into dictDataId and parentId before each item is inserted.
 */
package com.calrenor.kduck.module.datadictionary.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.module.apidata.builder.ApiTreeBuilder;
import com.calrenor.kduck.module.apidata.builder.model.Tree;
import com.calrenor.kduck.module.datadictionary.query.DictDataItemQuery;
import com.calrenor.kduck.module.datadictionary.query.DictGroupQuery;
import com.calrenor.kduck.module.datadictionary.service.DictData;
import com.calrenor.kduck.module.datadictionary.service.DictDataItem;
import com.calrenor.kduck.module.datadictionary.service.DictDataItemService;
import com.calrenor.kduck.module.datadictionary.service.DictDataService;
import com.calrenor.kduck.module.datadictionary.service.DictGroup;
import com.calrenor.kduck.module.datadictionary.service.DictGroupService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class DictGroupServiceImpl extends DefaultService implements DictGroupService {
    @Autowired
    private DictDataService dictDataService;

    @Autowired
    private DictDataItemService dictDataItemService;

    @Override
    public ValueMapList listDictGroup(ValueMap parameterMap, Page page) {
        QuerySupport queryBean = getQuery(DictGroupQuery.class, parameterMap);
        return super.list(queryBean, page);
    }

    /**
     * An empty lookup result returns early, so nothing is deleted when none of the given ids
     * matches a group.
     */
    @Override
    public void deleteDictGroup(String[] dictGroupIds) {
        ValueMap condition = ParamMap.create("dictGroupIds", dictGroupIds).toMapBean(ValueMap::new);
        ValueMapList dictGroup = listDictGroup(condition, null);
        if (CollectionUtils.isEmpty(dictGroup)){
            return;
        }
        // Replaces the caller's ids with the ids the lookup actually returned, so the later
        // lookups and the final group delete use only groups that exist.
        dictGroupIds = dictGroup.stream().map(x -> x.getValueAsString("dictGroupId")).toArray(String[]::new);
        condition = ParamMap.create("dictGroupIds", dictGroupIds).toMapBean(ValueMap::new);
        ValueMapList dictDatas = dictDataService.listDictData(condition, null);
        if (!CollectionUtils.isEmpty(dictDatas)) {
            // distinct collapses repeated dictionary ids before they are used as the item filter
            // and the delete keys.
            String[] dictDataIds = dictDatas.stream().map(x -> x.getValueAsString("dictDataId")).distinct().toArray(String[]::new);
            condition = ParamMap.create("dictDataIds", dictDataIds).toMapBean(ValueMap::new);
            ValueMapList dictDataItems = dictDataItemService.listDictDataItem(condition, null);
            if(!CollectionUtils.isEmpty(dictDataItems)){
                String[] dictItemIds = dictDataItems.stream().map(x -> x.getValueAsString("dictItemId")).distinct().toArray(String[]::new);
                deleteDictDataItems(dictItemIds);
            }
            // The order of items, then dictionaries, then groups means no deleted parent is still
            // referenced by a child row at any step.
            super.delete("K_DICT_DATA", dictDataIds);
        }
        super.delete("K_DICT_GROUP", dictGroupIds);
    }

    /**
     * For each id, this loads the item and rebuilds the tree of all items in its dictionary. It
     * then collects the item plus every node that getTreeMap yields from its children, and deletes
     * those rows one per call. An id whose row is already gone, for example because it was removed
     * as a descendant of an earlier id, fails the null check and is skipped.
     */
    private void deleteDictDataItems(String[] dictItems) {
        for (String dictItemId : dictItems) {
            DictDataItem dictDataItem = super.getForBean("K_DICT_DATA_ITEM", dictItemId, DictDataItem::new);
            if(dictDataItem!=null){
                List<DictDataItem> dictDataItems = super.listForBean(getQuery(DictDataItemQuery.class, ParamMap.create("dictDataId", dictDataItem.getDictDataId()).toMap()), DictDataItem::new);
                List<Tree<DictDataItem>> trees = ApiTreeBuilder.baseTreeBuilder().buildBaseTree
                        (dictDataItems, DictDataItem::getDictItemId, DictDataItem::getItemName,
                        DictDataItem::getParentId);
                Tree<DictDataItem> dictDataItemTree = ApiTreeBuilder.baseTreeBuilder().getTreeMap(trees).get(dictItemId);
                LinkedHashMap<String, Tree<DictDataItem>> allChild = ApiTreeBuilder.baseTreeBuilder().getTreeMap(dictDataItemTree.getChildren());
                List<String> delIds = new ArrayList<String>();
                delIds.add(dictItemId);
                if(!CollectionUtils.isEmpty(allChild)){
                    delIds.addAll(allChild.keySet());
                }
                // Walks the collected ids backwards, so the starting item, which is always first
                // in delIds, is deleted last; for [A, B, C] the deletes run C, B, A.
                for (int i = delIds.size()-1; i >-1; i--) {
                    super.delete("K_DICT_DATA_ITEM",new String[]{delIds.get(i)});
                }
            }
        }
    }

    private <T> List<List<T>> divide(List<T> origin, int size) {
        if (CollectionUtils.isEmpty(origin)) {
            return Collections.emptyList();
        }

        int block = (origin.size() + size - 1) / size;

        return IntStream.range(0, block)
                .boxed()
                .map(i -> {
                    int start = i * size;
                    int end = Math.min(start + size, origin.size());
                    return origin.subList(start, end);
                })
                .collect(Collectors.toList());
    }

    /**
     * All three inserts share one transaction that rolls back on any exception. dictDataMap is
     * keyed by dictionary code, which matches each item's "dictCode" value.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchAdd(Map<String, DictGroup> dictGroupMap, Map<String, DictData> dictDataMap, List<DictDataItem> dictDataItemList) {

        super.batchAdd("K_DICT_GROUP", dictGroupMap.keySet().stream().map(s -> dictGroupMap.get(s)).collect(Collectors.toList()).toArray(new DictGroup[]{}), false);

        // Indexes items by dictCode and then itemCode. A repeated item code within one dictionary
        // overwrites its entry here, but every list element is still inserted below. For example,
        // items M, F, M for one code give itemTotal 2 and three inserted rows.
        Map<String, Map<String, DictDataItem>> dictItemMap = new HashMap<>();
        dictDataItemList.forEach(dictDataItem -> {
            String dictCode = dictDataItem.getValueAsString("dictCode");

            Map<String, DictDataItem> map = dictItemMap.containsKey(dictCode) ? dictItemMap.get(dictCode) : new HashMap<>();
            map.put(dictDataItem.getItemCode(), dictDataItem);
            dictItemMap.put(dictCode, map);
        });
        // A dictionary whose code no item references gets itemTotal 0, and the value is set before
        // the dictionaries are inserted.
        dictDataMap.forEach((s, dictData) -> {
            dictData.setItemTotal(dictItemMap.containsKey(s) ? dictItemMap.get(s).size() : 0);
        });

        super.batchAdd("K_DICT_DATA", dictDataMap.keySet().stream().map(s -> dictDataMap.get(s)).collect(Collectors.toList()).toArray(new DictData[]{}));


        // Each item takes dictDataId from its dictionary object after the dictionary insert, and
        // takes parentId from the indexed item named by parentItemCode. A dictCode with no
        // dictionary, or a parent code missing from that dictionary, throws a
        // NullPointerException, which rolls back the whole transaction.
        dictDataItemList.forEach(dictDataItem -> {
            dictDataItem.setState(DictDataItem.StateEnum.ACTIVE.getValue());
            String dictCode = dictDataItem.getValueAsString("dictCode");
            dictDataItem.setDictDataId(dictDataMap.get(dictCode).getDictDataId());

            String parentItemCode = dictDataItem.getValueAsString("parentItemCode");
            if (!StringUtils.isEmpty(parentItemCode)) {
                dictDataItem.setParentId(dictItemMap.get(dictCode).get(parentItemCode).getDictItemId());
            }

            super.add("K_DICT_DATA_ITEM", dictDataItem);
        });
    }

    /**
     * Follows the same steps as the overload above, but without groups, and then recounts each
     * itemTotal from the stored rows.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchAdd(Map<String, DictData> dictDataMap, List<DictDataItem> dictDataItemList) {

        Map<String, Map<String, DictDataItem>> dictItemMap = new HashMap<>();
        dictDataItemList.forEach(dictDataItem -> {
            String dictCode = dictDataItem.getValueAsString("dictCode");

            Map<String, DictDataItem> map = dictItemMap.containsKey(dictCode) ? dictItemMap.get(dictCode) : new HashMap<>();
            map.put(dictDataItem.getItemCode(), dictDataItem);
            dictItemMap.put(dictCode, map);
        });
        dictDataMap.forEach((s, dictData) -> {
            dictData.setItemTotal(dictItemMap.containsKey(s) ? dictItemMap.get(s).size() : 0);
        });

        super.batchAdd("K_DICT_DATA", dictDataMap.keySet().stream().map(s -> dictDataMap.get(s)).collect(Collectors.toList()).toArray(new DictData[]{}));


        dictDataItemList.forEach(dictDataItem -> {
            dictDataItem.setState(DictDataItem.StateEnum.ACTIVE.getValue());
            String dictCode = dictDataItem.getValueAsString("dictCode");
            dictDataItem.setDictDataId(dictDataMap.get(dictCode).getDictDataId());

            String parentItemCode = dictDataItem.getValueAsString("parentItemCode");
            if (!StringUtils.isEmpty(parentItemCode)) {
                dictDataItem.setParentId(dictItemMap.get(dictCode).get(parentItemCode).getDictItemId());
            }

            super.add("K_DICT_DATA_ITEM", dictDataItem);
        });
        // The map keys are dictionary codes, which is why they go into the code-based lookup of
        // updateTotal.
        updateTotal(dictDataMap.keySet().toArray(new String[dictDataMap.keySet().size()]));
    }

    private void checkParmters(ValueMap valueMap){
        List<String> rmColums = new ArrayList<String>();
        valueMap.forEach((k,y)->{
            if(y == null){
                rmColums.add(k);
            }
        });
        rmColums.forEach(x-> valueMap.remove(x));
    }

    /**
     * Resolves the codes to dictionary ids and lists all their items in one query. It then counts
     * the items per id and writes that count back as itemTotal by dictDataId. Because this counts
     * stored rows, two rows with the same item code count twice here, unlike the in-memory count.
     * A dictionary with no items is written as 0.
     */
    private void updateTotal(String[] dataCodes) {

        ValueMap condition = ParamMap.create("dictCodes", dataCodes).toMapBean(ValueMap::new);
        ValueMapList dictDatas = dictDataService.listDictData(condition, null);
        String[] dictDataIds = dictDatas.stream().map(x -> x.getValueAsString("dictDataId")).toArray(String[]::new);
        condition = ParamMap.create("dictDataIds", dictDataIds).toMapBean(ValueMap::new);

        ValueMapList dictDataItems = dictDataItemService.listDictDataItem(condition, null);
        Stream.of(dictDataIds).forEach(dataId->{
            int dictDataCount = (int) dictDataItems.stream().filter(item -> item.getValueAsString("dictDataId").equals(dataId)).count();
            Map<String, Object> itemTotal = ParamMap.create("itemTotal", dictDataCount).set("dictDataId",dataId).toMap();
            super.update("K_DICT_DATA","dictDataId",itemTotal);
        });
    }
}
