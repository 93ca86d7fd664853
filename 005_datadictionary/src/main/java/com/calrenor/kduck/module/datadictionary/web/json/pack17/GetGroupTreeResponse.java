/*
 * One node of a group tree: each node holds its own fields and a list of child nodes of the same
 * type, so a whole tree is reached from its roots. The four-argument constructor leaves children
 * null, so it must be filled with setChildren. Only getDictGroupId is guarded, throwing a
 * RuntimeException while the id is null.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack17;

import java.util.List;

/**
* 字典分组树接口输出
*/
public class GetGroupTreeResponse{

	/**
	* 字典分组ID
	* 
	* @required
	*/
	private String dictGroupId;

	/**
	* 字典分组名称
	*/
	private String groupName;

	/**
	* 分组类型
	*/
	private Integer groupType;

	/**
	* 上级分组ID
	*/
	private String parentId;

	/**
	* 下级分组
	*/
	private List<GetGroupTreeResponse> children;

    public GetGroupTreeResponse(){

    }

    public GetGroupTreeResponse(String dictGroupId,String groupName,Integer groupType,String parentId){
		this.dictGroupId = dictGroupId;
		this.groupName = groupName;
		this.groupType = groupType;
		this.parentId = parentId;
    }

	public void setDictGroupId(String dictGroupId){
		this.dictGroupId = dictGroupId;
	}

	public String getDictGroupId(){
		if(dictGroupId == null){
			throw new RuntimeException("dictGroupId不能为null");
		}

		return this.dictGroupId;
	}

	public void setGroupName(String groupName){
		this.groupName = groupName;
	}

	public String getGroupName(){
		return this.groupName;
	}

	public void setGroupType(Integer groupType){
		this.groupType = groupType;
	}

	public Integer getGroupType(){
		return this.groupType;
	}

	public void setParentId(String parentId){
		this.parentId = parentId;
	}

	public String getParentId(){
		return this.parentId;
	}

	public void setChildren(List<GetGroupTreeResponse> children){
		this.children = children;
	}

	/**
	 * Returns null, not an empty list, for a node whose children were never set, so a walk over
	 * the tree must check for null before iterating.
	 */
	public List<GetGroupTreeResponse> getChildren(){
		return this.children;
	}


}
