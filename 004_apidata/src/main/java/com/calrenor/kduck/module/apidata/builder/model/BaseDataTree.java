/*
 * A BaseData node that can hold child nodes.
 */
package com.calrenor.kduck.module.apidata.builder.model;

import java.util.ArrayList;
import java.util.List;

public class BaseDataTree extends BaseData {

    private List<BaseDataTree> children;

    public List<BaseDataTree> getChildren() {
        return children;
    }

    public void setChildren(List<BaseDataTree> children) {
        this.children = children;
    }

    /**
     * The list is created on the first add, so a node that never receives children reports null
     * rather than an empty list.
     */
    public void addChildren(BaseDataTree baseDataTree) {
        if (children == null){
            children = new ArrayList<>();
        }
        children.add(baseDataTree);
    }
}
