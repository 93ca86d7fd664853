/*
 * Models the top node of a tree, with the same fields as ChildrenData in this package and its
 * children held as a list of that class. Fields are filled through the setters or the all-fields
 * constructor, and nothing is checked on write. On read, the getters for id, title and the four
 * flags throw a RuntimeException when their value is null. Unlike in ChildrenData, getPid and
 * getLevel return null freely, so the top node can have no parent key or level, while every child
 * still needs both.
 */
package com.calrenor.kduck.module.position.tree.web.json.pack1;

import java.util.List;

public class GetTreeResponse {
                    	
	private String id;//[树节点]主键
	private String title;//[树节点]名称
	private String pid;//[树节点]父节点主键
	private Integer level;//[树节点]节点层级
	private Boolean selected;//[树节点]是否选中
	private Boolean expand;//[树节点]是否展开
	private Boolean leaf;//[树节点]是否叶子节点
	private Boolean disabled;//[树节点]禁止选择
	private DataData data;//[树节点]节点数据
	/**
	 * The children are ChildrenData, whose getPid and getLevel do throw on null, unlike this
	 * class.
	 */
	private List<ChildrenData> children;//[树节点]子节点	
	
	public GetTreeResponse() {
	}

	/**
	 * Assigns the children list reference directly, so the response shares it with the caller.
	 */
	public GetTreeResponse(String id, String title, String pid, Integer level, Boolean selected, Boolean expand, Boolean leaf, Boolean disabled, DataData data, List<ChildrenData> children) {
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
	 * Fails on a null id rather than passing null on to the reader.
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

	/**
	 * No null check, unlike in ChildrenData: the top node may lack a parent key.
	 */
	public String getPid() {
		return pid;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	/**
	 * Also returns null freely, so a root with no level set reads as null and does not throw.
	 */
	public Integer getLevel() {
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
	 * Returns the payload as set, null included, so readers must handle a node with no data.
	 */
	public DataData getData() {
		return data;
	}

	public void setChildren(List<ChildrenData> children) {
		this.children = children;
	}

	public List<ChildrenData> getChildren() {
		return children;
	}
}
