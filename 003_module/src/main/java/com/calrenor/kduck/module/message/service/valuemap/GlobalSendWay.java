/*
 * Holds one global send way row with typed access to its code, name and Integer state. The state
 * is compared with STATE_NO (0) to decide whether the send way is disabled.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 全局发送方式（k_msg_global_send_way），主键为发送方式编码
 */
public class GlobalSendWay extends ValueMap {

    /**
     * 停用状态（1启用，0停用）
     */
    public static final Integer STATE_NO = 0;

    private static final String SEND_WAY_CODE = "sendWayCode";
    private static final String SEND_WAY_NAME = "sendWayName";
    private static final String STATE = "state";

    public GlobalSendWay() {
    }

    public GlobalSendWay(Map<String, Object> map) {
        super(map);
    }

    public String getSendWayCode() {
        return super.getValueAsString(SEND_WAY_CODE);
    }

    public String getSendWayName() {
        return super.getValueAsString(SEND_WAY_NAME);
    }

    /**
     * This returns an Integer object, so compare it with STATE_NO by value using equals.
     */
    public Integer getState() {
        return super.getValueAsInteger(STATE);
    }
}
