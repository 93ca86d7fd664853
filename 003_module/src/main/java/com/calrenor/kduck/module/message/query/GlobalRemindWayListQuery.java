/*
 * Builds the list of global remind ways, ordered by remind way code, with an optional condition
 * that leaves out one state value.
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
 * 全局提醒方式，notEqualsState排除该状态
 */
@Component
public class GlobalRemindWayListQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        SelectBuilder selectBuilder = new SelectBuilder(depository.getEntityDef("k_msg_global_remind_way"), paramMap);
        // STATE is tested with NOT_EQUALS against "notEqualsState". For example, passing 0
        // (GlobalRemindWay.STATE_NO, the disabled value) keeps only rows whose state is not 0.
        // REMIND_WAY_CODE then sorts the rows ascending.
        selectBuilder.where()
                .and("STATE", NOT_EQUALS, "notEqualsState")
                .orderBy().asc("REMIND_WAY_CODE");
        return selectBuilder.build();
    }
}
