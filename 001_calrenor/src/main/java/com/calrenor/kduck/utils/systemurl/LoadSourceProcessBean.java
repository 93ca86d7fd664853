/*
 * Collects every SourceUrlProcess bean when Spring hands over the application context and exposes
 * them as one list. SystemUrl reads that list to run each processor's before and after steps on
 * relative links, in the list's iteration order.
 */
package com.calrenor.kduck.utils.systemurl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class LoadSourceProcessBean implements ApplicationContextAware {
    /**
     * Filled once in setApplicationContext; stays empty if no SourceUrlProcess beans exist.
     */
    private List<SourceUrlProcess> sourceUrlProcessList = new ArrayList<>();

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // 通过applicationContext获取到所有实现SourceUrlProcess接口的bean
        Map<String, SourceUrlProcess> beansOfType = applicationContext.getBeansOfType(SourceUrlProcess.class);

        beansOfType.forEach((beanName, bean) -> {
            // 把所有的bean放到该list属性中
            sourceUrlProcessList.add(bean);
        });
    }

    /**
     * Returns the field itself, so callers see and share the same list.
     */
    public List<SourceUrlProcess> getSourceUrlProcessList() {
        return sourceUrlProcessList;
    }
}
