/*
 * Evicts a cached dictionary entry, keyed by the prefix plus the dictionary id. The entry can be
 * named directly by dictionary id, or found from one of its items by first reading that item's
 * dictId.
 */
package com.calrenor.kduck.module.datadict.cache;

import com.calrenor.kduck.cache.CacheHelper;
import com.calrenor.kduck.module.datadict.service.DictionaryItemService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.ValueMap;

import org.springframework.stereotype.Component;

/**
 * 数据字典的缓存，每个字典（按dictId）一项
 */
@Component
public class DictionaryHelper extends DefaultService {

    private static final String CACHE_KEY_PREFIX = "dictionary:";

    public void evictCacheByDictId(String dictId) {
        CacheHelper.evict(CACHE_KEY_PREFIX + dictId);
    }

    /**
     * 清除字典项所属字典的缓存，需在字典项删除之前调用
     */
    public void evictCacheByDictItemId(String itemId) {
        // The item row must still exist so that its dictId can be read. If the row is already
        // gone, nothing is evicted.
        ValueMap item = super.get(DictionaryItemService.CODE_DICTIONARY_ITEM, itemId);
        if (item != null) {
            evictCacheByDictId(item.getValueAsString("dictId"));
        }
    }
}
