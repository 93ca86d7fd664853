package com.calrenor.log.service;

/**
 * <b>Description: </b>记录操作日志接口<br>
 */
public interface RecordLogService {
    /**
     * 表名称
     */
    String TABLE_NAME = "K_RECORD_LOG";

    /**
     * 描述: 生成操作日志
     * 参数: [logDesc 日志描述, params 请求参数，会被转换为json字符串持久入库]
     * 返回: java.lang.String 操作日志ID
     */
    String generateLog(String logDesc, Object params);

    /**
     * 操作成功
     *
     * @param logId   日志ID
     * @param rtValue 返回值，会被转换为json字符串持久入库
     */
    void logSuccess(String logId, Object rtValue);

    /**
     * 打印异常
     *
     * @param logId            日志ID
     * @param errMsg           错误信息
     */
    void logException(String logId, String errMsg);

    /**
     * 描述: 打印异常
     *
     * @param logId
     * @param throwable 异常对象
     * @return void
     */
    void logException(String logId, Exception throwable);
}
