package com.calrenor.kduck.bpm.domain.service;

import com.calrenor.kduck.bpm.domain.entity.BpmProcDefConfig;

/**
 * The lookup argument is named processInstanceName; how it maps onto a configuration is left to
 * implementations.
 */
public interface BpmDefConfigDomainService {
    /**
     * 获取流程定义配置
     */
    BpmProcDefConfig getProcDefConfig(String processInstanceName);
}
