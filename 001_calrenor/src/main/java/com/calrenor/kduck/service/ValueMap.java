/*
 * A HashMap keyed by camelCase attribute names that turns stored values into the type a caller
 * asks for, handing each value to ConversionUtils. Entity classes extend it and read their fields
 * through these getters with key constants.
 */
package com.calrenor.kduck.service;

import com.calrenor.kduck.utils.ConversionUtils;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以Map承载的业务对象，键为属性名（小驼峰），读取时按需要的类型转换
 */
public class ValueMap extends HashMap<String, Object> {

    public ValueMap() {
        super();
    }

    public ValueMap(Map<String, Object> map) {
        // A null map gives an empty object instead of failing in the HashMap copy constructor.
        super(map == null ? new HashMap<>() : map);
    }

    public void setValue(String key, Object value) {
        super.put(key, value);
    }

    public String getValueAsString(String key) {
        // A missing key or null value gives null, and a value that cannot be converted throws
        // IllegalArgumentException from ConversionUtils.
        return (String) ConversionUtils.convert(get(key), String.class);
    }

    public Integer getValueAsInteger(String key) {
        return (Integer) ConversionUtils.convert(get(key), Integer.class);
    }

    public Long getValueAsLong(String key) {
        return (Long) ConversionUtils.convert(get(key), Long.class);
    }

    public Date getValueAsDate(String key) {
        return (Date) ConversionUtils.convert(get(key), Date.class);
    }

    /**
     * 数组、集合或以逗号分隔的字符串都转换为指定类型的数组
     */
    @SuppressWarnings("unchecked")
    public <T> T[] getValueAsArray(String key, Class<T> type) {
        Object value = get(key);
        if (value == null) {
            return null;
        }
        // An array whose element class is exactly type is returned as stored, not copied. A
        // non-array has no component type, so it never matches here.
        if (value.getClass().getComponentType() == type) {
            return (T[]) value;
        }
        if (value instanceof String) {
            // "3,5" becomes ["3", "5"]. Parts keep their spaces, but numeric conversion trims each
            // one, so "3, 5" still gives 3 and 5.
            value = ((String) value).split(",");
        }
        List<Object> items = ConversionUtils.toList(value);
        T[] result = (T[]) Array.newInstance(type, items.size());
        for (int i = 0; i < items.size(); i++) {
            result[i] = (T) ConversionUtils.convert(items.get(i), type);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getValueAsList(String key) {
        Object value = get(key);
        // A stored List is returned as is, so changes to it show in the map. Any other value is
        // copied into a new list, and a single value becomes a one-element list.
        if (value == null || value instanceof List) {
            return (List<T>) value;
        }
        return (List<T>) ConversionUtils.toList(value);
    }
}
