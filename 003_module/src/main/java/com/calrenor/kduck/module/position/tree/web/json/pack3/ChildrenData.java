/*
 * Represents one tree node, with a list of the same class as its children, so a single instance
 * can describe a whole subtree. Each node carries a key, title, parent key, level, the selected,
 * expand, leaf and disabled flags, and a DataData payload from this package. Values may be set to
 * null through either constructor or any setter. Reading any of the eight scalar fields while it
 * is still null throws a RuntimeException, whereas getData and getChildren simply return null.
 */
package com.calrenor.kduck.module.position.tree.web.json.pack3;

import java.util.List;

public class ChildrenData {
                    	
	private String id;//[树节点]ID
	private String title;//[树节点]名称
	private String pid;//[树节点]父节点ID
	private Integer level;//[树节点]层级
	private Boolean selected;//[树节点]选中
	private Boolean expand;//[树节点]展开
	private Boolean leaf;//[树节点]是否叶子节点
	private Boolean disabled;//[树节点]禁用
	private DataData data;//[树节点]节点数据
	/**
	 * Self-typed list that gives the recursive structure; each entry follows the same null rules
	 * as this node.
	 */
	private List<ChildrenData> children;//[树节点]子节点
	
	public ChildrenData() {
	}

	/**
	 * Copies each argument into its field as given; the list is kept by reference, not copied.
	 */
	public ChildrenData(String id, String title, String pid, Integer level, Boolean selected, Boolean expand, Boolean leaf, Boolean disabled, DataData data, List<ChildrenData> children) {
        this.id = id;
        this.title = title;
        this.pid = pid;
        this.level = level;
        this.selected = selected;
        this.expand = expand;
        this.leaf = leaf;
        this.disabled = disabled;
        this.data = data;
        this.children = children;
	}	

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Read-side guard: an unset id raises RuntimeException, and title, pid, level and the four
	 * flags follow the same pattern.
	 */
	public String getId() {
		if(this.id == null){
		    throw new RuntimeException("id不能为null");
		}
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		if(this.title == null){
		    throw new RuntimeException("title不能为null");
		}
		return title;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPid() {
		if(this.pid == null){
		    throw new RuntimeException("pid不能为null");
		}
		return pid;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getLevel() {
		if(this.level == null){
		    throw new RuntimeException("level不能为null");
		}
		return level;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public Boolean getSelected() {
		if(this.selected == null){
		    throw new RuntimeException("selected不能为null");
		}
		return selected;
	}

	public void setExpand(Boolean expand) {
		this.expand = expand;
	}

	public Boolean getExpand() {
		if(this.expand == null){
		    throw new RuntimeException("expand不能为null");
		}
		return expand;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public Boolean getLeaf() {
		if(this.leaf == null){
		    throw new RuntimeException("leaf不能为null");
		}
		return leaf;
	}

	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
	}

	public Boolean getDisabled() {
		if(this.disabled == null){
		    throw new RuntimeException("disabled不能为null");
		}
		return disabled;
	}

	public void setData(DataData data) {
		this.data = data;
	}

	/**
	 * Returns null if no payload was set; no check is made.
	 */
	public DataData getData() {
		return data;
	}

	public void setChildren(List<ChildrenData> children) {
		this.children = children;
	}

	/**
	 * Returns the very list that was stored, or null when none was set.
	 */
	public List<ChildrenData> getChildren() {
		return children;
	}
}
