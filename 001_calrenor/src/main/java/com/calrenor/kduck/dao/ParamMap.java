/*
 * Fluent builder for a String-to-Object parameter map; set calls chain, and a later set of the
 * same key overwrites the earlier value.
 */
package com.calrenor.kduck.dao;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * 参数Map的链式构造
 */
public class ParamMap {

    private final Map<String, Object> map = new HashMap<>();

    private ParamMap() {
    }

    public static ParamMap create() {
        return new ParamMap();
    }

    public static ParamMap create(String key, Object value) {
        return new ParamMap().set(key, value);
    }

    public ParamMap set(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Map<String, Object> toMap() {
        // Returns a copy, so later set calls do not change maps already handed out.
        return new HashMap<>(map);
    }

    public <T> T toMapBean(Function<Map<String, Object>, T> creator) {
        return creator.apply(toMap());
    }
}
