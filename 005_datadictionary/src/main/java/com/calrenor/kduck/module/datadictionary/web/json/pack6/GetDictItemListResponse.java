/*
 * Describes one dictionary sub-item in a list result, as eleven fields filled either by the
 * all-argument constructor or by setters. Five fields are treated as mandatory: the item ID,
 * dictionary ID, item code, selection limit and state getters each throw a RuntimeException naming
 * the field when it is null. The remaining getters, parent ID included, return whatever was
 * stored, null or not.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack6;

/**
* 获取字典子项列表接口输出
*/
public class GetDictItemListResponse{

	/**
	* 字典子项ID
	* 
	* @required
	*/
	private String dictItemId;

	/**
	* 字典id
	* 
	* @required
	*/
	private String dictDataId;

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
	* 项简称
	*/
	private String itemAbbreviation;

	/**
	* 选择限制
	* 
	* @required
	*/
	private Integer canSelect;

	/**
	* 状态
	* 
	* @required
	*/
	private Integer state;

	/**
	* 首字母
	*/
	private String itemInitials;

	/**
	* 扩展简写1
	*/
	private String extAbbreviation1;

	/**
	* 扩展简写2
	*/
	private String extAbbreviation2;

    public GetDictItemListResponse(){

    }

    /**
     * Assigns the eleven arguments in declaration order with no null checks. canSelect and state
     * sit between itemAbbreviation and itemInitials, so the two Integer arguments must be passed
     * seventh and eighth.
     */
    public GetDictItemListResponse(String dictItemId,String dictDataId,String parentId,String itemCode,String itemName,String itemAbbreviation,Integer canSelect,Integer state,String itemInitials,String extAbbreviation1,String extAbbreviation2){
		this.dictItemId = dictItemId;
		this.dictDataId = dictDataId;
		this.parentId = parentId;
		this.itemCode = itemCode;
		this.itemName = itemName;
		this.itemAbbreviation = itemAbbreviation;
		this.canSelect = canSelect;
		this.state = state;
		this.itemInitials = itemInitials;
		this.extAbbreviation1 = extAbbreviation1;
		this.extAbbreviation2 = extAbbreviation2;
    }

	public void setDictItemId(String dictItemId){
		this.dictItemId = dictItemId;
	}

	/**
	 * Reading is where the required rule is enforced. A null stored through the setter or the
	 * constructor surfaces here as an unchecked exception rather than at assignment.
	 */
	public String getDictItemId(){
		if(dictItemId == null){
			throw new RuntimeException("dictItemId不能为null");
		}

		return this.dictItemId;
	}

	public void setDictDataId(String dictDataId){
		this.dictDataId = dictDataId;
	}

	public String getDictDataId(){
		if(dictDataId == null){
			throw new RuntimeException("dictDataId不能为null");
		}

		return this.dictDataId;
	}

	public void setParentId(String parentId){
		this.parentId = parentId;
	}

	/**
	 * No guard, so a null parent ID is returned as is.
	 */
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

	public void setItemAbbreviation(String itemAbbreviation){
		this.itemAbbreviation = itemAbbreviation;
	}

	public String getItemAbbreviation(){
		return this.itemAbbreviation;
	}

	public void setCanSelect(Integer canSelect){
		this.canSelect = canSelect;
	}

	/**
	 * Unlike the single-item response, this class treats canSelect as required, so a list row
	 * built without it fails when it is read.
	 */
	public Integer getCanSelect(){
		if(canSelect == null){
			throw new RuntimeException("canSelect不能为null");
		}

		return this.canSelect;
	}

	public void setState(Integer state){
		this.state = state;
	}

	/**
	 * State is likewise mandatory here, and any Integer passes, since no range of values is
	 * checked.
	 */
	public Integer getState(){
		if(state == null){
			throw new RuntimeException("state不能为null");
		}

		return this.state;
	}

	public void setItemInitials(String itemInitials){
		this.itemInitials = itemInitials;
	}

	public String getItemInitials(){
		return this.itemInitials;
	}

	public void setExtAbbreviation1(String extAbbreviation1){
		this.extAbbreviation1 = extAbbreviation1;
	}

	public String getExtAbbreviation1(){
		return this.extAbbreviation1;
	}

	public void setExtAbbreviation2(String extAbbreviation2){
		this.extAbbreviation2 = extAbbreviation2;
	}

	public String getExtAbbreviation2(){
		return this.extAbbreviation2;
	}


}
