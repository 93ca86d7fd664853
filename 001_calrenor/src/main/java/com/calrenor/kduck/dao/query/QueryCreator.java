/*
 * Strategy for building a QuerySupport from request parameters, given the entity-definition
 * repository for table and column metadata.
 */
package com.calrenor.kduck.dao.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;

import java.util.Map;

/**
 * 查询构造器：按参数构造一条查询，实现类注册为Spring组件，由DefaultService.getQuery取得
 */
public interface QueryCreator {

    QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository);

    /**
     * 查询编码，默认为实现类的类名
     */
    default String queryCode() {
        return getClass().getName();
    }
}
