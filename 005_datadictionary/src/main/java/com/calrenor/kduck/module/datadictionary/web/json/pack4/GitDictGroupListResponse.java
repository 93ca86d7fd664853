/*
 * Holds one dictionary group row with a name, an ID and a type. Only the group ID is guarded: its
 * getter throws a RuntimeException when the value is null.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack4;

/**
* 根据分组名称查询字典分组表
*/
public class GitDictGroupListResponse{

	/**
	* 字典分组名称
	*/
	private String groupName;

	/**
	* 字典分组ID
	* 
	* @required
	*/
	private String dictGroupId;

	/**
	* 分组类型
	*/
	private Integer groupType;

    public GitDictGroupListResponse(){

    }

    /**
     * Takes the name before the ID, so swapping the two string arguments compiles but stores each
     * value in the wrong field.
     */
    public GitDictGroupListResponse(String groupName,String dictGroupId,Integer groupType){
		this.groupName = groupName;
		this.dictGroupId = dictGroupId;
		this.groupType = groupType;
    }

	public void setGroupName(String groupName){
		this.groupName = groupName;
	}

	public String getGroupName(){
		return this.groupName;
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

	public void setGroupType(Integer groupType){
		this.groupType = groupType;
	}

	public Integer getGroupType(){
		return this.groupType;
	}


}
