/*
 * Turns a list of arbitrary items into BaseData title/value pairs using two caller-supplied
 * extractor functions, then wraps the result in a ComponentJsonObject tagged with the RemoteSelect
 * code. buildListToJsonObject calls buildList, which calls build once per item.
 */
package com.calrenor.kduck.module.apidata.builder;

import com.calrenor.kduck.module.apidata.builder.model.BaseData;
import com.calrenor.kduck.module.apidata.json.ComponentJsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ApiBaseDataBuilder {
    private static final String COMPONENT_CODE = "RemoteSelect";

    /**
     * Returns null for a null item; otherwise each extractor runs once, title first.
     */
    public static <T> BaseData build(T data, Function<T, String> getTitle, Function<T, String> getValue) {
        BaseData baseData = null;
        if(data!=null){
            String title = getTitle.apply(data);
            String value = getValue.apply(data);
            baseData = new BaseData(title, value);
        }
        return baseData;
    }

    public static <T> List<BaseData> buildList(List<T> dataList, Function<T, String> getTitle, Function<T, String> getValue) {
        List<BaseData> baseDataList = new ArrayList<>();
        // A null or empty input yields an empty list, never null. Null elements become null
        // entries, because build returns null for them.
        if(dataList!=null && !dataList.isEmpty()){
            dataList.forEach(data -> {
                baseDataList.add(ApiBaseDataBuilder.build(data, getTitle, getValue));
            });
        }
        return baseDataList;
    }

    public static <T> ComponentJsonObject buildListToJsonObject(List<T> dataList, Function<T, String> getTitle, Function<T, String> getValue) {
        ComponentJsonObject componentJsonObject = new ComponentJsonObject(COMPONENT_CODE);
        componentJsonObject.setData(buildList(dataList, getTitle, getValue));
        return componentJsonObject;
    }
}
