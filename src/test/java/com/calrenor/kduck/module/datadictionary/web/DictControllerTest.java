/*
 * Drives the /datadictionary web endpoints through MockMvc using an admin bearer token, and uses
 * DictGroupService.batchAdd directly to import groups, dictionaries and items in one call. Every
 * call must return HTTP 200: refusals come back as a JSON body with code -1 and a message, so the
 * tests read every outcome with JsonPath. Each test adds a nanoTime suffix to its codes so that
 * rows from other tests in the shared database do not match its filters. The tests cover groups,
 * dictionaries, items, and the "out" endpoints that look dictionaries up by code.
 */
package com.calrenor.kduck.module.datadictionary.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;
import static org.springframework.http.HttpMethod.PUT;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.module.datadictionary.service.DictData;
import com.calrenor.kduck.module.datadictionary.service.DictDataItem;
import com.calrenor.kduck.module.datadictionary.service.DictGroup;
import com.calrenor.kduck.module.datadictionary.service.DictGroupService;
import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

@ServiceTest
class DictControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private DictGroupService dictGroupService;

    private String call(HttpMethod method, String operation, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.request(method, "/datadictionary/" + operation)
                .header("Authorization", "Bearer admin");
        // Params are read as name/value pairs, so an odd number of arguments throws an index
        // error.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // Decodes as UTF-8 so that the Chinese messages in the JSON compare correctly.
        return mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private static Object read(String json, String path) {
        return JsonPath.read(json, path);
    }

    private static String suffix() {
        return Long.toString(System.nanoTime());
    }

    private static DictData dictData(String code, String groupId) {
        DictData dictData = new DictData();
        dictData.setDictCode(code);
        dictData.setDictName(code);
        // Open level 3 is used for imported dictionaries; the name simply repeats the code.
        dictData.setOpenLevel(3);
        dictData.setDictGroupId(groupId);
        return dictData;
    }

    /** 成对的项编码与上级项编码，项名称为编码加“名” */
    private static List<DictDataItem> items(String dictCode, String... codeAndParent) {
        List<DictDataItem> items = new ArrayList<>();
        for (int i = 0; i < codeAndParent.length; i += 2) {
            DictDataItem item = new DictDataItem();
            item.setValue("dictCode", dictCode);
            // The parent is given as an item code, not an id; batchAdd resolves it from the other
            // items in the same batch.
            item.setValue("parentItemCode", codeAndParent[i + 1]);
            item.setItemCode(codeAndParent[i]);
            item.setItemName(codeAndParent[i] + "名");
            item.setCanSelect(1);
            items.add(item);
        }
        return items;
    }

    /** 分组g下有分组gc；字典c在g中，子项red下有darkred，darkred下有wine，另有blue */
    private String importDict(String s) {
        // The LinkedHashMap keeps the parent group g ahead of its child gc in iteration order.
        Map<String, DictGroup> groups = new LinkedHashMap<>();
        for (String[] g : new String[][]{{"g" + s, null}, {"gc" + s, "g" + s}}) {
            DictGroup group = new DictGroup();
            group.setDictGroupId(g[0]);
            group.setGroupName(g[0]);
            group.setParentId(g[1]);
            groups.put(g[0], group);
        }
        DictData dictData = dictData("c" + s, "g" + s);
        dictGroupService.batchAdd(groups, Map.of("c" + s, dictData),
                items("c" + s, "red", null, "darkred", "red", "wine", "darkred", "blue", null));
        // batchAdd fills the dictionary id into the passed DictData, which is returned here.
        return dictData.getDictDataId();
    }

    @Test
    void groupsAreImportedBrowsedMovedAndDeletedWithTheirDictionaries() throws Exception {
        String s = suffix();
        String dataId = importDict(s);
        // gitDictGroupList returns only the direct children of the given parent group.
        assertEquals(List.of("gc" + s), read(call(GET, "gitDictGroupList", "parentId", "g" + s), "$[*].dictGroupId"));
        assertEquals(List.of("gc" + s), read(call(GET, "getGroupTree"), "$[?(@.dictGroupId=='g" + s + "')].children[*].dictGroupId"));
        // The item total counts items at every level: red, darkred, wine and blue make 4.
        assertEquals(List.of(4), read(call(GET, "getDataDictList", "dictGroupId", "g" + s), "$[*].itemTotal"));

        // Moves dictionary c from group g into group gc.
        call(PUT, "changeDictGroup", "dictDataId", dataId, "dictGroupId", "gc" + s);
        assertEquals(List.of(dataId), read(call(GET, "getDataDictList", "dictGroupId", "gc" + s), "$[*].dictDataId"));

        // 只导入字典和子项：上级取自同批子项，子项总数按库中的子项重新统计
        dictGroupService.batchAdd(Map.of("o" + s, dictData("o" + s, "gc" + s)), items("o" + s, "x", null, "y", "x"));
        // The total is recounted from stored items, so x and y give 2.
        assertEquals(2, read(call(GET, "getDictInfo", "source", "o" + s), "$.itemTotal"));
        assertEquals("y", read(call(GET, "outGetTree", "source", "o" + s), "$[0].children[0].itemCode"));

        // Deleting both groups also removes the dictionaries in them, c and o, together with their
        // items.
        dictGroupService.deleteDictGroup(new String[]{"g" + s, "gc" + s});
        assertEquals("字典c" + s + "不存在", read(call(GET, "getDictInfo", "source", "c" + s), "$.message"));
        // o lived in gc, so it is gone as well and the lookup fails with code -1.
        assertEquals(-1, read(call(GET, "getDictInfo", "source", "o" + s), "$.code"));
        assertEquals(0, read(call(GET, "getDictItemList", "dataId", dataId), "$.length()"));
        assertEquals(List.of(), read(call(GET, "getGroupTree"), "$[?(@.dictGroupId=='g" + s + "')]"));
    }

    @Test
    void dictionariesAreAddedListedUpdatedAndDeleted() throws Exception {
        String s = suffix();
        String a = (String) read(call(POST, "addDict", "dictCode", "a" + s, "dictName", "甲" + s, "openLevel", "2", "dictGroupId", "dg" + s), "$.dictDataId");
        String b = (String) read(call(POST, "addDict", "dictCode", "b" + s, "dictName", "乙" + s, "openLevel", "1", "dictGroupId", "dg" + s), "$.dictDataId");
        assertEquals(List.of(a), read(call(GET, "getDataDictList", "dictGroupId", "dg" + s, "keyword", "甲"), "$[*].dictDataId"));
        // With one row per page, page 2 holds b, so a is listed ahead of b.
        assertEquals(List.of(b), read(call(GET, "getDataDictList", "dictGroupId", "dg" + s, "pageNo", "2", "pageSize", "1"), "$[*].dictDataId"));

        call(PUT, "updateDict", "dictDataId", a, "dictName", "丙");
        String info = call(GET, "getDictInfo", "source", "a" + s);
        assertEquals("丙", read(info, "$.dictName"));
        // The update sent only dictName, and openLevel keeps its earlier value of 2.
        assertEquals(2, read(info, "$.openLevel"));

        String refused = call(POST, "addDict", "dictCode", "x" + s, "openLevel", "1", "dictGroupId", "dg" + s);
        assertEquals(-1, read(refused, "$.code"));
        // A missing dictName is refused with HTTP 200, code -1 and "dictName不能为null" (dictName
        // must not be null).
        assertEquals("dictName不能为null", read(refused, "$.message"));

        // ids is comma-separated, and the response echoes the deleted ids in the order given.
        assertEquals(List.of(a, b), read(call(DELETE, "deleteDict", "ids", a + "," + b), "$.dictDataIds"));
        assertEquals(0, read(call(GET, "getDataDictList", "dictGroupId", "dg" + s), "$.length()"));
    }

    private String addItem(String dataId, String parentId, String code) throws Exception {
        return (String) read(call(POST, "addDictItem", "dictDataId", dataId, "parentId", parentId, "itemCode", code,
                "itemName", code + "名", "canSelect", "1"), "$.dictItemId");
    }

    @Test
    void itemsAreAddedListedEditedReorderedSwitchedAndDeletedWithDescendants() throws Exception {
        String s = suffix();
        String data = (String) read(call(POST, "addDict", "dictCode", "i" + s, "dictName", "项", "openLevel", "3", "dictGroupId", "ig" + s), "$.dictDataId");
        // An empty parentId makes red a top-level item.
        String red = addItem(data, "", "red");
        String dark = addItem(data, red, "darkred");
        addItem(data, dark, "wine");
        String blue = addItem(data, "", "blue");
        String tree = call(GET, "getDictItemTree", "dataId", data);
        assertEquals(List.of("red", "blue"), read(tree, "$[*].itemCode"));
        assertEquals("wine", read(tree, "$[0].children[0].children[0].itemCode"));
        assertEquals(List.of("darkred"), read(call(GET, "getDictItemList", "dataId", data, "parentId", red), "$[*].itemCode"));
        // The keyword red matches red and darkred; with one per page, page 2 holds darkred.
        assertEquals(List.of("darkred"), read(call(GET, "getDictItemList", "code", "i" + s, "keyword", "red", "pageNo", "2", "pageSize", "1"), "$[*].itemCode"));

        call(PUT, "updateDictItem", "dictItemId", blue, "itemName", "蓝");
        String item = call(GET, "getDictItem", "dictItemId", blue);
        assertEquals("蓝", read(item, "$.itemName"));
        assertEquals(1, read(item, "$.canSelect"));
        // The fourth item added to this dictionary gets orderNum 4, with numbering shared across
        // all levels.
        assertEquals(4, read(item, "$.orderNum"));

        // blue takes red's place and orderNum 1, so blue now comes before red at the top level.
        assertEquals(1, read(call(PUT, "dictItemSort", "sourceId", blue, "targetId", red), "$.orderNum"));
        assertEquals(List.of("blue", "red"), read(call(GET, "getDictItemTree", "dataId", data), "$[*].itemCode"));

        call(PUT, "changeDictItemState", "dictItemIds", dark, "state", "0");
        // The state 0 filter lists only the disabled darkred.
        assertEquals(List.of("darkred"), read(call(GET, "getDictItemList", "dataId", data, "state", "0"), "$[*].itemCode"));

        // Deleting red also deletes its descendants darkred and wine, 3 ids in all, and the item
        // total drops to 1.
        assertEquals(3, read(call(DELETE, "deleteDictItem", "dictItemIds", red), "$.dictItemIds.length()"));
        assertEquals(List.of("blue"), read(call(GET, "getDictItemTree", "dataId", data), "$[*].itemCode"));
        assertEquals(1, read(call(GET, "getDictInfo", "source", "i" + s), "$.itemTotal"));
        assertEquals("字典子项" + red + "不存在", read(call(GET, "getDictItem", "dictItemId", red), "$.message"));
    }

    @Test
    void outOperationsServeItemsByDictionaryCodeHonouringEnabledLeafOnlyAndLevel() throws Exception {
        String s = suffix();
        importDict(s);
        String c = "c" + s;
        // Looks up an item by dictionary code and item code, then disables darkred for the checks
        // below.
        String dark = (String) read(call(GET, "outGetDictItem", "source", c, "code", "darkred"), "$.dictItemId");
        call(PUT, "changeDictItemState", "dictItemIds", dark, "state", "0");

        // Without flags, every item is returned as a flat list, each parent ahead of its children.
        assertEquals(List.of("red", "darkred", "wine", "blue"), read(call(GET, "outGetList", "source", c), "$[*].itemCode"));
        // enabled drops darkred and also wine below it, so a disabled parent hides its
        // descendants.
        assertEquals(List.of("red", "blue"), read(call(GET, "outGetList", "source", c, "enabled", "true"), "$[*].itemCode"));
        String tree = call(GET, "outGetTree", "source", c, "level", "2");
        assertEquals(List.of("darkred"), read(tree, "$[0].children[*].itemCode"));
        // Level 2 cuts the tree below depth 2, so darkred is reported as a leaf even though wine
        // sits under it.
        assertEquals(true, read(tree, "$[0].children[0].leaf"));
        assertEquals(List.of("wine"), read(call(GET, "outGetTree", "source", c, "keyword", "wine"), "$[*].itemCode"));
        // leafOnly keeps only items without children: wine and blue.
        assertEquals(List.of("wine", "blue"), read(call(GET, "outGetRadioList", "source", c, "leafOnly", "true"), "$[*].itemCode"));
        // Adding enabled removes wine, which sits under the disabled darkred, leaving only blue.
        assertEquals(List.of("blue"), read(call(GET, "outGetCheckboxList", "source", c, "enabled", "true", "leafOnly", "true"), "$[*].itemCode"));
        // Level 1 allows only top-level items, so wine is excluded even though its code is listed.
        assertEquals(List.of("red", "blue"), read(call(GET, "outGetCheckboxList", "source", c, "level", "1", "codes", "red,blue,wine"), "$[*].itemCode"));
        assertEquals("字典nosuch" + s + "不存在", read(call(GET, "outGetRadioList", "source", "nosuch" + s), "$.message"));
    }
}
