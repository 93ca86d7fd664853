/*
 * Checks the JSON that each api-data builder produces. Every builder turns a list of rows into an
 * object with a component name and a data part. The rows are string arrays, and lambdas choose
 * which column is the id, title, value or parent. Each result is written out with Jackson and read
 * back with JsonPath, so the asserts see the JSON field names a client would see. The shared
 * fixture includes a row whose parent is not in the list, and the tree builders place that row at
 * the top level.
 */
package com.calrenor.kduck.module.apidata.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calrenor.kduck.module.apidata.builder.model.Tree;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ApiBuildersTest {

    /** {id, title, parent id}: 1 has 2, 2 has 3; 4 names a parent that is not in the list */
    private static final List<String[]> ROWS = Arrays.asList(
            new String[]{"1", "A", null}, new String[]{"2", "B", "1"}, new String[]{"3", "C", "2"}, new String[]{"4", "D", "9"});

    private static DocumentContext json(Object value) throws Exception {
        // Serialising first means the asserts check JSON keys and nesting, not Java getters.
        return JsonPath.parse(new ObjectMapper().writeValueAsString(value));
    }

    @Test
    void optionTabAndTabListBuildersGiveComponentJson() throws Exception {
        // A null row is included, and data still has length 2, so the null row produces an element
        // instead of being skipped.
        DocumentContext select = json(ApiBaseDataBuilder.buildListToJsonObject(Arrays.asList(ROWS.get(0), null), r -> r[1], r -> r[0]));
        assertEquals("RemoteSelect", select.read("$.component"));
        assertEquals("A", select.read("$.data[0].title"));
        assertEquals("1", select.read("$.data[0].value"));
        assertEquals(2, (int) select.read("$.data.length()"));

        // Lambdas give title, value, id and parent id; A and D are the roots because D's parent 9
        // is absent, and C sits two levels below A.
        DocumentContext selectTree = json(ApiBaseDataTreeBuilder.buildListToJsonObject(ROWS, r -> r[1], r -> r[0], r -> r[0], r -> r[2]));
        assertEquals("SelectTreeGroup", selectTree.read("$.component"));
        assertEquals(Arrays.asList("A", "D"), selectTree.read("$.data[*].title"));
        assertEquals("C", selectTree.read("$.data[0].children[0].children[0].title"));

        // The last lambda marks a tab as disabled, so only B (id 2) comes out disabled.
        DocumentContext tabs = json(ApiDynamicTabBuilder.buildListToJsonObject(ROWS.subList(0, 2), r -> r[0], r -> r[1], r -> "2".equals(r[0])));
        assertEquals("DynamicTab", tabs.read("$.component"));
        assertEquals(Arrays.asList(false, true), tabs.read("$.data.classify[*].disabled"));
        assertEquals("B", tabs.read("$.data.classify[1].title"));

        // The list lambda returns the whole row, so list[1] is the title column, "A".
        DocumentContext tabList = json(ApiTableListBuilder.buildListToJsonObject(ROWS.subList(0, 1), r -> r[0], r -> r[1], r -> Arrays.asList(r)));
        assertEquals("TabList", tabList.read("$.component"));
        assertEquals("1", tabList.read("$.data.classify[0].id"));
        assertEquals("A", tabList.read("$.data.classify[0].list[1]"));
    }

    @Test
    void treeBuildersLinkLevelSelectAndCheck() throws Exception {
        // Builds a base tree from id, title and parent id; roots get level 1, so C under A and B
        // is at level 3.
        List<Tree<String[]>> base = ApiTreeBuilder.baseTreeBuilder().buildBaseTree(ROWS, r -> r[0], r -> r[1], r -> r[2]);
        DocumentContext plain = json(ApiTreeBuilder.baseTreeBuilder().buildListToJsonObject(base));
        assertEquals("Tree", plain.read("$.component"));
        assertEquals(Arrays.asList("1", "4"), plain.read("$.data[*].id"));
        assertEquals(3, (int) plain.read("$.data[0].children[0].children[0].level"));
        assertEquals(true, plain.read("$.data[0].children[0].children[0].leaf"));
        assertEquals(false, plain.read("$.data[0].leaf"));
        // D has no children, and its children value reads back as null.
        assertNull(plain.read("$.data[1].children"));

        // 选中3：祖先1、2展开，3本身不展开
        List<Tree<String[]>> single = ApiTreeBuilder.singleTreeBuilder().buildSingleTree(ROWS, r -> r[0], r -> r[1], r -> r[2], "3",
                t -> "4".equals(t.getId()));
        DocumentContext one = json(ApiTreeBuilder.singleTreeBuilder().buildListToJsonObject(single));
        assertEquals("SingleTree", one.read("$.component"));
        assertEquals(true, one.read("$.data[0].expand"));
        assertEquals(true, one.read("$.data[0].children[0].expand"));
        assertEquals(true, one.read("$.data[0].children[0].children[0].selected"));
        assertEquals(false, one.read("$.data[0].children[0].children[0].expand"));
        assertEquals(Arrays.asList(false, true), one.read("$.data[*].disabled"));

        List<Tree<String[]>> multiple = ApiTreeBuilder.multipleTreeBuilder().buildMultipleTree(ROWS, r -> r[0], r -> r[1], r -> r[2],
                t -> "1".equals(t.getId()), t -> "2".equals(t.getId()));
        DocumentContext many = json(ApiTreeBuilder.multipleTreeBuilder().buildListToJsonObject(multiple));
        assertEquals("MultipleTree", many.read("$.component"));
        assertEquals(true, many.read("$.data[0].disabledCheck"));
        // A is expanded because it holds the checked node B, while B itself stays collapsed; D is
        // neither checked nor expanded.
        assertEquals(true, many.read("$.data[0].expand"));
        assertEquals(true, many.read("$.data[0].children[0].checked"));
        assertEquals(false, many.read("$.data[0].children[0].expand"));
        assertEquals(false, many.read("$.data[1].checked"));
    }
}
