/*
 * Builds the list of global send ways. It can filter on one code, a set of codes and an excluded
 * state, and the result is sorted by send way code.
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
 * 全局发送方式：sendWayCode、sendWayCodes为发送方式编码，notEqualsState排除该状态
 */
@Component
public class GlobalSendWayListQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        SelectBuilder selectBuilder = new SelectBuilder(depository.getEntityDef("k_msg_global_send_way"), paramMap);
        // All three conditions are joined with AND, and two of them test SEND_WAY_CODE. When both
        // sendWayCode and sendWayCodes are given, a row must equal the single code and also be in
        // the set. For example, "A" with ["B","C"] matches nothing.
        selectBuilder.where()
                .and("SEND_WAY_CODE", EQUALS, "sendWayCode")
                .and("SEND_WAY_CODE", IN, "sendWayCodes")
                .and("STATE", NOT_EQUALS, "notEqualsState")
                .orderBy().asc("SEND_WAY_CODE");
        return selectBuilder.build();
    }
}
