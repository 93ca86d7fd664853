/*
 * Holds one global configuration row as a ValueMap with no typed accessors.
 */
package com.calrenor.kduck.module.message.service.valuemap;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 消息全局配置（k_msg_global_config）：configKey（主键）、configValue
 */
public class GlobalConfig extends ValueMap {

    public GlobalConfig() {
    }

    public GlobalConfig(Map<String, Object> map) {
        super(map);
    }
}
