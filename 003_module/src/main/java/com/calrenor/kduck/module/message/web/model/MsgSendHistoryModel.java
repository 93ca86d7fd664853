/*
 * Exposes send-history fields (group name, message name, send date, number, send group) as typed
 * accessors over the key-value store inherited from ValueMap. Each setter writes under a fixed
 * key, and each getter reads that key back through ValueMap's typed conversion.
 */
package com.calrenor.kduck.module.message.web.model;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class MsgSendHistoryModel extends ValueMap {

	/**
	 * Keys under which each field is stored in the underlying map; a map passed to the constructor
	 * must use these same keys for the getters to find its values.
	 */
	private final static String GROUP_NAME = "groupName";
    private final static String MESSAGE_NAME = "messageName";
    private final static String SEND_DATE = "sendDate";
    private final static String NUMBER = "number";
    private final static String SEND_GROUP = "sendGroup";

    public MsgSendHistoryModel(){
        super();
    }

    public MsgSendHistoryModel(Map<String, Object> values) {
        super(values);
    }

    public void setGroupName(String groupName) {
        super.setValue(GROUP_NAME, groupName);
    }

    public String getGroupName() {
        return super.getValueAsString(GROUP_NAME);
    }

    public void setMessageName(String messageName) {
        super.setValue(MESSAGE_NAME, messageName);
    }

    public String getMessageName() {
        return super.getValueAsString(MESSAGE_NAME);
    }

    public void setNumber(Integer number) {
        super.setValue(NUMBER, number);
    }

    public Integer getNumber() {
        return super.getValueAsInteger(NUMBER);
    }

    public void setSendGroup(String sendGroup) {
        super.setValue(SEND_GROUP, sendGroup);
    }

    public String getSendGroup() {
        return super.getValueAsString(SEND_GROUP);
    }

    public void setSendDate(Date sendDate) {
        super.setValue(SEND_DATE, sendDate);
    }

    public Date getSendDate() {
        return super.getValueAsDate(SEND_DATE);
    }



}
