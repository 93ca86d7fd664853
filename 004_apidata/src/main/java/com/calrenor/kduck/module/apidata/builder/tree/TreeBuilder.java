/*
 * Shared tree-building logic whose subclasses supply only the node type, through getTree, and a
 * component code. buildBaseTree picks the roots, and build recursively attaches children, levels
 * and leaf flags. getTreeMap flattens the tree into an id-keyed map, which buildDefaultSelected
 * and setExpand use to walk upward through parent ids.
 */
package com.calrenor.kduck.module.apidata.builder.tree;

import com.calrenor.kduck.module.apidata.builder.model.Tree;
import com.calrenor.kduck.module.apidata.json.ComponentJsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

public abstract class TreeBuilder {
    abstract <T> Tree<T> getTree();

    abstract String getComponentCode();

    /**
     * Children are the items whose parent id, as a string, equals this node's id, found by a full
     * scan of dataList for each node. The level is 1 at a root and grows by one per nesting step.
     */
    private <T> Tree<T> build(T treeData, List<T> dataList, String pid, Function<T, String> getId, Function<T, String> getTitle,
                              Function<T, String> getParentId, Integer level) {
        Tree<T> tree = getTree();
        tree.setId(getId.apply(treeData));
        tree.setTitle(getTitle.apply(treeData));
        tree.setData(treeData);
        tree.setPid(getParentId.apply(treeData));
        dataList.forEach(data -> {
            Object parentId = getParentId.apply(data);
            if (parentId != null && parentId.toString().equals(tree.getId())) {
                tree.addChildren(
                        build(data, dataList, tree.getId(), getId, getTitle, getParentId, level + 1));
            }
        });
        tree.setLevel(level);
        // This is set after the loop so that leaf reflects whether any child was actually
        // attached.
        tree.setLeaf(CollectionUtils.isEmpty(tree.getChildren()));
        return tree;
    }

    public <T> List<Tree<T>> buildBaseTree(List<T> dataList, Function<T, String> getId, Function<T, String> getTitle,
                                           Function<T, String> getParentId) {
        List<Tree<T>> treeList = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            if (dataList != null && !dataList.isEmpty()) {
                // Roots are items whose parent id is null or matches no listed id. For example,
                // ids 1, 2 and 3 with parents null, 1 and 9 give roots 1 and 3, with 2 at level 2
                // under 1.
                Set<String> set = dataList.stream().map(data -> getId.apply(data)).collect(Collectors.toSet());
                dataList.forEach(data -> {
                    Object parentId = getParentId.apply(data);
                    if (parentId == null || !set.contains(parentId.toString())) {
                        treeList.add(build(data, dataList, null, getId, getTitle, getParentId, 1));
                    }
                });
            }
        }
        return treeList;
    }

    public <T> void buildDefaultSelected(List<Tree<T>> list, String selectedId) {
        Map<String, Tree<T>> treeMap = getTreeMap(list);
        Tree<T> selectedTree = treeMap.get(selectedId);
        if (selectedTree != null) {
            selectedTree.setSelected(true);
            // Only the ancestors are expanded; the selected node's own expand state is left alone.
            setExpand(treeMap, selectedTree.getPid());
        }

    }

    <T> void setExpand(Map<String, Tree<T>> treeMap, String pid) {
        // Climbs one parent per call and stops at the first pid missing from the map.
        Tree<T> parentTree = treeMap.get(pid);
        if (parentTree != null) {
            parentTree.setExpand(true);
            setExpand(treeMap, parentTree.getPid());
        }
    }

    public <T> void buildExpand(List<Tree<T>> list, Function<Tree<T>, Boolean> expandFuntion) {
        if (list != null && list.size() > 0) {
            list.forEach(tree -> {
                // A null function leaves every expand flag unchanged, but the recursion still
                // walks the whole tree.
                if(expandFuntion!=null){
                    tree.setExpand(expandFuntion.apply(tree));
                }
                buildExpand(tree.getChildren(), expandFuntion);
            });
        }
    }

    public <T> LinkedHashMap<String, Tree<T>> getTreeMap(List<Tree<T>> list) {
        LinkedHashMap<String, Tree<T>> map = new LinkedHashMap<>();
        if (list != null && list.size() > 0) {
            list.forEach(tree -> {
                map.put(tree.getId(), tree);
                // Walks in pre-order, so each parent is inserted before its children. A repeated
                // id keeps its first position in the map but maps to the later node.
                map.putAll(getTreeMap(tree.getChildren()));
            });
        }
        return map;
    }

    public <T> ComponentJsonObject buildListToJsonObject(List<Tree<T>> dataList) {
        ComponentJsonObject componentJsonObject = new ComponentJsonObject(getComponentCode());
        componentJsonObject.setData(dataList);
        return componentJsonObject;
    }
}
