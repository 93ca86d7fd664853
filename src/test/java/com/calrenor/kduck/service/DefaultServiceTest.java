/*
 * Checks the base service rules through SyncLogServiceImpl and the sync log entity: ids generated
 * on add, updates limited to the keys given, conditions left out when their parameter is blank,
 * page clamping with field binding, and tree building from a flat list. The entity is looked up as
 * both "boe_sync_log" and "BOE_SYNC_LOG", so the name lookup ignores case.
 */
package com.calrenor.kduck.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.synclog.service.impl.SyncLogServiceImpl;
import com.calrenor.kduck.utils.BeanDefUtils;
import com.calrenor.kduck.utils.TreeNodeUtils;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The rules of the base framework that every service stands on.
 */
@ServiceTest
class DefaultServiceTest {

    @Autowired
    private SyncLogServiceImpl service;

    private ValueMap log(String id, String object, int state) {
        // Keys are attribute names, not column names, and the row map is returned so tests can
        // read what add wrote back.
        ValueMap row = new ValueMap(ParamMap.create("syncLogId", id).set("syncObject", object).set("syncState", state).toMap());
        service.add("boe_sync_log", row);
        return row;
    }

    private List<ValueMap> select(Map<String, Object> params, String column, ConditionType type, String param) {
        SelectBuilder builder = new SelectBuilder(service.getEntityDef("BOE_SYNC_LOG"), params);
        // Every query keeps only rows whose SYNC_OBJECT begins with the "prefix" parameter. The
        // extra condition reads its value from the named parameter, and ordering by id keeps
        // result positions stable.
        builder.where("SYNC_OBJECT", ConditionType.BEGIN_WITH, "prefix").and(column, type, param).orderBy().asc("SYNC_LOG_ID");
        return service.list(builder.build());
    }

    @Test
    void addGeneratesMissingIdsKeepsGivenOnesAndUpdateChangesOnlyGivenKeys() {
        ValueMap generated = new ValueMap(Map.of("syncObject", "gen"));
        // With no id given, add returns a generated id and also writes it into the passed map
        // under syncLogId. An id that is given is kept and returned.
        Object id = service.add("BOE_SYNC_LOG", generated);
        assertEquals(id, generated.get("syncLogId"));
        assertEquals("kept-1", service.add("BOE_SYNC_LOG", new ValueMap(Map.of("syncLogId", "kept-1", "syncObject", "k"))));

        // Only syncState changes and syncObject stays "k". An update map without the key is
        // refused with IllegalArgumentException, and an unknown id from get gives null.
        service.update("BOE_SYNC_LOG", Map.of("syncLogId", "kept-1", "syncState", 2));
        ValueMap row = service.get("BOE_SYNC_LOG", "kept-1");
        assertEquals("k", row.getValueAsString("syncObject"));
        assertEquals(2L, row.getValueAsLong("syncState"));
        assertThrows(IllegalArgumentException.class, () -> service.update("BOE_SYNC_LOG", Map.of("syncState", 1)));
        assertNull(service.get("BOE_SYNC_LOG", "no-such-id"));
    }

    @Test
    void emptyConditionsAreLeftOutAndLiteralsAndLikeWildcardsHold() {
        log("c1", "cond_a", 1);
        log("c2", "cond_b", 2);
        log("c3", "condXa", 1);
        // With prefix "cond_", row c3 "condXa" is left out, so "_" is matched literally rather
        // than as a LIKE wildcard, and the base result is c1 and c2. An empty string, an empty
        // array and an absent key each drop their condition, so those three queries still return
        // 2.
        Map<String, Object> params = ParamMap.create("prefix", "cond_").set("empty", "").set("none", new String[0]).toMap();
        assertEquals(2, select(params, "SYNC_STATE", ConditionType.EQUALS, "empty").size());
        assertEquals(2, select(params, "SYNC_LOG_ID", ConditionType.IN, "none").size());
        assertEquals(2, select(params, "SYNC_LOG_ID", ConditionType.NOT_EQUALS, "missing").size());
        // "${1}" is taken as the literal 1, so only c1 matches, since c3 is already outside the
        // prefix.
        assertEquals(List.of("c1"), select(params, "SYNC_STATE", ConditionType.EQUALS, "${1}").stream().map(r -> r.get("syncLogId")).toList());
        params.put("ids", new String[]{"c2", "c3"});
        // Of ids c2 and c3, only c2 passes the prefix, giving 1 row.
        assertEquals(1, select(params, "SYNC_LOG_ID", ConditionType.IN, "ids").size());
    }

    @Test
    void pagingFillsCountAndBoundFieldsComeBackUnderAttributeNames() {
        for (int i = 0; i < 5; i++) {
            log("p" + i, "paged", i);
        }
        BeanEntityDef entity = service.getEntityDef("boe_sync_log");
        SelectBuilder builder = new SelectBuilder(ParamMap.create("object", "paged").toMap());
        // Only syncLogId and syncState are bound, and the unknown "noSuchAttr" adds no key to the
        // result maps.
        builder.bindFields("s", BeanDefUtils.includeField(entity.getFieldList(), "syncLogId", "syncState", "noSuchAttr"));
        builder.from("s", entity).where("s.SYNC_OBJECT", ConditionType.EQUALS, "object").orderBy().desc("s.SYNC_STATE");
        Page page = new Page();
        page.setPageSize(2);
        // Page 9 is out of range. With 5 rows and page size 2 there are 3 pages, so the page is
        // clamped to 3, which holds the fifth row in descending state order: p0 with state 0.
        page.setCurrentPage(9);
        List<ValueMap> rows = service.list(builder.build(), page);
        assertEquals(5, page.getCount());
        assertEquals(3, page.getCurrentPage());
        assertEquals(List.of(Map.of("syncLogId", "p0", "syncState", 0)), rows);
        assertTrue(service.exist(builder.build()));
    }

    @Test
    void treeTakesParentsListedAfterChildrenAndOrphansAsRoots() {
        ValueMapList list = new ValueMapList();
        list.add(new ValueMap(Map.of("id", "c", "title", "C", "pid", "r")));
        list.add(new ValueMap(Map.of("id", "o", "title", "O", "pid", "gone")));
        list.add(new ValueMap(Map.of("id", "r", "title", "R", "pid", "")));
        // Child c comes before its parent r and is still attached. Node o, whose parent "gone" is
        // absent, becomes a root, as does r with an empty parent, and roots keep the input order.
        List<TreeNodeUtils.Node<ValueMap>> roots = TreeNodeUtils.formatTreeNode(list, "id", "title", "pid");
        assertEquals(List.of("o", "r"), roots.stream().map(TreeNodeUtils.Node::getId).toList());
        assertEquals("C", roots.get(1).getChildren().get(0).getTitle());
        assertFalse(roots.get(0).getChildren().iterator().hasNext());
    }
}
