package com.calrenor.kduck.bpm.domain.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.bpm.core.entity.Submitter;
import com.calrenor.kduck.bpm.domain.entity.BpmTask;
import com.calrenor.kduck.bpm.domain.entity.BpmTaskComment;
import com.calrenor.kduck.service.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.flowable.common.engine.api.FlowableObjectNotFoundException;
import org.flowable.engine.HistoryService;
import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.runtime.ProcessInstance;
import org.flowable.task.api.history.HistoricTaskInstance;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

@ServiceTest
class BpmDomainServiceTest {

    private static final String KEY = "bpmDomainTest";

    @Autowired
    private BpmDomainService bpmDomainService;

    @Autowired
    private RepositoryService repositoryService;

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private HistoryService historyService;

    @BeforeEach
    void deploy() {
        // Runs before every test; duplicate filtering stops an unchanged resource from creating a
        // new definition version on each redeploy.
        repositoryService.createDeployment().name(KEY).addClasspathResource("bpm/bpm-domain-test.bpmn20.xml")
                .enableDuplicateFiltering().deploy();
    }

    private String start(String submitterId) {
        // The business key is "biz-" plus the submitter id, the only process variable is
        // submitterId, and no transient variables are passed.
        return bpmDomainService.startProcessInstance(KEY, "biz-" + submitterId, Map.of("submitterId", submitterId), null);
    }

    private String currentTask(String processInstanceId) {
        // singleResult expects exactly one active task in the instance; Flowable throws if the
        // query finds more than one.
        return bpmDomainService.taskQuery().processInstanceId(processInstanceId).singleResult().getId();
    }

    @Test
    void startsNamedInstanceWithSubmitterAndBusinessData() {
        Map<String, Object> variables = Map.of("submitterId", "u-start", "amount", 120);
        // The last map holds transient variables; the assert below requires the stored variables
        // to equal exactly the first map, so "draft" must not be persisted.
        String id = bpmDomainService.startProcessInstance(KEY, "order-1001", variables, Map.of("draft", "not kept"));
        bpmDomainService.setProcessInstanceName(id, "Order 1001 of u-start");

        ProcessInstance instance = runtimeService.createProcessInstanceQuery().processInstanceId(id).singleResult();
        assertEquals("order-1001", instance.getBusinessKey());
        assertEquals("Order 1001 of u-start", instance.getName());
        assertEquals(variables, runtimeService.getVariables(id));
        assertEquals("apply", bpmDomainService.taskQuery().processInstanceId(id).singleResult().getTaskDefinitionKey());
    }

    @Test
    void completeKeepsLocalVariablesOnTheTaskAndDropsTransientOnes() {
        String id = start("u-complete");
        String taskId = currentTask(id);
        bpmDomainService.setAssignee(taskId, "u-complete");
        // Arguments are process variables, task-local variables and transient variables, in that
        // order: amount joins the instance, note stays on the task, and draft is dropped.
        bpmDomainService.complete(taskId, Map.of("amount", 90), Map.of("note", "checked"), Map.of("draft", "not kept"));

        HistoricTaskInstance done = historyService.createHistoricTaskInstanceQuery().taskId(taskId)
                .includeTaskLocalVariables().singleResult();
        assertEquals("u-complete", done.getAssignee());
        assertEquals(Map.of("note", "checked"), done.getTaskLocalVariables());
        assertEquals(Map.of("submitterId", "u-complete", "amount", 90), runtimeService.getVariables(id));
        // Completing apply moves the instance on to approve.
        assertEquals("approve", bpmDomainService.taskQuery().processInstanceId(id).singleResult().getTaskDefinitionKey());
        // A task can be completed once only
        assertThrows(FlowableObjectNotFoundException.class, () -> bpmDomainService.complete(taskId, null, null, null));
    }

    @Test
    void completeWithCommentShowsTheCommentInHistory() {
        String id = start("u-comment");
        // Completes apply with no variables, only so that the approve task becomes current.
        bpmDomainService.complete(currentTask(id), null, null, null);
        String taskId = currentTask(id);
        bpmDomainService.setAssignee(taskId, "u-approver");
        Submitter submitter = new Submitter();
        submitter.setSubmitterId("u-approver");
        submitter.setSubmitterName("Approver");
        submitter.setSubmitScopeOrgId("org-9");
        BpmTaskComment comment = new BpmTaskComment();
        comment.setSubmitter(submitter);
        comment.setApproved(true);
        comment.setComment("Agreed");
        Map<String, Object> taskVariables = new HashMap<>(Map.of("step", "final"));
        bpmDomainService.completeWithComment(taskId, comment, null, taskVariables, null);

        List<BpmTask> history = bpmDomainService.listHistoryTask(
                bpmDomainService.historyTaskQuery().taskId(taskId).includeTaskLocalVariables(), null);
        assertEquals(1, history.size());
        Map<String, Object> kept = history.get(0).getTaskLocalVariables();
        // Nine local variables are expected: the six checked below plus three more that
        // completeWithComment writes and this test does not inspect.
        assertEquals(9, kept.size());
        assertEquals("Agreed", kept.get("comment"));
        assertEquals(true, kept.get("approved"));
        assertEquals("u-approver", kept.get("submitterId"));
        assertEquals("Approver", kept.get("submitterName"));
        assertEquals("org-9", kept.get("submitScopeOrgId"));
        assertEquals("final", kept.get("step"));
        // Completing approve ends the instance, so no running instance is left.
        assertEquals(0, runtimeService.createProcessInstanceQuery().processInstanceId(id).count());
    }

    @Test
    void listsTodoAndHistoryTasksOfAUserPageByPage() throws InterruptedException {
        String user = "u-pager";
        List<String> taskIds = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String taskId = currentTask(start(user + i));
            bpmDomainService.setAssignee(taskId, user);
            taskIds.add(taskId);
        }
        Page page = new Page();
        page.setPageSize(2);
        page.setCurrentPage(2);
        List<BpmTask> todo = bpmDomainService.listTodoTask(
                bpmDomainService.taskQuery().taskAssignee(user).orderByTaskCreateTime().asc(), page);
        assertEquals(3, page.getCount());
        assertEquals(2, page.getMaxPage());
        assertEquals(1, todo.size());
        assertEquals(taskIds.get(2), todo.get(0).getId());
        assertEquals(user, todo.get(0).getAssignee());

        // Completed last-started first, so history (oldest end time first) comes back in reverse
        for (int i = 2; i >= 0; i--) {
            bpmDomainService.complete(taskIds.get(i), null, null, null);
            // The pause makes each end time distinct, so the history order does not depend on
            // timestamp ties.
            Thread.sleep(10);
        }
        assertTrue(bpmDomainService.listTodoTask(bpmDomainService.taskQuery().taskAssignee(user), null).isEmpty());
        Page first = new Page();
        first.setPageSize(2);
        // The current page is not set, and the asserts expect the first two rows.
        List<BpmTask> history = bpmDomainService.listHistoryTask(bpmDomainService.historyTaskQuery().taskAssignee(user), first);
        assertEquals(3, first.getCount());
        assertEquals(List.of(taskIds.get(2), taskIds.get(1)), List.of(history.get(0).getId(), history.get(1).getId()));
        assertEquals("apply", history.get(0).getTaskDefinitionKey());
        assertNull(todo.get(0).getEndTime());
        assertNotNull(history.get(0).getEndTime());
    }
}
