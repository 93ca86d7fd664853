/*
 * Writes a whole array of field-level diff records into the DIFF_LOG_INFO table in one batch
 * through the inherited DefaultService.
 */
package com.calrenor.synclog.service.impl;

import com.calrenor.kduck.service.DefaultService;
import com.calrenor.synclog.service.DiffLogInfo;
import com.calrenor.synclog.service.DiffLogInfoService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

@Service
public class DiffLogInfoServiceImpl extends DefaultService implements DiffLogInfoService {

    private  static Log log = LogFactory.getLog(DiffLogInfoServiceImpl.class);

    @Override
    public void batchAdd(DiffLogInfo[] diffLogInfos) {
        // Any exception from the batch insert is caught and only logged, so the method returns
        // normally even when the save fails.
        try {
            super.batchAdd("DIFF_LOG_INFO", diffLogInfos);

        }catch (Exception e){
            log.error("保存字段日志失败",e);
        }
    }
}
