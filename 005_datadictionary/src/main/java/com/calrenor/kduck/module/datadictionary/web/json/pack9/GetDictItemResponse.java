/*
 * Describes a single dictionary sub-item, as twelve fields set through the all-argument
 * constructor or setters. Only the item ID, item code and dictionary ID getters refuse null,
 * throwing a RuntimeException that names the field. The selection limit, state and display order
 * come back as null when unset. The field set matches the list response plus orderNum, but the
 * constructor takes its arguments in a different order.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack9;

/**
* 获取字典子项接口输出
*/
public class GetDictItemResponse{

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
	* 首字母
	*/
	private String itemInitials;

	/**
	* 项简称
	*/
	private String itemAbbreviation;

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
	* 字典id
	* 
	* @required
	*/
	private String dictDataId;

	/**
	* 扩展简写1
	*/
	private String extAbbreviation1;

	/**
	* 扩展简写2
	*/
	private String extAbbreviation2;

    public GetDictItemResponse(){

    }

    /**
     * Parameter order differs from the list response: itemInitials comes fifth and dictDataId
     * tenth, after orderNum. Arguments copied from a list-response constructor call would
     * therefore land in the wrong fields, with no compile error wherever the types match.
     */
    public GetDictItemResponse(String dictItemId,String parentId,String itemCode,String itemName,String itemInitials,String itemAbbreviation,Integer canSelect,Integer state,Integer orderNum,String dictDataId,String extAbbreviation1,String extAbbreviation2){
		this.dictItemId = dictItemId;
		this.parentId = parentId;
		this.itemCode = itemCode;
		this.itemName = itemName;
		this.itemInitials = itemInitials;
		this.itemAbbreviation = itemAbbreviation;
		this.canSelect = canSelect;
		this.state = state;
		this.orderNum = orderNum;
		this.dictDataId = dictDataId;
		this.extAbbreviation1 = extAbbreviation1;
		this.extAbbreviation2 = extAbbreviation2;
    }

	public void setDictItemId(String dictItemId){
		this.dictItemId = dictItemId;
	}

	/**
	 * Throws at read time when the ID was never set or was set to null, because the setter itself
	 * accepts null.
	 */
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

	public void setItemInitials(String itemInitials){
		this.itemInitials = itemInitials;
	}

	public String getItemInitials(){
		return this.itemInitials;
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
	 * No null guard here, unlike the list response, so callers must handle a null selection limit.
	 */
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

	/**
	 * Display order is returned unchecked: it is null when unset or set to null, and no ordering
	 * range is enforced.
	 */
	public Integer getOrderNum(){
		return this.orderNum;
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
