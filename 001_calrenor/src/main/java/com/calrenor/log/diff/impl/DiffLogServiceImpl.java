/*
 * Inserts diff logs into the diff_log table through the inherited DefaultService, stamping each
 * record's create time just before the write.
 */
package com.calrenor.log.diff.impl;

import com.calrenor.kduck.service.DefaultService;
import com.calrenor.log.diff.DiffLog;
import com.calrenor.log.diff.DiffLogService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @describe：日志实现类
 *
 */
@Service
public class DiffLogServiceImpl extends DefaultService implements DiffLogService {

    @Override
    public void addDiffLog(DiffLog diffLog) {
        diffLog.setCreateTime(new Date());
        super.add(TABLE_NAME, diffLog);
    }
    public void batchAddDiffLog(List<DiffLog> diffLogs){
        // One Date is shared by the whole batch, so every record in a call gets an identical
        // create time.
        Date createTime = new Date();
        diffLogs.forEach(diffLog -> diffLog.setCreateTime(createTime));
        super.batchAdd(TABLE_NAME,diffLogs);
    }
}
