/*
 * Checks the writes into DIFF_LOG and DIFF_LOG_INFO, reading the results back with JdbcTemplate.
 * Single and batch adds of DiffLog entries each get a CREATE_TIME. batchAdd of DiffLogInfo stores
 * one row per entry, and a failing insert is swallowed.
 */
package com.calrenor.log;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.calrenor.ServiceTest;
import com.calrenor.log.diff.DiffLog;
import com.calrenor.log.diff.DiffLogService;
import com.calrenor.synclog.service.DiffLogInfo;
import com.calrenor.synclog.service.DiffLogInfoService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

@ServiceTest
class DiffLogServiceTest {

    @Autowired
    private DiffLogService diffLogService;

    @Autowired
    private DiffLogInfoService diffLogInfoService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * No create time is set here, so the CREATE_TIME asserted below must be filled in by the
     * service.
     */
    private static DiffLog diffLog(String objectId) {
        DiffLog log = new DiffLog();
        log.setObjectId(objectId);
        log.setObjectName("对象" + objectId);
        log.setOperateName("修改");
        return log;
    }

    @Test
    void addDiffLogStampsCreateTimeAndBatchAddStoresEach() {
        diffLogService.addDiffLog(diffLog("dl-1"));
        assertNotNull(jdbcTemplate.queryForMap("SELECT * FROM DIFF_LOG WHERE OBJECT_ID = 'dl-1'").get("CREATE_TIME"));

        diffLogService.batchAddDiffLog(List.of(diffLog("dl-2"), diffLog("dl-3")));
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT * FROM DIFF_LOG WHERE OBJECT_ID IN ('dl-2', 'dl-3')");
        assertEquals(2, rows.size());
        assertNotNull(rows.get(0).get("CREATE_TIME"));
        assertNotNull(rows.get(1).get("CREATE_TIME"));
    }

    @Test
    void batchAddStoresFieldChangesAndOnlyLogsAFailedSave() {
        diffLogInfoService.batchAdd(new DiffLogInfo[]{
                new DiffLogInfo("log-9", String.class, "name", "旧", "新"),
                new DiffLogInfo("log-9", String.class, "phone", "1", "2")});
        // CLASS_NAME holds the simple name "String" for String.class.
        assertEquals(2, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM DIFF_LOG_INFO WHERE OBJECT_ID = 'log-9' AND CLASS_NAME = 'String'", Integer.class));

        // The 300-character third value is expected to make the insert fail. batchAdd must not
        // throw, and nothing is stored for log-10.
        DiffLogInfo broken = new DiffLogInfo("log-10", String.class, "x".repeat(300), "a", "b");
        assertDoesNotThrow(() -> diffLogInfoService.batchAdd(new DiffLogInfo[]{broken}));
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM DIFF_LOG_INFO WHERE OBJECT_ID = 'log-10'", Integer.class));
    }
}
