/*
 * Holds one send way row of a message object, with its send way code, remind way and template. It
 * can be started from a global send way so that the code, name and state come from the global row.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 消息对象的发送方式（k_msg_send_way），主键sendWayId；state随全局发送方式
 */
public class MessageSendWay extends ValueMap {

    private static final String MSG_OBJECT_ID = "msgObjectId";
    private static final String SEND_WAY_CODE = "sendWayCode";
    private static final String REMIND_WAY = "remindWay";
    private static final String MSG_TEMPLATE = "msgTemplate";

    public MessageSendWay() {
    }

    public MessageSendWay(Map<String, Object> map) {
        super(map);
    }

    /**
     * 复制全局发送方式的编码、名称和状态
     */
    public MessageSendWay(GlobalSendWay globalSendWay) {
        // The global row's entries are handed to the ValueMap map constructor. msgObjectId is then
        // set separately with setMsgObjectId.
        super(globalSendWay);
    }

    public void setMsgObjectId(String msgObjectId) {
        super.setValue(MSG_OBJECT_ID, msgObjectId);
    }

    public String getSendWayCode() {
        return super.getValueAsString(SEND_WAY_CODE);
    }

    /**
     * The remind way is stored as a single String value.
     */
    public void setRemindWay(String remindWay) {
        super.setValue(REMIND_WAY, remindWay);
    }

    public String getRemindWay() {
        return super.getValueAsString(REMIND_WAY);
    }

    public void setMsgTemplate(String msgTemplate) {
        super.setValue(MSG_TEMPLATE, msgTemplate);
    }

    public String getMsgTemplate() {
        return super.getValueAsString(MSG_TEMPLATE);
    }
}
