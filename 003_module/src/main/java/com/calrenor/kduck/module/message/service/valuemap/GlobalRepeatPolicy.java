/*
 * Holds one global repeat policy row, exposing its rule code and rule content as strings.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 全局重复策略（k_msg_global_repeat_policy），主键为策略规则编码
 */
public class GlobalRepeatPolicy extends ValueMap {

    private static final String POLICY_RULE_CODE = "policyRuleCode";
    private static final String POLICY_RULE_CONTENT = "policyRuleContent";

    public GlobalRepeatPolicy() {
    }

    public GlobalRepeatPolicy(Map<String, Object> map) {
        super(map);
    }

    /**
     * The rule code is also the table's primary key and the key used in MessageRepeatRule maps.
     */
    public String getPolicyRuleCode() {
        return super.getValueAsString(POLICY_RULE_CODE);
    }

    public String getPolicyRuleContent() {
        return super.getValueAsString(POLICY_RULE_CONTENT);
    }
}
