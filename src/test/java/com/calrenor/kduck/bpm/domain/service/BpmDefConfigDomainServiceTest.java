/*
 * Checks that BpmDefConfigDomainService reads a process definition config by its code, together
 * with the events that point to it. The rows are inserted directly through JdbcTemplate with fixed
 * column values, so each test can assert those values back field by field. Events belong to a
 * config only through the config code column, and they carry an order number. One test covers
 * field mapping and event order. The other covers an unknown code and a config that has no events.
 */
package com.calrenor.kduck.bpm.domain.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.bpm.domain.entity.BpmProcDefConfig;
import com.calrenor.kduck.bpm.domain.entity.BpmProcDefEvent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

@ServiceTest
class BpmDefConfigDomainServiceTest {

    @Autowired
    private BpmDefConfigDomainService bpmDefConfigDomainService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Writes one config row in which only the code varies; state 1, auto-complete true and
     * smart-complete false are the values the first test expects back.
     */
    private void addConfig(String code) {
        jdbcTemplate.update("INSERT INTO BPM_PROC_DEF_CONFIG (PROC_DEF_CONFIG_CODE, PROCESS_NAME, PROC_DEF_KEY, HANDLER_TYPE, "
                + "PROCESS_TITLE, AUTO_COMPLETE_FIRST_TASK, SMART_COMPLETE_TASK, PROCESS_DEF_CONFIG_STATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                code, "Leave", "bpmDomainTest", "leaveHandler", "Leave of ${userName}", true, false, 1);
    }

    /**
     * The event id is built into both the name and the script text, so an assertion on the script
     * shows which row came back.
     */
    private void addEvent(String id, String code, int orderNum) {
        jdbcTemplate.update("INSERT INTO BPM_PROC_DEF_EVENT (EVENT_ID, EVENT_NAME, SYNC, EVENT_TYPE, EVENT_LISTENER, EVENT_SCRIPTS, "
                + "ORDER_NUM, EVENT_DESC, PROC_DEF_CONFIG_CODE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                id, "notify " + id, 1, "end", "endListener", "notify('" + id + "')", orderNum, "after end", code);
    }

    @Test
    void readsConfigByCodeWithItsEventsInOrder() {
        addConfig("cfg-leave");
        // Order 2 is inserted before order 1, so the expected a-then-b order can only come from
        // ORDER_NUM and not from insertion order.
        addEvent("ev-leave-b", "cfg-leave", 2);
        addEvent("ev-leave-a", "cfg-leave", 1);
        // This event belongs to a different config code and must not appear in the cfg-leave event
        // list.
        addEvent("ev-other-a", "cfg-other", 0);

        BpmProcDefConfig config = bpmDefConfigDomainService.getProcDefConfig("cfg-leave");
        assertEquals("cfg-leave", config.getProcDefConfigCode());
        assertEquals("bpmDomainTest", config.getProcDefKey());
        assertEquals("leaveHandler", config.getHandlerType());
        assertEquals("Leave of ${userName}", config.getProcessTitle());
        assertEquals(Boolean.TRUE, config.getAutoCompleteFirstTask());
        assertEquals(Boolean.FALSE, config.getSmartCompleteTask());
        assertEquals(1, config.getProcessDefConfigState());
        List<BpmProcDefEvent> events = config.getEvents();
        // Expects exactly ev-leave-a (order 1) and then ev-leave-b (order 2); ev-other-a is
        // filtered out by config code.
        assertEquals(List.of("ev-leave-a", "ev-leave-b"), events.stream().map(BpmProcDefEvent::getEventId).collect(Collectors.toList()));
        BpmProcDefEvent first = events.get(0);
        assertEquals("notify('ev-leave-a')", first.getEventScripts());
        assertEquals(1, first.getOrderNum());
        assertEquals(1, first.getSync());
        assertEquals("endListener", first.getEventListener());
        assertEquals("cfg-leave", first.getProcDefConfigCode());
    }

    @Test
    void unknownCodeGivesNullAndAConfigWithoutEventsHasNone() {
        assertNull(bpmDefConfigDomainService.getProcDefConfig("cfg-unknown"));
        addConfig("cfg-plain");
        // A config with no event rows yields null for its events rather than an empty list, so
        // callers must check for null.
        assertNull(bpmDefConfigDomainService.getProcDefConfig("cfg-plain").getEvents());
    }
}
