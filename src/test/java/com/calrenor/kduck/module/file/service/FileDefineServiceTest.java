/*
 * Checks FileDefineService's storage rules and how FileNameMatcher picks a rule for a file name.
 * Each test uses its own extension-like match rule so that defines from other tests in the shared
 * database do not change which one matches. Changing a config creates a new version linked by
 * history id, and the old row becomes history. Only one define holds the default, and it cannot be
 * disabled. Priority decides among rules that match the same name, and a name that matches no rule
 * falls back to the default.
 */
package com.calrenor.kduck.module.file.service;

import static com.calrenor.kduck.module.file.service.FileDefineService.DEFAULT;
import static com.calrenor.kduck.module.file.service.FileDefineService.DISABLE;
import static com.calrenor.kduck.module.file.service.FileDefineService.ENABLE;
import static com.calrenor.kduck.module.file.service.FileDefineService.HISTORY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrenor.ServiceTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Storage rules: versions, default, state, priority and the choice of a rule for a file name.
 */
@ServiceTest
class FileDefineServiceTest {

    @Autowired
    private FileDefineService fileDefineService;

    @Autowired
    private FileNameMatcher fileNameMatcher;

    private FileDefine define(String name, String matchRule) {
        FileDefine define = new FileDefine();
        define.setFileDefineName(name);
        define.setDefineRuleClass("blobRuleResolver");
        define.setMatchRule(matchRule);
        define.setFileDefineConfig("v1");
        // The service fills in the id and the history id on the passed object, and the tests read
        // both back.
        fileDefineService.addFileDefine(define);
        return define;
    }

    private List<String> ids(List<FileDefine> defines) {
        return defines.stream().map(FileDefine::getFileDefineId).collect(Collectors.toList());
    }

    @Test
    void updateConfigAddsNewVersionAndKeepsOldAsHistory() {
        FileDefine define = define("versions-8", ".v8a");
        String oldId = define.getFileDefineId();
        // A newly added define starts at priority 0.
        assertEquals(0, fileDefineService.getFileDefine(oldId).getPriority());

        // The config is not edited in place: the old row becomes HISTORY, and a new enabled row
        // with a new id shares its history id.
        fileDefineService.updateConfig(oldId, "v2");
        assertEquals(HISTORY, fileDefineService.getFileDefine(oldId).getState());
        FileDefine current = fileDefineService.listFileDefine(ENABLE).stream()
                .filter(d -> define.getHistoryId().equals(d.getHistoryId())).findFirst().orElseThrow();
        assertNotEquals(oldId, current.getFileDefineId());
        assertEquals("v2", current.getFileDefineConfig());
        // The history of the new version lists exactly the old row.
        assertEquals(List.of(oldId), ids(fileDefineService.listHistory(current.getFileDefineId())));
        // Matching a name now returns the new version, not the history row.
        assertEquals(current.getFileDefineId(), fileNameMatcher.matcher("a.v8a").getFileDefineId());
    }

    @Test
    void defaultMovesToOneDefineWhichCannotBeDisabled() {
        FileDefine first = define("default-8a", ".d8a");
        FileDefine second = define("default-8b", ".d8b");
        fileDefineService.updateDefault(first.getFileDefineId());
        fileDefineService.updateDefault(second.getFileDefineId());
        List<FileDefine> defaults = fileDefineService.listFileDefine(null).stream()
                .filter(d -> d.getDefaultRule() == DEFAULT).collect(Collectors.toList());
        // Setting the second define as default takes the default away from the first, so exactly
        // one define carries DEFAULT across all states.
        assertEquals(List.of(second.getFileDefineId()), ids(defaults));
        // A name that matches no rule falls back to the default define.
        assertEquals(second.getFileDefineId(), fileNameMatcher.matcher("report.n8-none").getFileDefineId());

        // the default one stays enabled, the other one is switched off and on
        fileDefineService.updateState(second.getFileDefineId(), DISABLE);
        // The request to disable the default is ignored without an error, and its state stays
        // ENABLE.
        assertEquals(ENABLE, fileDefineService.getFileDefine(second.getFileDefineId()).getState());
        fileDefineService.updateState(first.getFileDefineId(), DISABLE);
        assertFalse(ids(fileDefineService.listFileDefine(ENABLE)).contains(first.getFileDefineId()));
        assertTrue(ids(fileDefineService.listFileDefine(DISABLE)).contains(first.getFileDefineId()));
        fileDefineService.updateState(first.getFileDefineId(), ENABLE);
        assertTrue(ids(fileDefineService.listFileDefine(ENABLE)).contains(first.getFileDefineId()));
    }

    @Test
    void priorityDecidesWhichMatchingRuleWins() {
        FileDefine older = define("order-8a", ".o8x");
        FileDefine newer = define("order-8b", ".o8x");
        // Both rules match, both start at priority 0, and the newer define wins.
        assertEquals(newer.getFileDefineId(), fileNameMatcher.matcher("a.o8x").getFileDefineId());

        fileDefineService.updateOrder(older.getFileDefineId(), 0);
        List<String> enabled = ids(fileDefineService.listFileDefine(ENABLE));
        // After older moves to position 0, the enabled list puts it ahead of newer, and the
        // matcher follows that same ranking.
        assertTrue(enabled.indexOf(older.getFileDefineId()) < enabled.indexOf(newer.getFileDefineId()));
        assertEquals(older.getFileDefineId(), fileNameMatcher.matcher("a.o8x").getFileDefineId());
        // .o8y matches no rule, so the default define is chosen.
        assertEquals(DEFAULT, fileNameMatcher.matcher("a.o8y").getDefaultRule());
    }

}
