/*
 * A MapStruct mapper that copies Flowable runtime and history tasks into BpmTask by matching
 * property names. Target properties with no source are left unset instead of causing a build
 * error.
 */
package com.calrenor.kduck.bpm.domain.assembler;

import com.calrenor.kduck.bpm.domain.entity.BpmTask;

import org.flowable.task.api.Task;
import org.flowable.task.api.history.HistoricTaskInstance;
import org.mapstruct.Mapper;
import org.mapstruct.ReportingPolicy;

/**
 * 流程引擎任务转换为领域任务；运行中的任务没有结束时间等历史属性，这些属性保持为null
 */
@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface BpmEntityAssembler {

    BpmTask taskToBpmTask(Task task);

    /**
     * History tasks also supply endTime and deleteReason, which taskToBpmTask leaves null.
     */
    BpmTask historicTaskToBpmTask(HistoricTaskInstance task);
}
