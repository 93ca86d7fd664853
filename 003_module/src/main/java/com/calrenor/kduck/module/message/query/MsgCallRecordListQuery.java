/*
 * Builds the send history query: call records joined to their message object so each row also
 * carries the object's message name and group name. Every column of the call record is selected
 * under alias "c", while only the two name fields come from the object under alias "o". Optional
 * filters cover group, name, send way, count, send and withdraw states and a send date range, and
 * the newest sends come first.
 */
package com.calrenor.kduck.module.message.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.util.Map;

import org.springframework.stereotype.Component;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

/**
 * 消息调用记录（发送历史），带所属消息对象的messageName和groupName，按发送时间倒序；
 * sendDateStart、sendDateEnd为发送时间的起止
 */
@Component
public class MsgCallRecordListQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef callRecord = depository.getEntityDef("k_msg_call_record");
        BeanEntityDef messageObject = depository.getEntityDef("k_msg_object");
        SelectBuilder selectBuilder = new SelectBuilder(paramMap);
        // BeanDefUtils.includeField cuts the object's field list down to messageName and
        // groupName, so no other k_msg_object column is added to the select list.
        selectBuilder.bindFields("c", callRecord.getFieldList())
                .bindFields("o", BeanDefUtils.includeField(messageObject.getFieldList(), "messageName", "groupName"));
        // A LEFT JOIN on msgObjectId keeps call records whose message object row does not exist.
        // In those rows messageName and groupName come back null.
        selectBuilder.from("c", callRecord).leftJoinOn("o", messageObject, "msgObjectId");
        // messageName and sendWay use CONTAINS (substring match), and the other columns use
        // equality. The two date bounds are both inclusive, so a record sent exactly at
        // sendDateEnd is kept. Conditions that filter on the "o" alias read the joined object's
        // columns.
        selectBuilder.where("c.SEND_GROUP", EQUALS, "sendGroup")
                .and("o.MESSAGE_NAME", CONTAINS, "messageName")
                .and("o.GROUP_NAME", EQUALS, "groupName")
                .and("c.SEND_WAY", CONTAINS, "sendWay")
                .and("c.SEND_NUM", EQUALS, "sendNum")
                .and("c.SEND_STATE", EQUALS, "sendState")
                .and("c.WITHDRAW_STATE", EQUALS, "withdrawState")
                .and("c.SEND_DATE", GREATER_OR_EQUALS, "sendDateStart")
                .and("c.SEND_DATE", LESS_OR_EQUALS, "sendDateEnd")
                .orderBy().desc("c.SEND_DATE");
        return selectBuilder.build();
    }
}
