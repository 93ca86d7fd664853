/*
 * Builds a nested title/value tree from a flat list in which each item names its parent by id,
 * then wraps the roots in a ComponentJsonObject tagged SelectTreeGroup. buildList picks the roots.
 * build then attaches children recursively by scanning the whole list for items whose parent id
 * matches the current node's id, so every node costs a full pass over the list.
 */
package com.calrenor.kduck.module.apidata.builder;

import com.calrenor.kduck.module.apidata.builder.model.BaseDataTree;
import com.calrenor.kduck.module.apidata.json.ComponentJsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ApiBaseDataTreeBuilder {

    private static final String COMPONENT_CODE = "SelectTreeGroup";

    /**
     * Children are matched by comparing the parent id's toString() with this node's id. When ids
     * repeat, a child is attached under every node that carries that id.
     */
    private static <T> BaseDataTree build(T baseData, List<T> dataList, Function<T, String> getTitle,
                                          Function<T, String> getValue, Function<T, String> getId, Function<T, String> getParentId) {
        BaseDataTree baseDataTree = new BaseDataTree();
        baseDataTree.setTitle(getTitle.apply(baseData));
        baseDataTree.setValue(getValue.apply(baseData));
        String id = getId.apply(baseData);
        dataList.forEach(data -> {
            Object parentId = getParentId.apply(data);
            if(parentId!=null && parentId.toString().equals(id)){
                baseDataTree.addChildren(build(data, dataList, getTitle, getValue, getId, getParentId));
            }
        });
        return baseDataTree;
    }

    private static <T> List<BaseDataTree> buildList(List<T> dataList, Function<T, String> getTitle,
                                                    Function<T, String> getValue, Function<T, String> getId, Function<T, String> getParentId) {
        List<BaseDataTree> baseDataList = new ArrayList<>();
        if(dataList!=null && dataList.size()>0){
            if(dataList!=null && !dataList.isEmpty()){
                // An item is a root when its parent id is null or names no id in the list. For
                // example, A(id 1, parent null), B(id 2, parent 1) and C(id 3, parent 9) give
                // roots A and C, with B nested under A.
                Set<String> set = dataList.stream().map(data->getId.apply(data)).collect(Collectors.toSet());
                dataList.forEach(data -> {
                    Object parentId = getParentId.apply(data);
                    if(parentId==null || !set.contains(parentId.toString())){
                        baseDataList.add(build(data, dataList, getTitle, getValue, getId, getParentId));
                    }
                });
            }
        }
        return baseDataList;
    }

    public static <T> ComponentJsonObject buildListToJsonObject(List<T> dataList, Function<T, String> getTitle,
                                                                Function<T, String> getValue, Function<T, String> getId, Function<T, String> getParentId) {
        ComponentJsonObject componentJsonObject = new ComponentJsonObject(COMPONENT_CODE);
        componentJsonObject.setData(buildList(dataList, getTitle, getValue, getId, getParentId));
        return componentJsonObject;
    }
}
