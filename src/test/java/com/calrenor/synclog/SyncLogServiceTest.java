/*
 * Checks, against the database through JdbcTemplate, how SyncLogService records sync runs. log
 * opens a row in state 0 and returns its id; logSuccess or logFailed then finish that row, and
 * getLastSuccessDate looks across all rows of one sync name. Each test reads the stored columns
 * back through row().
 */
package com.calrenor.synclog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calrenor.ServiceTest;
import com.calrenor.synclog.service.SyncLogService;

import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

@ServiceTest
class SyncLogServiceTest {

    @Autowired
    private SyncLogService syncLogService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private Map<String, Object> row(String id) {
        return jdbcTemplate.queryForMap("SELECT * FROM BOE_SYNC_LOG WHERE SYNC_LOG_ID = ?", id);
    }

    @Test
    void logSuccessAddsCountsAndOverwritesTotal() {
        String id = syncLogService.log(new Date(), "UserSync");
        assertEquals(0, row(id).get("SYNC_STATE"));
        syncLogService.logSuccess(id, new Date(), 10, 5, 2, 1);
        // Expected sums from the asserts: the total takes the last value, 4 replacing 10, while
        // adds become 5+3=8, updates 2+0=2 and deletes 1+1=2.
        syncLogService.logSuccess(id, new Date(), 4, 3, 0, 1);
        Map<String, Object> done = row(id);
        assertEquals(1, done.get("SYNC_STATE"));
        assertEquals(4, done.get("SYNC_DATA_COUNT"));
        assertEquals(8, done.get("SYNC_DATA_ADD_COUNT"));
        assertEquals(2, done.get("SYNC_DATA_UPDATE_COUNT"));
        assertEquals(2, done.get("SYNC_DATA_DEL_COUNT"));
    }

    @Test
    void logFailedCutsResultAtThousandCharacters() {
        String id = syncLogService.log(new Date(), "OrgSync");
        syncLogService.logFailed(id, new Date(), "e".repeat(1500));
        assertEquals(2, row(id).get("SYNC_STATE"));
        // The 1500-character message comes back as exactly 1000 characters, with the run marked
        // state 2.
        assertEquals(1000, ((String) row(id).get("SYNC_RESULT")).length());
    }

    @Test
    void lastSuccessDateIsLatestStartAmongSuccessfulRuns() {
        Date older = new Date(1_700_000_000_000L);
        Date newer = new Date(1_700_000_100_000L);
        Date failedLater = new Date(1_700_000_200_000L);
        syncLogService.logSuccess(syncLogService.log(older, "PostSync"), new Date(), 1, 1, 0, 0);
        syncLogService.logSuccess(syncLogService.log(newer, "PostSync"), new Date(), 1, 1, 0, 0);
        // Neither this failed run nor the unfinished run below may count, although both started
        // later than the newer success.
        syncLogService.logFailed(syncLogService.log(failedLater, "PostSync"), new Date(), "x");
        syncLogService.log(failedLater, "PostSync");

        assertEquals(newer.getTime(), syncLogService.getLastSuccessDate("PostSync").getTime());
        // A sync name with no successful run gives null.
        assertNull(syncLogService.getLastSuccessDate("NeverSynced"));
    }
}
