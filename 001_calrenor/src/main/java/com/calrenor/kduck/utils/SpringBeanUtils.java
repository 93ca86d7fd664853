/*
 * Gives code that Spring does not create a way to look up beans by name. It does this through a
 * static context that Spring injects when it builds this component.
 */
package com.calrenor.kduck.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 在非Spring管理的代码中按名称取Bean
 */
@Component
public class SpringBeanUtils implements ApplicationContextAware {

    /**
     * Set once Spring creates this component. Until then it is null, and getBean throws
     * NullPointerException.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    public static Object getBean(String beanName) {
        // Unknown names make Spring throw NoSuchBeanDefinitionException.
        return applicationContext.getBean(beanName);
    }
}
