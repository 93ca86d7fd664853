/*
 * Holds one message send record. The typed getter exposes only linkMessageCode, and STATE_READ (1)
 * is the read value.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 消息发送记录（k_msg_send_record），主键sendRecordId；linkMessageCode为该发送方式中消息的编码（站内消息为其id）
 */
public class MessageSendRecord extends ValueMap {

    /**
     * 已读状态（0未读，1已读）
     */
    public static final Integer STATE_READ = 1;

    private static final String LINK_MESSAGE_CODE = "linkMessageCode";

    public MessageSendRecord() {
    }

    public MessageSendRecord(Map<String, Object> map) {
        super(map);
    }

    /**
     * For inner messages this is the inner message id, so it is the value
     * InnerMessageService.updateWithdrawState expects.
     */
    public String getLinkMessageCode() {
        return super.getValueAsString(LINK_MESSAGE_CODE);
    }
}
