/*
 * Typed wrapper over a message call record row. Only the send-way field has a typed accessor;
 * other fields go through the inherited ValueMap methods.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 消息调用记录（k_msg_call_record），主键callRecordId；sendWay为本次所用的发送方式编码（可有多个，逗号分隔）
 */
public class MsgCallRecord extends ValueMap {

    /**
     * Map key under which the comma-separated send-way codes are stored.
     */
    private static final String SEND_WAY = "sendWay";

    public MsgCallRecord() {
    }

    public MsgCallRecord(Map<String, Object> map) {
        super(map);
    }

    public void setSendWay(String sendWay) {
        super.setValue(SEND_WAY, sendWay);
    }

    /**
     * Returns the raw comma-separated string; callers must split it themselves to get the
     * individual codes.
     */
    public String getSendWay() {
        return super.getValueAsString(SEND_WAY);
    }
}
