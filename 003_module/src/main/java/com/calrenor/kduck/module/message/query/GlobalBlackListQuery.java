/*
 * Builds the select for the global black list table without any filter conditions and orders the
 * rows by user name, ascending. The parameter map goes to the builder as the caller passed it.
 */
package com.calrenor.kduck.module.message.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 全局黑名单，按用户姓名排序
 */
@Component
public class GlobalBlackListQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        SelectBuilder selectBuilder = new SelectBuilder(depository.getEntityDef("k_msg_global_black_list"), paramMap);
        // The ascending USER_NAME ordering is the only clause added to the select.
        selectBuilder.orderBy().asc("USER_NAME");
        return selectBuilder.build();
    }
}
