/*
 * An ArrayList of ValueMap rows with two stream helpers, one turning every row into another type
 * and one collecting a single column.
 */
package com.calrenor.kduck.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 查询结果的行列表
 */
public class ValueMapList extends ArrayList<ValueMap> {

    public ValueMapList() {
        super();
    }

    /**
     * 把每一行交给creator（通常是业务对象的Map构造方法）转换
     */
    public <T> List<T> convertList(Function<Map<String, Object>, T> creator) {
        // The result has the same size and order as the rows.
        return this.stream().map(creator).collect(Collectors.toList());
    }

    /**
     * 取每一行中指定键的值，跳过空值
     */
    public List<Object> getValueList(String key) {
        // Rows that lack the key and rows holding null are both dropped, so the result may be
        // shorter than the list.
        return this.stream().map(row -> row.get(key)).filter(Objects::nonNull).collect(Collectors.toList());
    }
}
