/*
 * Builds the list of message send records. Filters can be by record ids, by one or several owning
 * call records, by send way code, or by linked message codes.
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
 * 消息发送记录：按发送记录id、所属调用记录、发送方式编码或关联消息编码
 */
@Component
public class MessageSendRecordListQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        SelectBuilder selectBuilder = new SelectBuilder(depository.getEntityDef("k_msg_send_record"), paramMap);
        // All conditions are joined with AND. callRecordId and callRecordIds both test
        // CALL_RECORD_ID, so a row must satisfy both when both are supplied. There is no ORDER BY,
        // so the order of the records is not defined.
        selectBuilder.where()
                .and("SEND_RECORD_ID", IN, "sendRecordIds")
                .and("CALL_RECORD_ID", EQUALS, "callRecordId")
                .and("CALL_RECORD_ID", IN, "callRecordIds")
                .and("SEND_WAY_CODE", EQUALS, "sendWayCode")
                .and("LINK_MESSAGE_CODE", IN, "linkMessageCodes");
        return selectBuilder.build();
    }
}
