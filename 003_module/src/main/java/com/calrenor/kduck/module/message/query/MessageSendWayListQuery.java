/*
 * Builds the list of send way rows for a set of message objects, sorted by send way code.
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
 * 消息对象的发送方式，messageObjectIds为消息对象id
 */
@Component
public class MessageSendWayListQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        SelectBuilder selectBuilder = new SelectBuilder(depository.getEntityDef("k_msg_send_way"), paramMap);
        // "messageObjectIds" feeds an IN condition, so the send ways of several objects come back
        // in one result. Rows for the same code from different objects end up next to each other
        // because of the sort.
        selectBuilder.where()
                .and("MSG_OBJECT_ID", IN, "messageObjectIds")
                .orderBy().asc("SEND_WAY_CODE");
        return selectBuilder.build();
    }
}
