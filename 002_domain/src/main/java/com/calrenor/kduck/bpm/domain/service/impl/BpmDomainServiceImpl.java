/*
 * Wraps the Flowable engine services to start and name process instances, assign and complete
 * tasks, and list current or finished tasks. Callers get a fresh TaskQuery or
 * HistoricTaskInstanceQuery from this class, add their own filters, and pass it back to the
 * matching list method with an optional Page. Each task found is converted to a BpmTask by the
 * MapStruct BpmEntityAssembler mapper. Completion writes task-local variables first and then
 * completes the task with process and transient variables.
 */
package com.calrenor.kduck.bpm.domain.service.impl;

import com.calrenor.kduck.bpm.domain.assembler.BpmEntityAssembler;
import com.calrenor.kduck.bpm.domain.entity.BpmTask;
import com.calrenor.kduck.bpm.domain.entity.BpmTaskComment;
import com.calrenor.kduck.bpm.domain.service.BpmDefConfigDomainService;
import com.calrenor.kduck.bpm.domain.service.BpmDomainService;
import com.calrenor.kduck.service.Page;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.flowable.engine.HistoryService;
import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.flowable.engine.runtime.ProcessInstance;
import org.flowable.task.api.Task;
import org.flowable.task.api.TaskQuery;
import org.flowable.task.api.history.HistoricTaskInstance;
import org.flowable.task.api.history.HistoricTaskInstanceQuery;
import org.mapstruct.factory.Mappers;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BpmDomainServiceImpl implements BpmDomainService {

    private final RepositoryService repositoryService;
    private final RuntimeService runtimeService;
    private final TaskService taskService;
    private final HistoryService historyService;

    public BpmDomainServiceImpl(RepositoryService repositoryService, RuntimeService runtimeService, TaskService taskService,
                                HistoryService historyService, BpmDefConfigDomainService defConfigDomainService) {
        this.repositoryService = repositoryService;
        this.runtimeService = runtimeService;
        this.taskService = taskService;
        this.historyService = historyService;
    }

    /**
     * Starts the latest deployed definition for the key and returns the new instance id. Transient
     * variables are visible only while the engine runs this call and are not stored.
     */
    @Override
    public String startProcessInstance(String processDefKey, String businessKey, Map<String, Object> variables, Map<String, Object> transientVariables) {
        ProcessInstance instance = runtimeService.createProcessInstanceBuilder()
                                                 .processDefinitionKey(processDefKey)
                                                 .businessKey(businessKey)
                                                 .variables(variables)
                                                 .transientVariables(transientVariables)
                                                 .start();
        return instance.getId();
    }

    @Override
    public void setProcessInstanceName(String processInstanceId, String name) {
        runtimeService.setProcessInstanceName(processInstanceId, name);
    }

    @Override
    public void setAssignee(String taskId, String assignee) {
        taskService.setAssignee(taskId, assignee);
    }

    @Override
    public void complete(String taskId, Map<String, Object> procVariables, Map<String, Object> taskVariables, Map<String, Object> transientVariables) {
        // Task-local variables are set before complete so that they are stored on the task itself
        // and stay with its history after completion, while procVariables passed to complete go to
        // the process instance.
        taskService.setVariablesLocal(taskId, taskVariables);
        taskService.complete(taskId, procVariables, transientVariables);
    }

    @Override
    public void completeWithComment(String taskId, BpmTaskComment taskComment, Map<String, Object> procVariables, Map<String, Object> taskVariables, Map<String, Object> transientVariables) {
        // The comment reaches the engine only through the map returned by formatVariables, so it
        // is saved as task-local variables by complete.
        this.complete(taskId, procVariables, taskComment.formatVariables(taskVariables), transientVariables);
    }

    @Override
    public List<BpmTask> listTodoTask(TaskQuery query, Page page) {
        List<Task> list;
        // A null page returns every matching task. With a page, the total count is taken first so
        // that PageUtils.calculate can fill the page before its first result and page size are
        // read for listPage.
        if (page == null) {
            list = query.list();
        } else {
            Page.PageUtils.calculate(page, query.count());
            list = query.listPage(page.getFirstResult(), page.getPageSize());
        }
        if (!CollectionUtils.isEmpty(list)) {
            return list.stream().map(task -> Mappers.getMapper(BpmEntityAssembler.class).taskToBpmTask(task)).collect(Collectors.toList());
        }
        // An empty result gives the shared immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    @Override
    public List<BpmTask> listHistoryTask(HistoricTaskInstanceQuery query, Page page) {
        List<HistoricTaskInstance> list;
        if (page == null) {
            // History is sorted by end time ascending in both branches, so page boundaries stay
            // stable across calls. An empty result maps to an empty list without a separate check.
            list = query.orderByHistoricTaskInstanceEndTime().asc().list();
        } else {
            Page.PageUtils.calculate(page, query.count());
            list = query.orderByHistoricTaskInstanceEndTime().asc().listPage(page.getFirstResult(), page.getPageSize());
        }
        return list.stream().map(task -> Mappers.getMapper(BpmEntityAssembler.class).historicTaskToBpmTask(task)).collect(Collectors.toList());
    }

    @Override
    public TaskQuery taskQuery() {
        // Each call returns a new unfiltered query, so filters added by one caller do not carry
        // over to the next.
        return taskService.createTaskQuery();
    }


    @Override
    public HistoricTaskInstanceQuery historyTaskQuery() {
        return historyService.createHistoricTaskInstanceQuery();
    }
}
