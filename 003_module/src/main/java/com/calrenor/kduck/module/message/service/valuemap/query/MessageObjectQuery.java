/*
 * Condition map for listing message objects, filled and read only through the inherited ValueMap
 * methods.
 */
package com.calrenor.kduck.module.message.service.valuemap.query;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 消息对象列表的查询条件
 */
public class MessageObjectQuery extends ValueMap {

    public MessageObjectQuery() {
    }

    public MessageObjectQuery(Map<String, Object> map) {
        super(map);
    }
}
