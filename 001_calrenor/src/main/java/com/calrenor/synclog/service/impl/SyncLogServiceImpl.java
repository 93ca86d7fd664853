/*
 * Tracks each sync run as one row in BOE_SYNC_LOG. log inserts a PEDDING row and returns its key,
 * and the caller passes that key to logSuccess or logFailed to close the same row with an end time
 * and a final state. getLastSuccessDate reads these rows back to find when a given object last
 * synced successfully.
 */
package com.calrenor.synclog.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.utils.BeanDefUtils;
import com.calrenor.synclog.service.SyncLog;
import com.calrenor.synclog.service.SyncLogService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SyncLogServiceImpl extends DefaultService implements SyncLogService {

    @Override
    public String log(Date syncTime,String className) {
        SyncLog syncLog = new SyncLog();
        syncLog.setSyncStartTime(syncTime);
        syncLog.setSyncState(PEDDING);
        syncLog.setSyncObject(className);
        // The key returned by add is converted to a String; this is the logId that the later
        // success or failure call must receive.
        return super.add("BOE_SYNC_LOG", syncLog).toString();
    }

    @Override
    public void logFailed(String logId, Date endTime, String syncResult) {

        // A fresh bean carrying only the id, end time, state and result is sent to update, so the
        // row's stored counts are not read on this path.
        SyncLog syncLog = new SyncLog();
        syncLog.setSyncLogId(logId);
        syncLog.setSyncEndTime(endTime);
        syncLog.setSyncState(FAILED);
        // Results longer than 1000 characters are cut to their first 1000; a null result passes
        // through unchanged.
        int maxLen = 1000;
        if(syncResult != null && syncResult.length() > maxLen){
            syncResult = syncResult.substring(0, maxLen);
        }
        syncLog.setSyncResult(syncResult);
        super.update("BOE_SYNC_LOG",syncLog);

    }

    @Override
    public void logSuccess(String logId, Date endTime, Integer count,Integer addCount,Integer updateCount,Integer delCount) {

        // The stored row is loaded first because the add, update and delete counters accumulate
        // onto the values already saved.
        SyncLog syncLog = super.getForBean("BOE_SYNC_LOG",logId,SyncLog::new);

        syncLog.setSyncLogId(logId);
        syncLog.setSyncEndTime(endTime);
        syncLog.setSyncState(SUCCESS);

        // The total count is replaced outright, unlike the three counters below, which are summed.
        syncLog.setSyncDataCount(count);
        // A null stored counter takes the new value; otherwise the two are added, so a stored 3
        // plus an addCount of 2 saves 5.
        syncLog.setSyncDataAddCount(syncLog.getSyncDataAddCount()==null?addCount:syncLog.getSyncDataAddCount()+addCount);
        syncLog.setSyncDataUpdateCount(syncLog.getSyncDataUpdateCount()==null?updateCount:syncLog.getSyncDataUpdateCount()+updateCount);
        syncLog.setSyncDataDelCount(syncLog.getSyncDataDelCount()==null?delCount:syncLog.getSyncDataDelCount()+delCount);

        super.update("BOE_SYNC_LOG",syncLog);


    }

    @Override
    public Date getLastSuccessDate(String className) {
        Map<String,Object> params = ParamMap.create("className",className).set("syncState",SUCCESS).toMap();
        BeanEntityDef entityDef = super.getEntityDef("BOE_SYNC_LOG");
        // The query selects only syncStartTime as MAX over rows that match the object name and the
        // SUCCESS state, so it returns at most the latest start time.
        SelectBuilder selectBuilder = new SelectBuilder(entityDef,params);
        selectBuilder.bindFields("", BeanDefUtils.includeField(entityDef.getFieldList(),"syncStartTime"));
        selectBuilder.bindAggregate("SYNC_START_TIME", SelectBuilder.AggregateType.MAX);
        selectBuilder.where("SYNC_OBJECT",ConditionBuilder.ConditionType.EQUALS,"className")
                .and("SYNC_STATE",ConditionBuilder.ConditionType.EQUALS,"syncState");

        List<SyncLog> syncLogs = super.listForBean(selectBuilder.build(),SyncLog::new);
        // When no row matches, the list is empty and the method returns null.
        if (!CollectionUtils.isEmpty(syncLogs)){
            return syncLogs.get(0).getSyncStartTime();
        }
        return null;
    }


}
