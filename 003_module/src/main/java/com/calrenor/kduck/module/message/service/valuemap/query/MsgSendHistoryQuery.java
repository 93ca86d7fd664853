/*
 * Read-only typed view over the filter map for the message send history list. Each getter reads
 * one fixed key and converts it to the type the list query compares against. Counts and state
 * flags come back as Integer, while names, send way and both date bounds stay as strings.
 */
package com.calrenor.kduck.module.message.service.valuemap.query;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 发送历史的查询条件；发送日期的起止为"yyyy-MM-dd HH:mm:ss"格式的字符串
 */
public class MsgSendHistoryQuery extends ValueMap {

    /**
     * Each constant is the map key a caller must use when filling the query, for example from
     * request parameters.
     */
    private static final String MESSAGE_NAME = "messageName";
    private static final String SEND_WAY = "sendWay";
    private static final String SEND_NUM = "sendNum";
    private static final String SEND_STATE = "sendState";
    private static final String GROUP_NAME = "groupName";
    private static final String WITHDRAW_STATE = "withdrawState";
    private static final String SEND_DATE_START = "sendDateStart";
    private static final String SEND_DATE_END = "sendDateEnd";

    public MsgSendHistoryQuery() {
    }

    public MsgSendHistoryQuery(Map<String, Object> map) {
        super(map);
    }

    public String getMessageName() {
        return super.getValueAsString(MESSAGE_NAME);
    }

    public String getSendWay() {
        return super.getValueAsString(SEND_WAY);
    }

    /**
     * Read as Integer so a numeric filter arriving as text can still be compared as a number.
     */
    public Integer getSendNum() {
        return super.getValueAsInteger(SEND_NUM);
    }

    public Integer getSendState() {
        return super.getValueAsInteger(SEND_STATE);
    }

    public String getGroupName() {
        return super.getValueAsString(GROUP_NAME);
    }

    public Integer getWithdrawState() {
        return super.getValueAsInteger(WITHDRAW_STATE);
    }

    /**
     * Both bounds are handed on as strings; nothing here parses them or checks that start is
     * before end.
     */
    public String getSendDateStart() {
        return super.getValueAsString(SEND_DATE_START);
    }

    public String getSendDateEnd() {
        return super.getValueAsString(SEND_DATE_END);
    }
}
