/*
 * Maps each item to a TableList holding an id, a title and a nested list taken from
 * caller-supplied functions. It then wraps the result in a ComponentJsonObject tagged TabList,
 * handing the list to ParamMap under the key classify, as the dynamic-tab builder does.
 */
package com.calrenor.kduck.module.apidata.builder;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.module.apidata.builder.model.TableList;
import com.calrenor.kduck.module.apidata.json.ComponentJsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ApiTableListBuilder {

    private static final String COMPONENT_CODE = "TabList";

    private static <T> List<TableList> buildList(List<T> dataList, Function<T, String> getId,
                                                 Function<T, String> getTitle, Function<T, List> getList) {
        List<TableList> tableLists = new ArrayList<>();
        // Null or empty input yields an empty list. Entries keep the order of dataList.
        if(dataList!=null && dataList.size()>0){
            if(dataList!=null && !dataList.isEmpty()){
                dataList.forEach(data -> {
                    TableList tableList = new TableList();
                    tableList.setId(getId.apply(data));
                    tableList.setTitle(getTitle.apply(data));
                    tableList.setList(getList.apply(data));
                    tableLists.add(tableList);
                });
            }
        }
        return tableLists;
    }

    public static <T> ComponentJsonObject buildListToJsonObject(List<T> dataList, Function<T, String> getId,
                                                                Function<T, String> getTitle, Function<T, List> getList) {
        ComponentJsonObject componentJsonObject = new ComponentJsonObject(COMPONENT_CODE);
        List<TableList> classify = buildList(dataList, getId, getTitle, getList);
        componentJsonObject.setData(ParamMap.create("classify",classify).toMap());
        return componentJsonObject;
    }
}
