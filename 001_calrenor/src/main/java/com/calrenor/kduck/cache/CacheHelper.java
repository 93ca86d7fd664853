/*
 * Process-wide key/value cache in one static concurrent map shared by every caller in the JVM,
 * with typed reads that return null on a miss or a type mismatch.
 */
package com.calrenor.kduck.cache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内缓存
 */
public final class CacheHelper {

    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private CacheHelper() {
    }

    public static <T> T get(String key, Class<T> type) {
        Object value = CACHE.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getForList(String key, Class<T> elementType) {
        Object value = CACHE.get(key);
        return value instanceof List ? (List<T>) value : null;
    }

    public static void put(String key, Object value) {
        // ConcurrentHashMap rejects null values, so putting null removes the key instead.
        if (value == null) {
            CACHE.remove(key);
        } else {
            CACHE.put(key, value);
        }
    }

    public static void evict(String key) {
        CACHE.remove(key);
    }
}
