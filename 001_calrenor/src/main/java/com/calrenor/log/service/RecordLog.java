/*
 * Typed accessors over a ValueMap for one operation log row: each setter puts its value under a
 * key constant and each getter reads it back with the ValueMap accessor for its type.
 * RecordLogServiceImpl builds these maps, filling different subsets of keys when a log is opened
 * and when it is closed.
 */
package com.calrenor.log.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * <b>Description: </b>操作日志模型<br>
 */
public class RecordLog extends ValueMap {
    /**
     * Row identifier; RecordLogServiceImpl leaves it unset on insert and sets it on the maps it
     * later passes to update.
     */
    public static final String RECORD_LOG_ID = "recordLogId";
    public static final String LOG_DESC = "logDesc";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    /**
     * Holds JSON text; the service writes an empty string when the parameters are null or cannot
     * be serialised.
     */
    public static final String LOG_PARAMS = "logParams";
    public static final String LOG_RT_VALUE = "logRtValue";
    /**
     * The service writes 0 when a log is opened, 1 on success and -1 on failure.
     */
    public static final String LOG_STATUS = "logStatus";
    /**
     * When filled from an exception, holds the message, then " : ", then at most 15 stack frames,
     * one per line.
     */
    public static final String ERR_MSG = "errMsg";

    /**
     * Empty record; the service starts from this and sets only the keys a given write needs.
     */
    public RecordLog() {
        super();
    }

    public RecordLog(Map<String, Object> map) {
        super(map);
    }

    /**
     * 设置：操作日志ID
     *
     */
    public void setRecordLogId(String recordLogId) {
        super.setValue(RECORD_LOG_ID, recordLogId);
    }

    /**
     * 获取：操作日志ID
     *
     * @return
     */
    public String getRecordLogId() {
        return super.getValueAsString(RECORD_LOG_ID);
    }

    /**
     * 设置：操作日志描述
     *
     */
    public void setLogDesc(String logDesc) {
        super.setValue(LOG_DESC, logDesc);
    }

    /**
     * 获取：操作日志描述
     *
     * @return
     */
    public String getLogDesc() {
        return super.getValueAsString(LOG_DESC);
    }

    /**
     * 设置：操作开始时间
     *
     */
    public void setStartTime(Date startTime) {
        super.setValue(START_TIME, startTime);
    }

    /**
     * 获取：操作开始时间
     *
     * @return
     */
    public Date getStartTime() {
        return super.getValueAsDate(START_TIME);
    }

    /**
     * 设置：操作结束时间
     *
     */
    public void setEndTime(Date endTime) {
        super.setValue(END_TIME, endTime);
    }

    /**
     * 获取：操作结束时间
     *
     * @return
     */
    public Date getEndTime() {
        return super.getValueAsDate(END_TIME);
    }

    /**
     * 设置：操作请求参数
     *
     */
    public void setLogParams(String logParams) {
        super.setValue(LOG_PARAMS, logParams);
    }

    /**
     * 获取：操作请求参数
     *
     * @return
     */
    public String getLogParams() {
        return super.getValueAsString(LOG_PARAMS);
    }

    /**
     * 设置：返回结果
     *
     */
    public void setLogRtValue(String logRtValue) {
        super.setValue(LOG_RT_VALUE, logRtValue);
    }

    /**
     * 获取：返回结果
     *
     * @return
     */
    public String getLogRtValue() {
        return super.getValueAsString(LOG_RT_VALUE);
    }

    /**
     * 设置：操作状态（1：成功，0：正在运行，-1：失败）
     *
     */
    public void setLogStatus(Integer logStatus) {
        super.setValue(LOG_STATUS, logStatus);
    }

    /**
     * 获取：操作状态（1：成功，0：正在运行，-1：失败）
     *
     * @return
     */
    public Integer getLogStatus() {
        return super.getValueAsInteger(LOG_STATUS);
    }

    /**
     * 设置：异常信息
     *
     */
    public void setErrMsg(String errMsg) {
        super.setValue(ERR_MSG, errMsg);
    }

    /**
     * 获取：异常信息
     *
     * @return
     */
    public String getErrMsg() {
        return super.getValueAsString(ERR_MSG);
    }
}
