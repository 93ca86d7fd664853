/*
 * A task object used for both open and finished tasks. Its properties take the names of Flowable
 * task properties so that BpmEntityAssembler can fill them by matching names. It holds the task's
 * ids, people, timestamps and optional variable maps, all settable and readable through plain
 * accessors, with no checks between fields.
 */
package com.calrenor.kduck.bpm.domain.entity;

import java.util.Date;
import java.util.Map;

/**
 * 流程任务，待办任务与历史任务共用
 */
public class BpmTask {
    private String id;
    private String name;
    private String description;
    /**
     * owner and assignee are separate fields, and either may be null.
     */
    private String owner;
    private String assignee;
    /**
     * processInstanceId ties the task to one running process, and processDefinitionId to the
     * deployed model that process runs.
     */
    private String processInstanceId;
    private String processDefinitionId;
    /**
     * The id of the task element in the process model, shared by every task created from that
     * element.
     */
    private String taskDefinitionKey;
    private Date createTime;
    private Date claimTime;
    private Date dueDate;
    /**
     * endTime and deleteReason are set only for history tasks.
     */
    private Date endTime;
    private String deleteReason;
    /**
     * Filled only when the query asked for the variables (includeTaskLocalVariables,
     * includeProcessVariables).
     */
    private Map<String, Object> taskLocalVariables;
    /**
     * May be null even when the process has variables.
     */
    private Map<String, Object> processVariables;

    public void setId(final String id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public void setAssignee(final String assignee) {
        this.assignee = assignee;
    }

    public void setProcessInstanceId(final String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setProcessDefinitionId(final String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public void setTaskDefinitionKey(final String taskDefinitionKey) {
        this.taskDefinitionKey = taskDefinitionKey;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setClaimTime(final Date claimTime) {
        this.claimTime = claimTime;
    }

    public void setDueDate(final Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
    }

    public void setDeleteReason(final String deleteReason) {
        this.deleteReason = deleteReason;
    }

    /**
     * Stores the map as given, so later changes to it show through this task.
     */
    public void setTaskLocalVariables(final Map<String, Object> taskLocalVariables) {
        this.taskLocalVariables = taskLocalVariables;
    }

    public void setProcessVariables(final Map<String, Object> processVariables) {
        this.processVariables = processVariables;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public String getAssignee() {
        return assignee;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public String getTaskDefinitionKey() {
        return taskDefinitionKey;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getClaimTime() {
        return claimTime;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getDeleteReason() {
        return deleteReason;
    }

    public Map<String, Object> getTaskLocalVariables() {
        return taskLocalVariables;
    }

    public Map<String, Object> getProcessVariables() {
        return processVariables;
    }
}
