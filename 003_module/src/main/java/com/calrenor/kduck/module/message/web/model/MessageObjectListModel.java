/*
 * Wraps a MessageObject together with an inner message text and a list of outer message texts for
 * a message list. Most getters and setters forward straight to the wrapped MessageObject, so
 * reading or changing them reads or changes that shared object rather than a value kept here. Only
 * innerMsg and outerMsg are stored in this class itself.
 */
package com.calrenor.kduck.module.message.web.model;

import com.calrenor.kduck.module.message.service.valuemap.MessageObject;

import java.util.Date;
import java.util.List;

/**
 * 消息信息列表实体
 *
 */
public class MessageObjectListModel {

    private MessageObject messageObject;

    private String innerMsg;

    private List<String> outerMsg;

    /**
     * The constructor is the only place messageObject is set; passing null makes every delegating
     * accessor below throw NullPointerException.
     */
    public MessageObjectListModel(MessageObject messageObject, String innerMsg, List<String> outerMsg) {
        this.messageObject = messageObject;
        this.innerMsg = innerMsg;
        this.outerMsg = outerMsg;
    }

    /**
     * Writes through to the wrapped MessageObject; every accessor from here down to getMessageName
     * follows this same pattern.
     */
    public void setMsgObjectId(String msgObjectId) {
        messageObject.setMsgObjectId(msgObjectId);
    }

    public String getMsgObjectId() {
        return messageObject.getMsgObjectId();
    }

    public void setGroupName(String groupName) {
        messageObject.setGroupName(groupName);
    }

    public String getGroupName() {
        return messageObject.getGroupName();
    }

    public void setMsgObjectCode(String msgObjectCode) {
        messageObject.setMsgObjectCode(msgObjectCode);
    }

    public String getMsgObjectCode() {
        return messageObject.getMsgObjectCode();
    }

    public void setMsgTemplate(String msgTemplate) {
        messageObject.setMsgTemplate(msgTemplate);
    }

    public String getMsgTemplate() {
        return messageObject.getMsgTemplate();
    }

    public void setIsGlobalBackList(Integer isGlobalBackList) {
        messageObject.setIsGlobalBackList(isGlobalBackList);
    }

    public Integer getIsGlobalBackList() {
        return messageObject.getIsGlobalBackList();
    }

    public void setIsGlobalRepeatPolicy(Integer isGlobalRepeatPolicy) {
        messageObject.setIsGlobalRepeatPolicy(isGlobalRepeatPolicy);
    }

    public Integer getIsGlobalRepeatPolicy() {
        return messageObject.getIsGlobalRepeatPolicy();
    }

    public void setUrgency(Integer urgency) {
        messageObject.setUrgency(urgency);
    }

    public Integer getUrgency() {
        return messageObject.getUrgency();
    }

    public void setState(MessageObject.MessageObjectState state) {
        messageObject.setState(state);
    }

    public MessageObject.MessageObjectState getState() {
        return messageObject.getState();
    }

    public void setCreateDate(Date createDate) {
        messageObject.setCreateDate(createDate);
    }

    public Date getCreateDate() {
        return messageObject.getCreateDate();
    }

    public void setMessageName(String messageName) {
        messageObject.setMessageName(messageName);
    }

    public String getMessageName() {
        return messageObject.getMessageName();
    }

    /**
     * innerMsg and outerMsg live only in this wrapper and are never written into the
     * MessageObject.
     */
    public String getInnerMsg() {
        return innerMsg;
    }

    public void setInnerMsg(String innerMsg) {
        this.innerMsg = innerMsg;
    }

    public List<String> getOuterMsg() {
        return outerMsg;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getOuterMsg.
     */
    public void setOuterMsg(List<String> outerMsg) {
        this.outerMsg = outerMsg;
    }
}
