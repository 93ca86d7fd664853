/*
 * Declares the dictionary-item operations (add, update, batch delete, enable or disable, filtered
 * paged listing, reordering and lookup by id) and the entity code the implementation passes to its
 * data layer.
 */
package com.calrenor.kduck.module.datadict.service;

import com.calrenor.kduck.service.Page;

import java.util.List;

public interface DictionaryItemService {
     String CODE_DICTIONARY_ITEM = "k_dictionary_item";
     void  addDictionaryItem(DictionaryItem dictionaryItem);
     void updateDictionary(String itemId,DictionaryItem dictionaryItem);
     void deleteDictionaryItemByIds(String[] itemIds);
     void updateItemState(String itemId,boolean state);
     List<DictionaryItem> listDictionaryItem(String dictId,String dictCode,String itemName, String itemCode, Integer state,Page page);
     void  updateOrder(String sourceId, String targetId);
     DictionaryItem getDictionaryItem(String dictItemId);
}
