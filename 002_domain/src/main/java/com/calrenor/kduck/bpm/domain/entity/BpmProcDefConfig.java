/*
 * Holds a process definition configuration as a mutable bean: getters and setters over identifying
 * strings, two optional flags, a state number and a list of event entries, plus a toString that
 * prints every field, including the event list.
 */
package com.calrenor.kduck.bpm.domain.entity;

import java.util.List;

/**
 * 流程定义配置
 */
public class BpmProcDefConfig {
    private String procDefConfigCode;
    private String processName;
    private String procDefKey;
    private String handlerType;
    private String processTitle;
    /**
     * The two flags are boxed Boolean, so they stay null until set, and a caller that unboxes an
     * unset flag into a boolean gets a NullPointerException.
     */
    private Boolean autoCompleteFirstTask;
    private Boolean smartCompleteTask;
    /**
     * Also boxed, so null means unset; nothing in this class gives the numbers a meaning or range.
     */
    private Integer processDefConfigState;

    /**
     * Null until setEvents is called; setEvents keeps the caller's list reference and getEvents
     * returns that same reference, so a change made through either side is seen by the other and
     * by this object.
     */
    private List<BpmProcDefEvent> events;

    public void setProcDefConfigCode(final String procDefConfigCode) {
        this.procDefConfigCode = procDefConfigCode;
    }

    public void setProcessName(final String processName) {
        this.processName = processName;
    }

    public void setProcDefKey(final String procDefKey) {
        this.procDefKey = procDefKey;
    }

    public void setHandlerType(final String handlerType) {
        this.handlerType = handlerType;
    }

    public void setProcessTitle(final String processTitle) {
        this.processTitle = processTitle;
    }

    public void setAutoCompleteFirstTask(final Boolean autoCompleteFirstTask) {
        this.autoCompleteFirstTask = autoCompleteFirstTask;
    }

    public void setSmartCompleteTask(final Boolean smartCompleteTask) {
        this.smartCompleteTask = smartCompleteTask;
    }

    public void setProcessDefConfigState(final Integer processDefConfigState) {
        this.processDefConfigState = processDefConfigState;
    }

    public void setEvents(final List<BpmProcDefEvent> events) {
        this.events = events;
    }

    public String getProcDefConfigCode() {
        return procDefConfigCode;
    }

    public String getProcessName() {
        return processName;
    }

    public String getProcDefKey() {
        return procDefKey;
    }

    public String getHandlerType() {
        return handlerType;
    }

    public String getProcessTitle() {
        return processTitle;
    }

    public Boolean getAutoCompleteFirstTask() {
        return autoCompleteFirstTask;
    }

    public Boolean getSmartCompleteTask() {
        return smartCompleteTask;
    }

    public Integer getProcessDefConfigState() {
        return processDefConfigState;
    }

    public List<BpmProcDefEvent> getEvents() {
        return events;
    }

    /**
     * An unset events list prints as null, while a set list prints each element through
     * BpmProcDefEvent.toString, so the output grows with the number of events.
     */
    @Override
    public String toString() {
        return "BpmProcDefConfig(procDefConfigCode=" + this.getProcDefConfigCode() + ", processName=" + this.getProcessName() + ", procDefKey=" + this.getProcDefKey() + ", handlerType=" + this.getHandlerType() + ", processTitle=" + this.getProcessTitle() + ", autoCompleteFirstTask=" + this.getAutoCompleteFirstTask() + ", smartCompleteTask=" + this.getSmartCompleteTask() + ", processDefConfigState=" + this.getProcessDefConfigState() + ", events=" + this.getEvents() + ")";
    }
}
