/*
 * Filters a list of entity field definitions by attribute name, keeping either the named fields or
 * every field except them.
 */
package com.calrenor.kduck.utils;

import com.calrenor.kduck.dao.definition.BeanFieldDef;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 按属性名挑选实体字段
 */
public final class BeanDefUtils {

    private BeanDefUtils() {
    }

    /**
     * 只保留给定属性名的字段，实体中没有的属性名被忽略
     */
    public static List<BeanFieldDef> includeField(List<BeanFieldDef> fields, String... attrNames) {
        // Matching is exact and case-sensitive. The input list is left as is, and the field order
        // is kept. With no names given, includeField returns an empty list and excludeField
        // returns every field.
        List<String> names = Arrays.asList(attrNames);
        return fields.stream().filter(f -> names.contains(f.getAttrName())).collect(Collectors.toList());
    }

    /**
     * 去掉给定属性名的字段
     */
    public static List<BeanFieldDef> excludeField(List<BeanFieldDef> fields, String... attrNames) {
        List<String> names = Arrays.asList(attrNames);
        return fields.stream().filter(f -> !names.contains(f.getAttrName())).collect(Collectors.toList());
    }
}
