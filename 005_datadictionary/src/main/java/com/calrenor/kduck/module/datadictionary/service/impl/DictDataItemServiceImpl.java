/*
 * Stores dictionary items and keeps two derived values consistent: each item's display order
 * within its dictionary, and the dictionary's item total. Insert and delete recount the total
 * through updateTotal after they write. Reorder shifts other items' orders with one bulk update
 * before it places the moved item. These three methods run in transactions, so a failure in any
 * step rolls back the whole change.
 */
package com.calrenor.kduck.module.datadictionary.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;
import com.calrenor.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;
import com.calrenor.kduck.dao.sqlbuilder.template.update.impl.FieldIncrease;
import com.calrenor.kduck.module.apidata.builder.ApiTreeBuilder;
import com.calrenor.kduck.module.apidata.builder.model.Tree;
import com.calrenor.kduck.module.datadictionary.query.DictDataItemQuery;
import com.calrenor.kduck.module.datadictionary.service.DictDataItem;
import com.calrenor.kduck.module.datadictionary.service.DictDataItemService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

@Service
public class DictDataItemServiceImpl extends DefaultService implements DictDataItemService {

    @Override
    public ValueMapList listDictDataItem(ValueMap parameterMap, Page page) {
        return super.list(getQuery(DictDataItemQuery.class, parameterMap), page);
    }

    @Override
    public DictDataItem getDictDataItem(String dictItemId) {
        return super.getForBean("K_DICT_DATA_ITEM", dictItemId, DictDataItem::new);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addDictDataItem(DictDataItem dictDataItem) {
        List<DictDataItem> items = listItems(dictDataItem.getDictDataId());
        // The new item goes after the highest existing order, and null orders are ignored. With
        // orders 1, 3 and null the new item gets 4; in an empty dictionary it gets 1.
        int orderNum = items.stream().map(DictDataItem::getOrderNum).filter(o -> o != null).max(Integer::compare).orElse(0) + 1;
        dictDataItem.setOrderNum(orderNum);
        // The state is forced to ACTIVE, whatever value the caller set.
        dictDataItem.setState(DictDataItem.StateEnum.ACTIVE.getValue());
        super.add("K_DICT_DATA_ITEM", dictDataItem);
        // The total is recounted from the table after the insert. It therefore includes the new
        // row, rather than adding one to a stored value.
        updateTotal(dictDataItem.getDictDataId());
    }

    @Override
    public void updateDictDataItem(DictDataItem dictDataItem) {
        super.update("K_DICT_DATA_ITEM", dictDataItem);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Integer updateOrder(String sourceId, String targetId) {
        DictDataItem source = getDictDataItem(sourceId);
        DictDataItem target = getDictDataItem(targetId);
        if (source == null || target == null) {
            return null;
        }
        // 目标及其后的子项（向后移时为目标之后的子项）顺序加1，腾出的位置给移动的子项
        int sourceOrder = source.getOrderNum() == null ? 0 : source.getOrderNum();
        int targetOrder = target.getOrderNum() == null ? 0 : target.getOrderNum();
        // Moving an item later places it just after the target; moving it earlier gives it the
        // target's old slot. With orders 1 to 5, moving 2 onto 4 gives 5: the old 5 becomes 6 and
        // the source takes 5, leaving 1,3,4,5,6. Moving 4 onto 2 gives 2: orders 2,3,4,5 shift to
        // 3,4,5,6, then the source takes 2. Gaps left behind are not closed.
        int orderNum = sourceOrder < targetOrder ? targetOrder + 1 : targetOrder;
        // The bulk shift covers only rows that belong to the target's dictionary.
        Map<String, Object> valueMap = ParamMap.create("dataId", target.getDictDataId()).set("order", orderNum).toMap();
        UpdateBuilder updateBuilder = new UpdateBuilder(getEntityDef("K_DICT_DATA_ITEM"), valueMap,
                new UpdateFragmentTemplate[]{new FieldIncrease("orderNum")});
        updateBuilder.where("DICT_DATA_ID", EQUALS, "dataId").and("ORDER_NUM", GREATER_OR_EQUALS, "order");
        // The shift must run before the source row is written. In the reverse order, a source
        // inside the shifted range would be moved off its new slot.
        super.executeUpdate(updateBuilder.build());
        super.update("K_DICT_DATA_ITEM", ParamMap.create("dictItemId", sourceId).set("orderNum", orderNum).toMap());
        return orderNum;
    }

    @Override
    public void updateState(String[] dictItemIds, Integer state) {
        // Each id is updated on its own, and this method declares no transaction, so a failure
        // part way leaves the earlier items changed. An empty array changes nothing.
        for (String dictItemId : dictItemIds) {
            super.update("K_DICT_DATA_ITEM", ParamMap.create("dictItemId", dictItemId).set("state", state).toMap());
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<String> deleteDictDataItem(String[] dictItemIds) {
        List<String> delIds = new ArrayList<>();
        for (String dictItemId : dictItemIds) {
            DictDataItem dictDataItem = getDictDataItem(dictItemId);
            // An id listed twice, or already deleted as part of an earlier id's subtree, goes
            // through this lookup again.
            if (dictDataItem == null) {
                continue;
            }
            // 由所属字典的全部子项建树，取得该子项下任意层级的子项
            List<Tree<DictDataItem>> trees = ApiTreeBuilder.baseTreeBuilder().buildBaseTree(listItems(dictDataItem.getDictDataId()),
                    DictDataItem::getDictItemId, DictDataItem::getItemName, DictDataItem::getParentId);
            Tree<DictDataItem> tree = ApiTreeBuilder.baseTreeBuilder().getTreeMap(trees).get(dictItemId);
            List<String> ids = new ArrayList<>();
            ids.add(dictItemId);
            // The item's own id comes first and its descendants' ids follow, so one delete call
            // removes the whole subtree.
            ids.addAll(ApiTreeBuilder.baseTreeBuilder().getTreeMap(tree.getChildren()).keySet());
            super.delete("K_DICT_DATA_ITEM", ids.toArray(new String[0]));
            // The total is recounted after every subtree, so it stays correct even when the ids
            // belong to different dictionaries.
            updateTotal(dictDataItem.getDictDataId());
            delIds.addAll(ids);
        }
        return delIds;
    }

    /**
     * Loads all items of one dictionary as beans. It feeds the next order number, the delete tree
     * and the item total.
     */
    private List<DictDataItem> listItems(String dictDataId) {
        return super.listForBean(getQuery(DictDataItemQuery.class, ParamMap.create("dictDataId", dictDataId).toMap()), DictDataItem::new);
    }

    private void updateTotal(String dictDataId) {
        // itemTotal is the size of a fresh listing, so it reflects the rows after the caller's own
        // write within the same transaction.
        super.update("K_DICT_DATA", ParamMap.create("dictDataId", dictDataId).set("itemTotal", listItems(dictDataId).size()).toMap());
    }
}
