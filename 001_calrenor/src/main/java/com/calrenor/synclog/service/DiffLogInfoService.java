package com.calrenor.synclog.service;

/**
 * <b>Description: 日志明细接口</b><br>
 */
public interface DiffLogInfoService {

    String TABLE_NAME = "DIFF_LOG_INFO";

    /**
     * @param diffLogInfo 对象
     */
    public void batchAdd(DiffLogInfo[] diffLogInfo);
}
