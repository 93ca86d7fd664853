/*
 * Holds a message object together with everything attached to it: send ways, black list entries,
 * the effective repeat rule and the actions. MessageService.getMessageObject and
 * getMessageObjectByCode return it. It is a plain holder with no checks, so any field stays null
 * until its setter is called.
 */
package com.calrenor.kduck.module.message.service;

import com.calrenor.kduck.module.message.service.valuemap.MessageBlackList;
import com.calrenor.kduck.module.message.service.valuemap.MessageObject;
import com.calrenor.kduck.module.message.service.valuemap.MessageSendWay;
import com.calrenor.kduck.module.message.service.valuemap.MsgAction;

import java.util.List;

/**
 * 完整的消息对象：对象本身及其发送方式、黑名单、重复规则和动作
 */
public class FullMessageObject {

    private MessageObject messageObject;
    /**
     * Send ways of this object, one MessageSendWay per send way code.
     */
    private List<MessageSendWay> sendWays;
    /**
     * Black list entries tied to this object.
     */
    private List<MessageBlackList> blackLists;
    /**
     * This is a code-to-content map wrapper, not the MessageRepeatPolicy row list that
     * updateMessageObject takes.
     */
    private MessageRepeatRule repeatRule;
    /**
     * Actions configured for this message object.
     */
    private List<MsgAction> actionList;

    public MessageObject getMessageObject() {
        return messageObject;
    }

    public void setMessageObject(MessageObject messageObject) {
        this.messageObject = messageObject;
    }

    public List<MessageSendWay> getSendWays() {
        return sendWays;
    }

    public void setSendWays(List<MessageSendWay> sendWays) {
        this.sendWays = sendWays;
    }

    public List<MessageBlackList> getBlackLists() {
        return blackLists;
    }

    public void setBlackLists(List<MessageBlackList> blackLists) {
        this.blackLists = blackLists;
    }

    public MessageRepeatRule getRepeatRule() {
        return repeatRule;
    }

    public void setRepeatRule(MessageRepeatRule repeatRule) {
        this.repeatRule = repeatRule;
    }

    public List<MsgAction> getActionList() {
        return actionList;
    }

    public void setActionList(List<MsgAction> actionList) {
        this.actionList = actionList;
    }
}
