/*
 * The row of one event hooked to a process-definition configuration, stored as a ValueMap under
 * camelCase key constants and read back with typed getters. Rows link to their configuration
 * through procDefConfigCode, the same key name BpmProcDefConfigPO uses for its primary key.
 */
package com.calrenor.kduck.bpm.domain.dao.po;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * <b>Description: 流程定义事件数据库对象（表bpm_proc_def_event）</b><br>
 */
public class BpmProcDefEventPO extends ValueMap {
    public static final String EVENT_ID = "eventId";
    public static final String EVENT_NAME = "eventName";
    /**
     * sync is stored and read as a number, not a Boolean.
     */
    public static final String SYNC = "sync";
    public static final String EVENT_TYPE = "eventType";
    public static final String EVENT_LISTENER = "eventListener";
    public static final String EVENT_SCRIPTS = "eventScripts";
    /**
     * orderNum is read as an Integer.
     */
    public static final String ORDER_NUM = "orderNum";
    public static final String EVENT_DESC = "eventDesc";
    public static final String PROC_DEF_CONFIG_CODE = "procDefConfigCode";

    public BpmProcDefEventPO() {
        super();
    }

    public BpmProcDefEventPO(Map<String, Object> map) {
        super(map);
    }

    /**
     * 方法: 获取：主键
     *
     * @return: java.lang.String
     */
    public String getEventId() {
        return super.getValueAsString(EVENT_ID);
    }

    /**
     * 方法: 获取：事件名称
     *
     * @return: java.lang.String
     */
    public String getEventName() {
        return super.getValueAsString(EVENT_NAME);
    }

    /**
     * 方法: 获取：是否同步
     *
     * @return: java.lang.Integer
     */
    public Integer getSync() {
        // A stored true reads as 1 and false as 0, because convert maps booleans to numbers.
        return super.getValueAsInteger(SYNC);
    }

    /**
     * 方法: 获取：事件类型
     *
     * @return: java.lang.String
     */
    public String getEventType() {
        return super.getValueAsString(EVENT_TYPE);
    }

    /**
     * 方法: 获取：事件监听器
     *
     * @return: java.lang.String
     */
    public String getEventListener() {
        return super.getValueAsString(EVENT_LISTENER);
    }

    /**
     * 方法: 获取：事件脚本
     *
     * @return: java.lang.String
     */
    public String getEventScripts() {
        return super.getValueAsString(EVENT_SCRIPTS);
    }

    /**
     * 方法: 获取：排序号
     *
     * @return: java.lang.Integer
     */
    public Integer getOrderNum() {
        // A stored "5" reads as 5, and "5.7" is truncated to 5.
        return super.getValueAsInteger(ORDER_NUM);
    }

    /**
     * 方法: 获取：事件描述
     *
     * @return: java.lang.String
     */
    public String getEventDesc() {
        return super.getValueAsString(EVENT_DESC);
    }

    /**
     * 方法: 获取：流程定义配置编码
     *
     * @return: java.lang.String
     */
    public String getProcDefConfigCode() {
        return super.getValueAsString(PROC_DEF_CONFIG_CODE);
    }
}
