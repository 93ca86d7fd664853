/*
 * One node of an item tree for other modules, adding level and leaf to the item fields. Both are
 * stored as given: nothing here derives level from depth or leaf from an empty children list, so
 * whoever builds the tree must keep them consistent. For example, a child placed under a level 1
 * root should be given level 2. getDictItemId and getItemCode throw a RuntimeException while null.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack19;

import java.util.List;

/**
* 获取字典子项树接口输出，供其它模块使用
*/
public class OutGetTreeResponse{

	/**
	* 字典子项ID
	* 
	* @required
	*/
	private String dictItemId;

	/**
	* 父字典item_id
	*/
	private String parentId;

	/**
	* 项编码
	* 
	* @required
	*/
	private String itemCode;

	/**
	* 项名称
	*/
	private String itemName;

	/**
	* 选择限制
	*/
	private Integer canSelect;

	/**
	* 层级，根为1
	*/
	private Integer level;

	/**
	* 是否叶子
	*/
	private Boolean leaf;

	/**
	* 下级子项
	*/
	private List<OutGetTreeResponse> children;

    public OutGetTreeResponse(){

    }

    /**
     * children is not a parameter and stays null. leaf is a Boolean, so it can be null as well as
     * true or false, and unboxing a null leaf into a boolean throws.
     */
    public OutGetTreeResponse(String dictItemId,String parentId,String itemCode,String itemName,Integer canSelect,Integer level,Boolean leaf){
		this.dictItemId = dictItemId;
		this.parentId = parentId;
		this.itemCode = itemCode;
		this.itemName = itemName;
		this.canSelect = canSelect;
		this.level = level;
		this.leaf = leaf;
    }

	public void setDictItemId(String dictItemId){
		this.dictItemId = dictItemId;
	}

	public String getDictItemId(){
		if(dictItemId == null){
			throw new RuntimeException("dictItemId不能为null");
		}

		return this.dictItemId;
	}

	public void setParentId(String parentId){
		this.parentId = parentId;
	}

	public String getParentId(){
		return this.parentId;
	}

	public void setItemCode(String itemCode){
		this.itemCode = itemCode;
	}

	public String getItemCode(){
		if(itemCode == null){
			throw new RuntimeException("itemCode不能为null");
		}

		return this.itemCode;
	}

	public void setItemName(String itemName){
		this.itemName = itemName;
	}

	public String getItemName(){
		return this.itemName;
	}

	public void setCanSelect(Integer canSelect){
		this.canSelect = canSelect;
	}

	public Integer getCanSelect(){
		return this.canSelect;
	}

	public void setLevel(Integer level){
		this.level = level;
	}

	public Integer getLevel(){
		return this.level;
	}

	public void setLeaf(Boolean leaf){
		this.leaf = leaf;
	}

	public Boolean getLeaf(){
		return this.leaf;
	}

	public void setChildren(List<OutGetTreeResponse> children){
		this.children = children;
	}

	/**
	 * Returns null when never set, even for a node whose leaf is false.
	 */
	public List<OutGetTreeResponse> getChildren(){
		return this.children;
	}


}
