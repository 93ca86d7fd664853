/*
 * Maps each item to a DynamicTab carrying a code, title and disabled flag taken from
 * caller-supplied functions, then wraps the tab list in a ComponentJsonObject tagged DynamicTab.
 * Unlike the select builders, it does not pass on the bare list: it passes a map built by ParamMap
 * from the key classify and that list.
 */
package com.calrenor.kduck.module.apidata.builder;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.module.apidata.builder.model.DynamicTab;
import com.calrenor.kduck.module.apidata.json.ComponentJsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ApiDynamicTabBuilder {

    private static final String COMPONENT_CODE = "DynamicTab";

    private static <T> List<DynamicTab> buildList(List<T> dataList, Function<T, String> getCode,
                                                  Function<T, String> getTitle, Function<T, Boolean> getDisabled) {
        List<DynamicTab> dynamicTabs = new ArrayList<>();
        // Null or empty input gives an empty list, which is still handed to ParamMap. Tabs keep
        // the input order.
        if(dataList!=null && dataList.size()>0){
            if(dataList!=null && !dataList.isEmpty()){
                dataList.forEach(data -> {
                    DynamicTab dynamicTab = new DynamicTab();
                    // For each item the functions run once, in the order code, title, disabled.
                    dynamicTab.setCode(getCode.apply(data));
                    dynamicTab.setTitle(getTitle.apply(data));
                    dynamicTab.setDisabled(getDisabled.apply(data));
                    dynamicTabs.add(dynamicTab);
                });
            }
        }
        return dynamicTabs;
    }

    public static <T> ComponentJsonObject buildListToJsonObject(List<T> dataList, Function<T, String> getCode,
                                                                Function<T, String> getTitle, Function<T, Boolean> getDisabled) {
        ComponentJsonObject componentJsonObject = new ComponentJsonObject(COMPONENT_CODE);
        List<DynamicTab> classify = buildList(dataList, getCode, getTitle, getDisabled);
        componentJsonObject.setData(ParamMap.create("classify",classify).toMap());
        return componentJsonObject;
    }
}
