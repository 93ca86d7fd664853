/*
 * Keeps one AuthDataOperateServiceImpl for each confirm flag. Each instance is created on first
 * request and autowired by the Spring bean factory, because it is built with new. Later calls
 * return the same instance, so the mismatch list from its last operate call can be read back.
 */
package com.calrenor.kduck.module.handover.service;

import com.calrenor.kduck.module.handover.service.impl.AuthDataOperateServiceImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.stereotype.Component;

/**
 * 每种confirm取值对应一个操作实例，导入后从同一实例读取不匹配信息
 */
@Component
public class AuthDataOperateFactory {

    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    /**
     * Holds at most two entries, one for true and one for false. ConcurrentHashMap.computeIfAbsent
     * creates each instance once, even under concurrent calls.
     */
    private final Map<Boolean, AuthDataOperateService> services = new ConcurrentHashMap<>();

    public AuthDataOperateService getAuthDataOperateService(boolean confirm) {
        return services.computeIfAbsent(confirm, c -> {
            AuthDataOperateServiceImpl service = new AuthDataOperateServiceImpl(c);
            beanFactory.autowireBean(service);
            return service;
        });
    }
}
