/*
 * Builds the list of global repeat policies. It can be narrowed to a set of policy rule codes and
 * is sorted by that same code.
 */
package com.calrenor.kduck.module.message.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

/**
 * 全局重复策略，policyRuleCodes为策略规则编码
 */
@Component
public class GlobalRepeatPolicyListQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        SelectBuilder selectBuilder = new SelectBuilder(depository.getEntityDef("k_msg_global_repeat_policy"), paramMap);
        // "policyRuleCodes" feeds an IN condition, so it holds several codes rather than a single
        // string. For example, ["a","b"] returns only rows whose code is a or b. The ascending
        // sort on the same column gives a repeatable order by code.
        selectBuilder.where()
                .and("POLICY_RULE_CODE", IN, "policyRuleCodes")
                .orderBy().asc("POLICY_RULE_CODE");
        return selectBuilder.build();
    }
}
