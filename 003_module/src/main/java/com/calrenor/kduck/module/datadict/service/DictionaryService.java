/*
 * Declares the dictionary operations (add, update, batch delete, filtered paged listing, lookup by
 * id, and a tree of all dictionaries grouped by group name) and the entity code used for
 * persistence.
 */
package com.calrenor.kduck.module.datadict.service;

import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.TreeNodeUtils;

import java.util.List;

public interface DictionaryService {
    public static final String CODE_DICTIONARY = "k_dictionary";

    void addDictionary(Dictionary dictionary);
    void updateDictionary(String dictId,Dictionary dictionary);
    void deleteDictionaryByIds(String[] dictIds);
    List<Dictionary> listDictionary(String groupName, String dictName, String dictCode, Page page);
    Dictionary getDictionary(String dictId);
    List<TreeNodeUtils.Node<ValueMap>> treeDictionary();
}
