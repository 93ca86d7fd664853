/*
 * Implements dictionary-item maintenance on top of DefaultService's generic add, update, delete
 * and query calls, keyed by the k_dictionary_item entity code. Add and update first reject a name
 * or code already used in the same dictionary, checked through ExistDictionaryItemQuery. Each
 * write path also evicts DictionaryHelper's cache for the affected dictionary or item. Ordering is
 * handed to UpdateOrderUtils, which drives an anonymous executor: it reads items, shifts the order
 * of items in the same dictionary with an increment update, and sets the moved item's order.
 */
package com.calrenor.kduck.module.datadict.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;
import com.calrenor.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;
import com.calrenor.kduck.dao.sqlbuilder.template.update.impl.FieldIncrease;
import com.calrenor.kduck.module.datadict.cache.DictionaryHelper;
import com.calrenor.kduck.module.datadict.query.DictionaryItemQuery;
import com.calrenor.kduck.module.datadict.query.ExistDictionaryItemQuery;
import com.calrenor.kduck.module.datadict.service.DictionaryItem;
import com.calrenor.kduck.module.datadict.service.DictionaryItemService;
import com.calrenor.kduck.module.utils.UpdateOrderUtils;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DictionaryItemServiceImpl extends DefaultService implements DictionaryItemService {

    @Autowired
    private DictionaryHelper dictionaryHelper;
    /**
     * Any exception, checked or not, rolls back the insert, so a failure in updateOrder or in the
     * cache eviction also undoes the new row.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void addDictionaryItem(DictionaryItem dictionaryItem) {
        // No itemId is passed because the item does not exist yet; the update path passes the
        // item's own id instead.
        if(existItemName(dictionaryItem.getItemName(), null, dictionaryItem.getDictId())) {
            throw new RuntimeException("字典项名称已存在，请重新输入");
        }

        if(existItemCode(dictionaryItem.getItemCode(), null, dictionaryItem.getDictId())) {
            throw new RuntimeException("字典项编码已存在，请重新输入");
        }

        // New items start enabled (1) with order 0 before updateOrder positions them.
        dictionaryItem.setState(1);
        dictionaryItem.setOrderNum(0);
        super.add(CODE_DICTIONARY_ITEM,dictionaryItem);
        // Runs after the insert so getObject can load the new row by its id; the null target
        // leaves placement to UpdateOrderUtils.
        updateOrder(dictionaryItem.getItemId(),null);
        //清除缓存
        dictionaryHelper.evictCacheByDictId(dictionaryItem.getDictId());
    }

    @Override
    public void updateDictionary(String itemId, DictionaryItem dictionaryItem) {
        // The checks use the dictId from the payload, not the stored row.
        if(existItemName(dictionaryItem.getItemName(), itemId, dictionaryItem.getDictId())) {
            throw new RuntimeException("字典项名称已存在，请重新输入");
        }
        if(existItemCode(dictionaryItem.getItemCode(), itemId, dictionaryItem.getDictId())) {
            throw new RuntimeException("字典项编码已存在，请重新输入");
        }
        // The path id overrides any id in the payload, so the row updated is always the one named
        // by itemId.
        dictionaryItem.setItemId(itemId);
        super.update(CODE_DICTIONARY_ITEM,dictionaryItem);
        //清除缓存
        dictionaryHelper.evictCacheByDictId(dictionaryItem.getDictId());
    }

    @Override
    public void deleteDictionaryItemByIds(String[] itemIds) {
        // A null or empty array does nothing. The cache is evicted by the first id only, and this
        // happens before the delete runs.
        if(ArrayUtils.isNotEmpty(itemIds)){
            dictionaryHelper.evictCacheByDictItemId(itemIds[0]);
            super.delete(CODE_DICTIONARY_ITEM,itemIds);
        }
    }

    @Override
    public void updateItemState(String itemId, boolean state) {
        // Builds a fresh bean holding only the id and the new state: true maps to 1 and false maps
        // to 0.
        DictionaryItem item=new DictionaryItem();
        item.setItemId(itemId);
        if(state){
            item.setState(1);
        }else{
            item.setState(0);
        }
        super.update(CODE_DICTIONARY_ITEM,item);
        //清除缓存
        dictionaryHelper.evictCacheByDictItemId(itemId);
    }

    @Override
    public List<DictionaryItem> listDictionaryItem(String dictId,String dictCode,String itemName, String itemCode, Integer state,Page page) {
        // Every filter, including null ones, goes into the parameter map; DictionaryItemQuery
        // applies them and page limits the result.
        Map<String, Object> valueMap = ParamMap.create("dictId",dictId)
                .set("dictCode", dictCode)
                .set("itemName",itemName)
                .set("itemCode",itemCode)
                .set("state",state)
                .toMap();
        QuerySupport query = super.getQuery(DictionaryItemQuery.class, valueMap);
        return super.listForBean(query,page, DictionaryItem::new);
    }

    /**
     * Looks for an item with this name in dictId, where itemId is null on add and the edited
     * item's id on update. existItemCode below runs the same check on the code.
     */
    private boolean existItemName(String itemName, String itemId, String dictId) {
        Map<String, Object> valueMap = ParamMap.create("itemName", itemName)
                .set("itemId", itemId)
                .set("dictId", dictId)
                .toMap();
        QuerySupport query = super.getQuery(ExistDictionaryItemQuery.class, valueMap);
        return super.exist(query);
    }

    private boolean existItemCode(String itemCode, String itemId, String dictId) {
        Map<String, Object> valueMap = ParamMap.create("itemCode", itemCode)
                .set("itemId", itemId)
                .set("dictId", dictId)
                .toMap();
        QuerySupport query = super.getQuery(ExistDictionaryItemQuery.class, valueMap);
        return super.exist(query);
    }

    @Override
    public void updateOrder(String sourceId, String targetId) {
        // Adapts dictionary items to UpdateOrderUtils: an item's order comes from orderNum, and
        // its siblings are the items that share its dictId.
        UpdateOrderUtils.updateOrder(sourceId, targetId, new UpdateOrderUtils.OrderExecutor<DictionaryItem>() {
            @Override
            public DictionaryItem getObject(Serializable id) {
                return getForBean(CODE_DICTIONARY_ITEM,id.toString(),DictionaryItem::new);
            }

            @Override
            public Integer getOrder(DictionaryItem obj) {
                return obj.getOrderNum();
            }

            @Override
            public String getParentId(DictionaryItem obj) {
                return obj.getDictId();
            }

            // Applies FieldIncrease to orderNum for every item of dictionary parentId whose
            // ORDER_NUM compares to order by conditionType.
            public void updateTarget(String parentId, Integer order, ConditionBuilder.ConditionType conditionType) {
                Map valueMap = ParamMap.create("parentId", parentId).set("order", order).toMap();
                BeanEntityDef entityDef = getEntityDef(CODE_DICTIONARY_ITEM);
                UpdateBuilder updateBuiler = new UpdateBuilder(entityDef, valueMap,
                        new UpdateFragmentTemplate[] { new FieldIncrease(
                                "orderNum") });
                updateBuiler.where("DICT_ID", ConditionBuilder.ConditionType.EQUALS, "parentId")
                        .and("ORDER_NUM", conditionType, "order");
                executeUpdate(updateBuiler.build());
            }

            // Writes the final orderNum onto the moved item, matched by itemId.
            public void updateSource(String sourceId, Integer orderNum) {
                Map updateMap = ParamMap.create("itemId", sourceId).set("orderNum", orderNum).toMap();
                update(CODE_DICTIONARY_ITEM, "itemId", updateMap);
            }
        });
        //清除缓存
        dictionaryHelper.evictCacheByDictItemId(sourceId);
    }

    @Override
    public DictionaryItem getDictionaryItem(String dictItemId){
       return  super.getForBean(CODE_DICTIONARY_ITEM,dictItemId,DictionaryItem::new);
    }
}
