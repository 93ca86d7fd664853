/*
 * Declares a single lookup that returns the process definition configuration for a config code.
 */
package com.calrenor.kduck.bpm.domain.service;

import com.calrenor.kduck.bpm.domain.entity.BpmProcDefConfig;

public interface BpmDefConfigDomainService {
    /**
     * 获取流程定义配置
     */
    BpmProcDefConfig getProcDefConfig(String processDefConfigCode);
}
