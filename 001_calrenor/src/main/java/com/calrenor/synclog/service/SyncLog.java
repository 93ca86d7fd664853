/*
 * Typed accessors over a ValueMap for one synchronisation run: the object synchronised, start and
 * end times, a state, a result text and four counts of records processed. Each setter stores under
 * a key constant and each getter reads it back with the accessor for its type: Date for times,
 * Integer for state and counts, String for the rest.
 */
package com.calrenor.synclog.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * <b>Description: 同步日志实体</b><br>
 */
public class SyncLog extends ValueMap {
    /**
     * Row identifier; SyncLogService.log returns a String that later calls take as syncLogId.
     */
    public static final String SYNC_LOG_ID = "syncLogId";
    /**
     * Start and end times are separate keys; logSuccess and logFailed in SyncLogService both take
     * an end time.
     */
    public static final String SYNC_START_TIME = "syncStartTime";
    public static final String SYNC_END_TIME = "syncEndTime";
    public static final String SYNC_OBJECT = "syncObject";
    /**
     * SyncLogService declares PEDDING 0, SUCCESS 1 and FAILED 2 as state values for this key.
     */
    public static final String SYNC_STATE = "syncState";
    /**
     * Free text; SyncLogService.logFailed takes it as a parameter alongside the end time.
     */
    public static final String SYNC_RESULT = "syncResult";
    /**
     * The total and the three add, update and delete counts are separate keys, and nothing here
     * keeps them consistent with each other.
     */
    public static final String SYNC_DATA_COUNT = "syncDataCount";
    public static final String SYNC_DATA_ADD_COUNT = "syncDataAddCount";
    public static final String SYNC_DATA_UPDATE_COUNT = "syncDataUpdateCount";
    public static final String SYNC_DATA_DEL_COUNT = "syncDataDelCount";

    public SyncLog() {
        super();
    }

    /**
     * Wraps an existing map so the getters read its entries under the same key constants.
     */
    public SyncLog(Map<String, Object> map) {
        super(map);
    }

    /**
     * 方法: 设置：主键
     */
    public void setSyncLogId(String syncLogId) {
        super.setValue(SYNC_LOG_ID, syncLogId);
    }

    /**
     * 方法: 获取：主键
     *
     * @return: java.lang.String
     */
    public String getSyncLogId() {
        return super.getValueAsString(SYNC_LOG_ID);
    }

    /**
     * 方法: 设置：同步开始时间
     */
    public void setSyncStartTime(Date syncStartTime) {
        super.setValue(SYNC_START_TIME, syncStartTime);
    }

    /**
     * 方法: 获取：同步开始时间
     *
     * @return: java.util.Date
     */
    public Date getSyncStartTime() {
        return super.getValueAsDate(SYNC_START_TIME);
    }

    /**
     * 方法: 设置：同步结束时间
     */
    public void setSyncEndTime(Date syncEndTime) {
        super.setValue(SYNC_END_TIME, syncEndTime);
    }

    /**
     * 方法: 获取：同步结束时间
     *
     * @return: java.util.Date
     */
    public Date getSyncEndTime() {
        return super.getValueAsDate(SYNC_END_TIME);
    }

    /**
     * 方法: 设置：同步对象
     */
    public void setSyncObject(String syncObject) {
        super.setValue(SYNC_OBJECT, syncObject);
    }

    /**
     * 方法: 获取：同步对象
     *
     * @return: java.lang.String
     */
    public String getSyncObject() {
        return super.getValueAsString(SYNC_OBJECT);
    }

    /**
     * 方法: 设置：同步状态
     */
    public void setSyncState(Integer syncState) {
        // Takes an Integer, so the SyncLogService state constants can be passed directly.
        super.setValue(SYNC_STATE, syncState);
    }

    /**
     * 方法: 获取：同步状态
     *
     * @return: java.lang.Integer
     */
    public Integer getSyncState() {
        return super.getValueAsInteger(SYNC_STATE);
    }

    /**
     * 方法: 设置：同步结果
     */
    public void setSyncResult(String syncResult) {
        super.setValue(SYNC_RESULT, syncResult);
    }

    /**
     * 方法: 获取：同步结果
     *
     * @return: java.lang.String
     */
    public String getSyncResult() {
        return super.getValueAsString(SYNC_RESULT);
    }

    /**
     * 方法: 设置：同步数据件数
     */
    public void setSyncDataCount(Integer syncDataCount) {
        super.setValue(SYNC_DATA_COUNT, syncDataCount);
    }

    /**
     * 方法: 获取：同步数据件数
     *
     * @return: java.lang.Integer
     */
    public Integer getSyncDataCount() {
        // Counts are Integer objects, so setters accept null and int arguments are boxed.
        return super.getValueAsInteger(SYNC_DATA_COUNT);
    }

    /**
     * 方法: 设置：同步新增数据件数
     */
    public void setSyncDataAddCount(Integer syncDataAddCount) {
        super.setValue(SYNC_DATA_ADD_COUNT, syncDataAddCount);
    }

    /**
     * 方法: 获取：同步新增数据件数
     *
     * @return: java.lang.Integer
     */
    public Integer getSyncDataAddCount() {
        return super.getValueAsInteger(SYNC_DATA_ADD_COUNT);
    }

    /**
     * 方法: 设置：同步更新数据件数
     */
    public void setSyncDataUpdateCount(Integer syncDataUpdateCount) {
        super.setValue(SYNC_DATA_UPDATE_COUNT, syncDataUpdateCount);
    }

    /**
     * 方法: 获取：同步更新数据件数
     *
     * @return: java.lang.Integer
     */
    public Integer getSyncDataUpdateCount() {
        return super.getValueAsInteger(SYNC_DATA_UPDATE_COUNT);
    }

    /**
     * 方法: 设置：同步删除数据件数
     */
    public void setSyncDataDelCount(Integer syncDataDelCount) {
        super.setValue(SYNC_DATA_DEL_COUNT, syncDataDelCount);
    }

    /**
     * 方法: 获取：同步删除数据件数
     *
     * @return: java.lang.Integer
     */
    public Integer getSyncDataDelCount() {
        return super.getValueAsInteger(SYNC_DATA_DEL_COUNT);
    }
}
