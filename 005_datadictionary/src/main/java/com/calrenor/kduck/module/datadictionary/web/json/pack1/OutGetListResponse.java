/*
 * Carries one dictionary item as a flat record of id, parent id, code and name for an output list.
 * It is filled either by the no-argument constructor plus setters or by the four-argument
 * constructor. The getters for dictItemId and itemCode throw a RuntimeException while their value
 * is null, while parentId and itemName may come back null.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack1;

/**
* 获取字典子项列表接口输出，供其它模块使用
*/
public class OutGetListResponse{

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

    public OutGetListResponse(){

    }

    /**
     * Stores the arguments without checks, so a null id or code is only caught later, when its
     * getter is read.
     */
    public OutGetListResponse(String dictItemId,String parentId,String itemCode,String itemName){
		this.dictItemId = dictItemId;
		this.parentId = parentId;
		this.itemCode = itemCode;
		this.itemName = itemName;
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


}
