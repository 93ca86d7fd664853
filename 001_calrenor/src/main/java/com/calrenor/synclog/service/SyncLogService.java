/*
 * Contract for recording synchronisation runs: log opens an entry and returns its id, and
 * logFailed or logSuccess closes that id with an end time and either a result text or counts.
 */
package com.calrenor.synclog.service;

import java.util.Date;

/**
 * <b>Description: 日志接口</b><br>
 */
public interface SyncLogService {
    String TABLE_CODE = "BOE_SYNC_LOG";

    /**
     * State codes for a run: pending 0, success 1, failed 2.
     */
    Integer PEDDING = 0, SUCCESS = 1, FAILED = 2;

    String log(Date startTime, String syncObject);

    void logFailed(String syncLogId,Date syncEndTime, String syncResult);

    void logSuccess(String syncLogId, Date syncEndTime, Integer syncDataCount, Integer syncDataAddCount, Integer syncDataUpdateCount, Integer syncDataDelCount);

    /**
     * @param syncObject 同步对象
     * @RETURN date
     */
    Date getLastSuccessDate(String syncObject);

}
