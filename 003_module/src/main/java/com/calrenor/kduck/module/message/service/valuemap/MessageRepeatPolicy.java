/*
 * Holds one repeat policy row of a message object: rule code and rule content, plus the owning
 * msgObjectId. It can be started from a global policy.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 消息对象的重复策略（k_msg_repeat_policy），主键repeatPolicyId
 */
public class MessageRepeatPolicy extends ValueMap {

    private static final String MSG_OBJECT_ID = "msgObjectId";
    private static final String POLICY_RULE_CODE = "policyRuleCode";
    private static final String POLICY_RULE_CONTENT = "policyRuleContent";

    public MessageRepeatPolicy() {
    }

    public MessageRepeatPolicy(Map<String, Object> map) {
        super(map);
    }

    /**
     * 复制全局策略的编码和内容
     */
    public MessageRepeatPolicy(GlobalRepeatPolicy globalRepeatPolicy) {
        // The global row's entries are handed to the ValueMap map constructor. msgObjectId must
        // still be set with setMsgObjectId.
        super(globalRepeatPolicy);
    }

    public void setMsgObjectId(String msgObjectId) {
        super.setValue(MSG_OBJECT_ID, msgObjectId);
    }

    public String getPolicyRuleCode() {
        return super.getValueAsString(POLICY_RULE_CODE);
    }

    /**
     * Replaces the content taken from the global policy with this object's own value.
     */
    public void setPolicyRuleContent(String policyRuleContent) {
        super.setValue(POLICY_RULE_CONTENT, policyRuleContent);
    }

    public String getPolicyRuleContent() {
        return super.getValueAsString(POLICY_RULE_CONTENT);
    }
}
