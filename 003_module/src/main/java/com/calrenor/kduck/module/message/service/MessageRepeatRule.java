/*
 * Wraps the map from policy rule code to policy content. The constructor stores the caller's map
 * reference and getRules returns that same reference, so later changes to the map show through it.
 */
package com.calrenor.kduck.module.message.service;

import java.util.Map;

/**
 * 消息对象生效的重复规则：策略规则编码 -> 策略内容
 */
public class MessageRepeatRule {

    private final Map<String, String> rules;

    public MessageRepeatRule(Map<String, String> rules) {
        this.rules = rules;
    }

    public Map<String, String> getRules() {
        return rules;
    }
}
