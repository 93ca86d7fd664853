/*
 * Builds the list of message objects. It can be narrowed to one object code, and the newest rows
 * come first.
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
 * 消息对象，msgObjectCode为消息对象编码，按创建时间倒序
 */
@Component
public class MessageObjectListQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        SelectBuilder selectBuilder = new SelectBuilder(depository.getEntityDef("k_msg_object"), paramMap);
        // The object code is matched for equality, not as a substring. Descending CREATE_DATE puts
        // the most recently created objects at the head of the list.
        selectBuilder.where()
                .and("MSG_OBJECT_CODE", EQUALS, "msgObjectCode")
                .orderBy().desc("CREATE_DATE");
        return selectBuilder.build();
    }
}
