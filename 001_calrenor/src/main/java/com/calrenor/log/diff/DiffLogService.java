package com.calrenor.log.diff;

import java.util.List;

/**
 * @describe：日志接口
 *
 */
public interface DiffLogService {
    String TABLE_NAME = "diff_log";
    /**
     * 描述: 新增日志
     *
     * @param diffLog
     * @return void
     */
    void addDiffLog(DiffLog diffLog);
    void batchAddDiffLog(List<DiffLog> diffLogs);
}
