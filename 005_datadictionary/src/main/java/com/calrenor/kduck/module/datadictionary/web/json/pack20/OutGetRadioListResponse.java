/*
 * One option of a single-choice list, made of its code, display name and canSelect value, with no
 * id. getItemCode throws a RuntimeException while the code is null, while the name and canSelect
 * may be null.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack20;

/**
* 获取字典单选列表接口输出
*/
public class OutGetRadioListResponse{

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

    public OutGetRadioListResponse(){

    }

    public OutGetRadioListResponse(String itemCode,String itemName,Integer canSelect){
		this.itemCode = itemCode;
		this.itemName = itemName;
		this.canSelect = canSelect;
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

	/**
	 * Integer, so the result is null when unset, and unboxing it into an int throws a
	 * NullPointerException.
	 */
	public Integer getCanSelect(){
		return this.canSelect;
	}


}
