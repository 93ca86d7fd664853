/*
 * One node of an item tree, carrying code, name, canSelect, state and orderNum besides its id and
 * parentId, with child nodes of the same type in children. parentId and children are separate
 * links, and nothing here checks that a child's parentId matches the node holding it.
 * getDictItemId and getItemCode throw a RuntimeException while null, and every other getter
 * returns null when unset.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack18;

import java.util.List;

/**
* 字典子项树接口输出
*/
public class GetDictItemTreeResponse{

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
	* 状态
	*/
	private Integer state;

	/**
	* 显示顺序
	*/
	private Integer orderNum;

	/**
	* 下级子项
	*/
	private List<GetDictItemTreeResponse> children;

    public GetDictItemTreeResponse(){

    }

    /**
     * Takes seven values but not children, which stay null until setChildren is called. canSelect,
     * state and orderNum are all Integer, so passing them in the wrong order is not caught by the
     * compiler.
     */
    public GetDictItemTreeResponse(String dictItemId,String parentId,String itemCode,String itemName,Integer canSelect,Integer state,Integer orderNum){
		this.dictItemId = dictItemId;
		this.parentId = parentId;
		this.itemCode = itemCode;
		this.itemName = itemName;
		this.canSelect = canSelect;
		this.state = state;
		this.orderNum = orderNum;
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

	public void setState(Integer state){
		this.state = state;
	}

	public Integer getState(){
		return this.state;
	}

	public void setOrderNum(Integer orderNum){
		this.orderNum = orderNum;
	}

	public Integer getOrderNum(){
		return this.orderNum;
	}

	public void setChildren(List<GetDictItemTreeResponse> children){
		this.children = children;
	}

	/**
	 * Returns null, not an empty list, for a node whose children were never set; a recursive walk
	 * must stop on null as well as on an empty list.
	 */
	public List<GetDictItemTreeResponse> getChildren(){
		return this.children;
	}


}
