/*
 * Supplies plain Tree nodes and the Tree component code to the shared building logic in
 * TreeBuilder.
 */
package com.calrenor.kduck.module.apidata.builder.tree;

import com.calrenor.kduck.module.apidata.builder.model.Tree;

public class BaseTreeBuilder extends TreeBuilder{

    private static final String COMPONENT_CODE = "Tree";

    @Override
    <T> Tree<T> getTree() {
        return new Tree<T>();
    }

    @Override
    String getComponentCode() {
        return COMPONENT_CODE;
    }
}
