/*
 * Holds one global remind way row. The constant gives the value that marks a remind way as
 * disabled.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 全局提醒方式（k_msg_global_remind_way）：remindWayCode（主键）、remindWayName、state
 */
public class GlobalRemindWay extends ValueMap {

    /**
     * 停用状态（1启用，0停用）
     */
    public static final Integer STATE_NO = 0;

    public GlobalRemindWay() {
    }

    public GlobalRemindWay(Map<String, Object> map) {
        super(map);
    }
}
