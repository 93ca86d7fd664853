/*
 * Generic tree node that pairs display fields with the data item it stands for. leaf, selected and
 * expand start false, while id, pid, level and children start null. Nodes are linked only through
 * addChildren, which does not set the child's pid or level.
 */
package com.calrenor.kduck.module.apidata.builder.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 树组件的节点，data为节点对应的原始数据。根节点层级为1
 */
public class Tree<T> {

    private String id;
    private String title;
    private T data;
    private String pid;
    private Integer level;
    private Boolean leaf = false;
    private Boolean selected = false;
    private Boolean expand = false;
    /**
     * Stays null until the first addChildren call, so callers must handle a null list for nodes
     * without children.
     */
    private List<Tree<T>> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Boolean getLeaf() {
        return leaf;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Boolean getExpand() {
        return expand;
    }

    public void setExpand(Boolean expand) {
        this.expand = expand;
    }

    public List<Tree<T>> getChildren() {
        return children;
    }

    /**
     * 第一次添加子节点时才创建列表，没有子节点时getChildren为null
     */
    public void addChildren(Tree<T> tree) {
        if (children == null) {
            children = new ArrayList<>();
        }
        // Children keep insertion order, and the same node may be added more than once.
        children.add(tree);
    }
}
