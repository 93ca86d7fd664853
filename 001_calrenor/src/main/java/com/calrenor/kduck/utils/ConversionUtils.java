/*
 * Converts single values between strings, numbers, booleans, Date and java.time types, and
 * flattens collections and arrays into lists. convert works in stages: it returns the value
 * unchanged when it already fits, turns strings into BigDecimal, Boolean or Date, maps booleans to
 * 1 or 0, narrows numbers to the wanted class, and throws when no stage applies.
 */
package com.calrenor.kduck.utils;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 常用类型之间的转换：数字、字符串、布尔与日期
 */
public final class ConversionUtils {

    /**
     * 日期字符串可以不补零，例如 2024-1-5
     */
    private static final String[] DATE_PATTERNS = {"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d", "yyyy/M/d H:m:s", "yyyy/M/d"};

    private ConversionUtils() {
    }

    public static Object convert(Object value, Class<?> targetType) {
        // An Integer asked for as Number or Object comes back as the same object.
        if (value == null || targetType.isInstance(value)) {
            return value;
        }
        if (targetType == String.class) {
            // toPlainString avoids exponent form, so 1E+3 becomes "1000".
            return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // A blank or whitespace-only string converts to null for every target except String,
            // which returned earlier.
            if (text.isEmpty()) {
                return null;
            }
            if (Number.class.isAssignableFrom(targetType)) {
                // "1.9" as Integer becomes BigDecimal 1.9 and then intValue 1, so decimals are
                // truncated. Text that is not a number throws NumberFormatException.
                value = new BigDecimal(text);
            } else if (targetType == Boolean.class) {
                // Only "true" in any case, or "1", gives true. "yes" and "0" give false.
                return "true".equalsIgnoreCase(text) || "1".equals(text);
            } else if (targetType == Date.class) {
                return parseDate(text);
            }
        }
        if (value instanceof Boolean && Number.class.isAssignableFrom(targetType)) {
            // true as Integer gives 1, and false gives 0.
            value = (Boolean) value ? 1 : 0;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (targetType == Integer.class) {
                return number.intValue();
            } else if (targetType == Long.class) {
                return number.longValue();
            } else if (targetType == Double.class) {
                return number.doubleValue();
            } else if (targetType == Short.class) {
                return number.shortValue();
            } else if (targetType == BigDecimal.class) {
                // Going through toString keeps the digits as printed, so Double 0.1 becomes 0.1
                // rather than its long binary expansion.
                return new BigDecimal(number.toString());
            } else if (targetType == Boolean.class) {
                return number.intValue() != 0;
            } else if (targetType == Date.class) {
                // The number is taken as milliseconds since the epoch.
                return new Date(number.longValue());
            }
        }
        if (targetType == Date.class) {
            if (value instanceof LocalDateTime) {
                // Local date values have no zone, so the JVM default zone decides the instant, and
                // the result changes with the server's zone setting.
                return Date.from(((LocalDateTime) value).atZone(ZoneId.systemDefault()).toInstant());
            } else if (value instanceof LocalDate) {
                return Date.from(((LocalDate) value).atStartOfDay(ZoneId.systemDefault()).toInstant());
            } else if (value instanceof OffsetDateTime) {
                return Date.from(((OffsetDateTime) value).toInstant());
            }
        }
        // This is reached by number targets other than the listed classes (for example Float), and
        // by strings aimed at types such as LocalDate.
        throw new IllegalArgumentException("不能把" + value.getClass().getName() + "转换为" + targetType.getName());
    }

    /**
     * 集合或数组的元素组成新的列表，其它值作为唯一的元素
     */
    public static List<Object> toList(Object value) {
        // value must not be null, since the array check calls getClass on it.
        List<Object> list = new ArrayList<>();
        if (value instanceof Collection) {
            list.addAll((Collection<?>) value);
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
        } else {
            list.add(value);
        }
        return list;
    }

    private static Date parseDate(String text) {
        // The first pattern that parses wins, so patterns with time come before date-only ones.
        // "2024-1-5" fails the first two and matches "yyyy-M-d".
        for (String pattern : DATE_PATTERNS) {
            // A new instance is made each time because SimpleDateFormat keeps mutable parse state
            // and cannot be shared between threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // 尝试下一个格式
            }
        }
        throw new IllegalArgumentException("日期格式不正确：" + text);
    }
}
