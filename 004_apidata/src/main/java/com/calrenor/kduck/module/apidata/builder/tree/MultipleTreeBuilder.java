/*
 * Builds multi-select trees. TreeBuilder's shared logic creates MultipleTree nodes, then
 * buildMultipleTree flattens the result with getTreeMap and applies optional per-node functions
 * for the disabled-check and checked states. Checking a node expands its ancestors.
 */
package com.calrenor.kduck.module.apidata.builder.tree;

import com.calrenor.kduck.module.apidata.builder.model.MultipleTree;
import com.calrenor.kduck.module.apidata.builder.model.Tree;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;

public class MultipleTreeBuilder extends TreeBuilder{

    private static final String COMPONENT_CODE = "MultipleTree";

    @Override
    <T> Tree<T> getTree() {
        return new MultipleTree<T>();
    }

    @Override
    String getComponentCode() {
        return COMPONENT_CODE;
    }

    public <T> List<Tree<T>> buildMultipleTree(List<T> dataList, Function<T, String> getId, Function<T, String> getTitle,
                         Function<T, String> getParentId, Function<Tree<T>, Boolean> disabledCheckFuntion, Function<Tree<T>, Boolean> checkedFuntion){
        List<Tree<T>> list = buildBaseTree(dataList, getId, getTitle, getParentId);

        // The map holds the same node objects as list, so flags set through the map show up in the
        // returned tree.
        LinkedHashMap<String, Tree<T>> treeMap = getTreeMap(list);

        if(disabledCheckFuntion!=null){
            treeMap.forEach((s, tTree) -> {
                ((MultipleTree)tTree).setDisabledCheck(disabledCheckFuntion.apply(tTree));
            });
        }
        if(checkedFuntion!=null){
            treeMap.forEach((s, tTree) -> {
                MultipleTree tree = (MultipleTree)tTree;
                tree.setChecked(checkedFuntion.apply(tTree));
                // checkedFuntion must not return null, because getChecked() is unboxed here. The
                // ancestors of a checked node are expanded, but the node itself is not.
                if(tree.getChecked()){
                    setExpand(treeMap, tree.getPid());
                }
            });
        }
        return list;
    }
}
