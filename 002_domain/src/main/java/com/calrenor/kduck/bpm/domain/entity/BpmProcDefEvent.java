/*
 * Carries one event entry of a process definition configuration as a mutable bean with getters,
 * setters and a toString that prints every field; BpmProcDefConfig holds a list of these.
 */
package com.calrenor.kduck.bpm.domain.entity;

public class BpmProcDefEvent {
    private String eventId;
    private String eventName;
    /**
     * Stored as a boxed Integer rather than a Boolean; it is null when unset, and nothing here
     * assigns a meaning to its values.
     */
    private Integer sync;
    private String eventType;
    private String eventListener;
    private String eventScripts;
    /**
     * Null when unset; nothing here sorts events by it, so any ordering of a config's event list
     * is left to the code that builds or reads that list.
     */
    private Integer orderNum;
    private String eventDesc;
    /**
     * Set separately from BpmProcDefConfig.setEvents, which does not copy the parent's code into
     * its events, so whoever fills the list must keep the two codes in step where they are
     * matched.
     */
    private String procDefConfigCode;

    public void setEventId(final String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(final String eventName) {
        this.eventName = eventName;
    }

    public void setSync(final Integer sync) {
        this.sync = sync;
    }

    public void setEventType(final String eventType) {
        this.eventType = eventType;
    }

    public void setEventListener(final String eventListener) {
        this.eventListener = eventListener;
    }

    public void setEventScripts(final String eventScripts) {
        this.eventScripts = eventScripts;
    }

    public void setOrderNum(final Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setEventDesc(final String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setProcDefConfigCode(final String procDefConfigCode) {
        this.procDefConfigCode = procDefConfigCode;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public Integer getSync() {
        return sync;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventListener() {
        return eventListener;
    }

    public String getEventScripts() {
        return eventScripts;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public String getProcDefConfigCode() {
        return procDefConfigCode;
    }

    @Override
    public String toString() {
        return "BpmProcDefEvent(eventId=" + this.getEventId() + ", eventName=" + this.getEventName() + ", sync=" + this.getSync() + ", eventType=" + this.getEventType() + ", eventListener=" + this.getEventListener() + ", eventScripts=" + this.getEventScripts() + ", orderNum=" + this.getOrderNum() + ", eventDesc=" + this.getEventDesc() + ", procDefConfigCode=" + this.getProcDefConfigCode() + ")";
    }
}
