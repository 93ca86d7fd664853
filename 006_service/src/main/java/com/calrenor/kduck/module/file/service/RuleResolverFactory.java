/*
 * Looks up a RuleResolver Spring bean by name and has it build a FileStorage from a config string.
 */
package com.calrenor.kduck.module.file.service;

import com.calrenor.kduck.module.file.config.FileStorage;
import com.calrenor.kduck.utils.SpringBeanUtils;

import org.springframework.stereotype.Service;

@Service
public class RuleResolverFactory {

    public FileStorage getRuleResolver(String bean, String config) {
        // The cast throws ClassCastException if the named bean is not a RuleResolver.
        RuleResolver ruleResolver = (RuleResolver) SpringBeanUtils.getBean(bean);
        return ruleResolver.resolver(config);
    }

}
