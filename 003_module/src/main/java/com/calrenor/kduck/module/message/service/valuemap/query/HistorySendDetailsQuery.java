/*
 * Condition map for listing send-history details. It has no typed accessors, so callers set its
 * keys directly through ValueMap.
 */
package com.calrenor.kduck.module.message.service.valuemap.query;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 发送历史明细的查询条件，作为MessageSendRecordListQuery的参数：callRecordId（所属调用记录）、sendWayCode（发送方式）
 */
public class HistorySendDetailsQuery extends ValueMap {

    public HistorySendDetailsQuery() {
    }

    /**
     * Builds the query from a request or parameter map as it stands.
     */
    public HistorySendDetailsQuery(Map<String, Object> map) {
        super(map);
    }
}
