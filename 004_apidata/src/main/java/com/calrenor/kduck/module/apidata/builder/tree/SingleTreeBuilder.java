/*
 * Builds single-select trees. The base tree is built first; then an optional selected id marks one
 * node and expands its ancestors, and an optional function sets each node's disabled flag.
 */
package com.calrenor.kduck.module.apidata.builder.tree;

import com.calrenor.kduck.module.apidata.builder.model.SingleTree;
import com.calrenor.kduck.module.apidata.builder.model.Tree;

import java.util.List;
import java.util.function.Function;

import org.springframework.util.StringUtils;

public class SingleTreeBuilder extends TreeBuilder{

    private static final String COMPONENT_CODE = "SingleTree";

    @Override
    <T> Tree<T> getTree() {
        return new SingleTree<T>();
    }

    @Override
    String getComponentCode() {
        return COMPONENT_CODE;
    }

    public <T> List<Tree<T>> buildSingleTree(List<T> dataList, Function<T, String> getId, Function<T, String> getTitle,
                                             Function<T, String> getParentId, String selectedId, Function<Tree<T>, Boolean> disabledFuntion){
        List<Tree<T>> list = buildBaseTree(dataList, getId, getTitle, getParentId);
        // A null or empty selectedId skips selection, and an id not found in the tree selects
        // nothing.
        if(!StringUtils.isEmpty(selectedId)){
            buildDefaultSelected(list, selectedId);
        }
        if(disabledFuntion!=null){
            // The function runs over every node at every depth, because getTreeMap flattens the
            // whole tree.
            getTreeMap(list).forEach((s, tTree) -> {
                ((SingleTree)tTree).setDisabled(disabledFuntion.apply(tTree));
            });
        }
        return list;
    }
}
