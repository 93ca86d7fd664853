/*
 * Exercises DictionaryService and DictionaryItemService together against a shared database.
 * Dictionaries are added, renamed, listed, shown as a grouped tree and deleted; items inside one
 * dictionary are added, reordered, edited, switched off and deleted. Names and codes carry a
 * nanoTime tag so that rows left by other tests cannot match the filters or the group lookup. A
 * dictionary cannot be deleted while it still has items, so its items are deleted first.
 */
package com.calrenor.kduck.module.datadict.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.TreeNodeUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

@ServiceTest
class DictionaryServiceTest {

    @Autowired
    private DictionaryService dictionaryService;

    @Autowired
    private DictionaryItemService dictionaryItemService;

    private Dictionary dictionary(String name, String code, String group) {
        Dictionary dictionary = new Dictionary();
        dictionary.setDictName(name);
        dictionary.setDictCode(code);
        dictionary.setGroupName(group);
        // The service fills the dictionary id into the passed object, which later steps read
        // through getDictId.
        dictionaryService.addDictionary(dictionary);
        return dictionary;
    }

    private DictionaryItem item(String dictId, String name, String code) {
        DictionaryItem item = new DictionaryItem();
        item.setDictId(dictId);
        item.setItemName(name);
        item.setItemCode(code);
        dictionaryItemService.addDictionaryItem(item);
        return item;
    }

    private List<String> codes(String dictCode, Integer state) {
        // Only the dictionary code and the state filter are set; a null state lists items in every
        // state.
        return dictionaryItemService.listDictionaryItem(null, dictCode, null, null, state, null).stream()
                .map(DictionaryItem::getItemCode).collect(Collectors.toList());
    }

    @Test
    void dictionariesAreKeptListedAndShownInGroups() {
        String tag = "dd" + System.nanoTime();
        Dictionary a = dictionary("A" + tag, "a" + tag, "G" + tag);
        dictionary("B" + tag, "b" + tag, null);
        // A second dictionary with the same name but a new code is refused.
        assertThrows(RuntimeException.class, () -> dictionary("A" + tag, "c" + tag, null));

        Dictionary edit = new Dictionary();
        edit.setDictName("A2" + tag);
        edit.setDictCode("a" + tag);
        // The edit keeps the same code and changes only the name.
        dictionaryService.updateDictionary(a.getDictId(), edit);
        assertEquals("A2" + tag, dictionaryService.getDictionary(a.getDictId()).getDictName());
        // The second argument filters by name, so only dictionary B matches.
        assertEquals(List.of("b" + tag), dictionaryService.listDictionary(null, "B" + tag, null, null).stream()
                .map(Dictionary::getDictCode).collect(Collectors.toList()));

        // The first root is titled "数据字典" (data dictionary); its children are groups, and a
        // dictionary without a group goes under "未定义分组" (undefined group).
        TreeNodeUtils.Node<ValueMap> root = dictionaryService.treeDictionary().get(0);
        assertEquals("数据字典", root.getTitle());
        // toMap throws if two groups share a title, so this relies on group titles being unique in
        // the tree.
        Map<String, List<String>> groups = root.getChildren().stream().collect(Collectors.toMap(TreeNodeUtils.Node::getTitle,
                group -> group.getChildren().stream().map(TreeNodeUtils.Node::getTitle).collect(Collectors.toList())));
        assertEquals(List.of("A2" + tag), groups.get("G" + tag));
        assertTrue(groups.get("未定义分组").contains("B" + tag));

        DictionaryItem item = item(a.getDictId(), "x", "x");
        // Deletion is refused while item x still belongs to the dictionary.
        assertThrows(RuntimeException.class, () -> dictionaryService.deleteDictionaryByIds(new String[]{a.getDictId()}));
        dictionaryItemService.deleteDictionaryItemByIds(new String[]{item.getItemId()});
        dictionaryService.deleteDictionaryByIds(new String[]{a.getDictId()});
        assertNull(dictionaryService.getDictionary(a.getDictId()));
    }

    @Test
    void itemsAreKeptOrderedAndListedByDictionaryCode() {
        String tag = "di" + System.nanoTime();
        String dictId = dictionary("D" + tag, tag, null).getDictId();
        DictionaryItem one = item(dictId, "一", "1"), two = item(dictId, "二", "2"), three = item(dictId, "三", "3");
        // A duplicate item code within the same dictionary is refused with the message
        // "字典项编码已存在，请重新输入" (item code already exists, enter another).
        assertEquals("字典项编码已存在，请重新输入", assertThrows(RuntimeException.class, () -> item(dictId, "四", "1")).getMessage());
        // 新字典项排在最前
        assertEquals(List.of("3", "2", "1"), codes(tag, null));

        // Moves item 1 into the position of item 3: the list 3,2,1 becomes 1,3,2.
        dictionaryItemService.updateOrder(one.getItemId(), three.getItemId());
        assertEquals(List.of("1", "3", "2"), codes(tag, null));

        DictionaryItem edit = new DictionaryItem();
        edit.setDictId(dictId);
        edit.setItemName("贰");
        edit.setItemCode("2b");
        dictionaryItemService.updateDictionary(two.getItemId(), edit);
        dictionaryItemService.updateItemState(three.getItemId(), false);
        // With a state filter of 1, the disabled item 3 is left out, and item 2 shows its new code
        // 2b.
        assertEquals(List.of("1", "2b"), codes(tag, 1));

        dictionaryItemService.deleteDictionaryItemByIds(new String[]{one.getItemId(), two.getItemId()});
        // Item 3 is still listed after the deletes because a null state includes disabled items.
        assertEquals(List.of("3"), codes(tag, null));
    }
}
