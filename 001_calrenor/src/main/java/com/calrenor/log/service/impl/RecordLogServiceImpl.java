/*
 * Records an operation's lifecycle in K_RECORD_LOG: generateLog inserts an open row with start
 * time and status 0 and returns its id, and logSuccess or logException later write end time,
 * status and result or error for that id. Parameters and return values are stored as JSON through
 * the injected ObjectMapper.
 */
package com.calrenor.log.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.log.service.RecordLog;
import com.calrenor.log.service.RecordLogService;

import java.io.Serializable;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RecordLogServiceImpl extends DefaultService implements RecordLogService {
    @Autowired
    private ObjectMapper objectMapper;

    @Override
    public String generateLog(String logDesc, Object params) {
        RecordLog log = new RecordLog();
        log.setLogDesc(logDesc);
        log.setLogParams(object2String(params));
        log.setStartTime(new Date());
        log.setLogStatus(0);
        // The id returned by the inherited add is what callers pass back to logSuccess or
        // logException.
        Serializable logId = super.add(TABLE_NAME, log);
        return logId.toString();
    }

    @Override
    public void logSuccess(String logId, Object rtValue) {
        // Only the id and the closing fields are set, so the start time and parameters written
        // earlier are not included in this map.
        RecordLog log = new RecordLog();
        log.setRecordLogId(logId);
        log.setEndTime(new Date());
        log.setLogStatus(1);
        log.setLogRtValue(object2String(rtValue));
        super.update(TABLE_NAME, log);
    }

    @Override
    public void logException(String logId, String errMsg) {
        RecordLog log = new RecordLog();
        log.setRecordLogId(logId);
        log.setEndTime(new Date());
        log.setLogStatus(-1);
        log.setErrMsg(errMsg);
        super.update(TABLE_NAME, log);
    }

    @Override
    public void logException(String logId, Exception e) {
        StringBuilder sb = new StringBuilder();
        if (e != null) {
            // A null message is appended as the text "null"; a null exception leaves the error
            // text empty.
            sb.append(e.getMessage()).append(" : ");
            StackTraceElement[] traces = e.getStackTrace();
            // Caps the trace at 15 frames: 40 frames gives 15 lines, 3 frames gives 3.
            for (int i = 0, len = traces.length > 15 ? 15 : traces.length; i < len; i++) {
                sb.append(traces[i]).append('\n');
            }
        }
        this.logException(logId, sb.toString());
    }

    /**
     * 描述: 对象转json字符串
     *
     * @param obj obj
     * @return java.lang.String 转换后的json字符串
     */
    private String object2String(Object obj) {
        // Null input and serialisation failures both yield an empty string instead of an
        // exception.
        if (obj != null) {
            try {
                return objectMapper.writeValueAsString(obj);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
