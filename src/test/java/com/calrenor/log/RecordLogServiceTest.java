/*
 * Follows one K_RECORD_LOG row through its life. generateLog inserts it with status 0, the
 * description, params as JSON and a start time, and returns its id. logSuccess then sets status 1,
 * the return value as JSON and an end time. logException instead sets status -1 and stores either
 * a plain message or an exception's message with at most 15 stack frames.
 */
package com.calrenor.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrenor.ServiceTest;
import com.calrenor.log.service.RecordLogService;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

@ServiceTest
class RecordLogServiceTest {

    @Autowired
    private RecordLogService recordLogService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private Map<String, Object> row(String id) {
        return jdbcTemplate.queryForMap("SELECT * FROM K_RECORD_LOG WHERE RECORD_LOG_ID = ?", id);
    }

    @Test
    void generateLogThenSuccessStoresParamsAndReturnValueAsJson() {
        String id = recordLogService.generateLog("导入用户", Map.of("name", "张三"));
        Map<String, Object> started = row(id);
        assertEquals("导入用户", started.get("LOG_DESC"));
        // The map has a single entry, so the JSON text has a fixed key order.
        assertEquals("{\"name\":\"张三\"}", started.get("LOG_PARAMS"));
        assertEquals(0, started.get("LOG_STATUS"));
        assertNotNull(started.get("START_TIME"));
        assertNull(started.get("END_TIME"));

        recordLogService.logSuccess(id, new int[]{1, 2});
        Map<String, Object> done = row(id);
        assertEquals(1, done.get("LOG_STATUS"));
        // An int array is stored as the JSON array "[1,2]".
        assertEquals("[1,2]", done.get("LOG_RT_VALUE"));
        assertNotNull(done.get("END_TIME"));
        assertEquals("导入用户", done.get("LOG_DESC"));
    }

    @Test
    void logExceptionKeepsMessageAndAtMostFifteenFrames() {
        // Null params are accepted, and two calls give distinct ids.
        String first = recordLogService.generateLog("a", null);
        String second = recordLogService.generateLog("b", null);
        assertTrue(!first.equals(second));
        recordLogService.logException(first, "失败了");
        assertEquals(-1, row(first).get("LOG_STATUS"));
        assertEquals("失败了", row(first).get("ERR_MSG"));

        Exception deep = new IllegalStateException("boom");
        // The stack is the test's own call site, so its depth depends on the runner. That is why
        // the expected line count is min(15, frames).
        deep.setStackTrace(new Exception().getStackTrace());
        recordLogService.logException(second, deep);
        String message = (String) row(second).get("ERR_MSG");
        assertTrue(message.startsWith("boom : "));
        // The message starts with "boom : " and has as many lines as frames kept, so the first
        // frame shares the line with the message.
        assertEquals(Math.min(15, deep.getStackTrace().length), message.split("\n").length);
        assertEquals(-1, row(second).get("LOG_STATUS"));
    }
}
