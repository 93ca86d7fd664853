/*
 * Holds one message object row with typed getters and setters over a ValueMap. The state enum is
 * stored as its name string and turned back into the enum on read. The flag fields
 * isGlobalBackList, isGlobalRepeatPolicy and urgency are Integers where 1 means yes and 0 means
 * no. The create date is read back as a Date.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * 消息对象（k_msg_object），主键msgObjectId；isGlobalBackList、isGlobalRepeatPolicy、urgency为1是、0否
 */
public class MessageObject extends ValueMap {

    /**
     * 消息对象状态，按名称保存
     */
    public enum MessageObjectState {
        /**
         * The state is stored as the constant's name. Renaming a constant means rows saved under
         * the old name fail in getState.
         */
        ENABLE, DISABLE
    }

    private static final String MSG_OBJECT_ID = "msgObjectId";
    private static final String MSG_OBJECT_CODE = "msgObjectCode";
    private static final String MESSAGE_NAME = "messageName";
    private static final String GROUP_NAME = "groupName";
    private static final String MSG_TEMPLATE = "msgTemplate";
    private static final String IS_GLOBAL_BACK_LIST = "isGlobalBackList";
    private static final String IS_GLOBAL_REPEAT_POLICY = "isGlobalRepeatPolicy";
    private static final String URGENCY = "urgency";
    private static final String STATE = "state";
    private static final String CREATE_DATE = "createDate";

    public MessageObject() {
    }

    public MessageObject(Map<String, Object> map) {
        super(map);
    }

    public void setMsgObjectId(String msgObjectId) {
        super.setValue(MSG_OBJECT_ID, msgObjectId);
    }

    public String getMsgObjectId() {
        return super.getValueAsString(MSG_OBJECT_ID);
    }

    public void setMsgObjectCode(String msgObjectCode) {
        super.setValue(MSG_OBJECT_CODE, msgObjectCode);
    }

    public String getMsgObjectCode() {
        return super.getValueAsString(MSG_OBJECT_CODE);
    }

    public void setMessageName(String messageName) {
        super.setValue(MESSAGE_NAME, messageName);
    }

    public String getMessageName() {
        return super.getValueAsString(MESSAGE_NAME);
    }

    public void setGroupName(String groupName) {
        super.setValue(GROUP_NAME, groupName);
    }

    public String getGroupName() {
        return super.getValueAsString(GROUP_NAME);
    }

    public void setMsgTemplate(String msgTemplate) {
        super.setValue(MSG_TEMPLATE, msgTemplate);
    }

    public String getMsgTemplate() {
        return super.getValueAsString(MSG_TEMPLATE);
    }

    /**
     * 1 means the object uses the global black list and 0 means it does not.
     */
    public void setIsGlobalBackList(Integer isGlobalBackList) {
        super.setValue(IS_GLOBAL_BACK_LIST, isGlobalBackList);
    }

    public Integer getIsGlobalBackList() {
        return super.getValueAsInteger(IS_GLOBAL_BACK_LIST);
    }

    /**
     * 1 means the object follows the global repeat policy and 0 means it does not.
     */
    public void setIsGlobalRepeatPolicy(Integer isGlobalRepeatPolicy) {
        super.setValue(IS_GLOBAL_REPEAT_POLICY, isGlobalRepeatPolicy);
    }

    public Integer getIsGlobalRepeatPolicy() {
        return super.getValueAsInteger(IS_GLOBAL_REPEAT_POLICY);
    }

    /**
     * 1 marks the object as urgent and 0 as not urgent. updateUrgency takes a boolean for the same
     * setting.
     */
    public void setUrgency(Integer urgency) {
        super.setValue(URGENCY, urgency);
    }

    public Integer getUrgency() {
        return super.getValueAsInteger(URGENCY);
    }

    public void setState(MessageObjectState state) {
        // Passing null clears the stored value instead of throwing.
        super.setValue(STATE, state == null ? null : state.name());
    }

    public MessageObjectState getState() {
        String state = super.getValueAsString(STATE);
        // A stored string that matches no constant makes valueOf throw IllegalArgumentException. A
        // missing value returns null.
        return state == null ? null : MessageObjectState.valueOf(state);
    }

    public void setCreateDate(Date createDate) {
        super.setValue(CREATE_DATE, createDate);
    }

    public Date getCreateDate() {
        return super.getValueAsDate(CREATE_DATE);
    }
}
