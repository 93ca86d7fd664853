/*
 * Typed wrapper over a row map for a message action. It adds no accessors of its own, so fields
 * are read and written through the inherited ValueMap methods.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 消息动作（k_msg_action）：actionId（主键）、msgObjectId、actionName、actionUrl
 */
public class MsgAction extends ValueMap {

    public MsgAction() {
    }

    /**
     * Wraps an existing row map, such as a query result, as a MsgAction.
     */
    public MsgAction(Map<String, Object> map) {
        super(map);
    }
}
