/*
 * Declares the workflow engine operations the domain relies on: starting a process instance by
 * definition key and business key, naming it, assigning and completing tasks, and listing current
 * and historical tasks page by page.
 */
package com.calrenor.kduck.bpm.domain.service;

import com.calrenor.kduck.bpm.domain.entity.BpmTask;
import com.calrenor.kduck.bpm.domain.entity.BpmTaskComment;
import com.calrenor.kduck.service.Page;

import java.util.List;
import java.util.Map;

import org.flowable.task.api.TaskQuery;
import org.flowable.task.api.history.HistoricTaskInstanceQuery;

/**
 * 工作流引擎领域服务
 */
public interface BpmDomainService {
    String startProcessInstance(String processDefinitionKey, String businessKey,
                                                 Map<String, Object> variables, Map<String, Object> transientVariables);

    void setProcessInstanceName(String processInstanceId, String name);

    void setAssignee(String taskId, String userId);

    void complete(String taskId, Map<String, Object> variables, Map<String, Object> localVariables, Map<String, Object> transientVariables);

    void completeWithComment(String taskId, BpmTaskComment comment, Map<String, Object> variables, Map<String, Object> localVariables, Map<String, Object> transientVariables);

    List<BpmTask> listTodoTask(TaskQuery taskQuery, Page page);

    List<BpmTask> listHistoryTask(HistoricTaskInstanceQuery taskQuery, Page page);

    /**
     * These factories return the Flowable query objects that listTodoTask and listHistoryTask
     * accept, so a caller adds filters to one and passes it back together with a Page.
     */
    TaskQuery taskQuery();

    HistoricTaskInstanceQuery historyTaskQuery();
}
