/*
 * Holds the input for editing a dictionary sub-item, identified by its ID, with a new name and
 * optional display fields. Only the item ID and item name getters throw a RuntimeException on
 * null, and the rest return null when unset. This model carries no item code, parent ID or
 * dictionary ID.
 */
package com.calrenor.kduck.module.datadictionary.web.model;

/**
* 修改字典子项
*/
public class UpdateDictItemModel{

	/**
	 * 字典子项ID
	 *   
	 * @required
	 */
	private String dictItemId;
	
	/**
	 * 字典子项名称
	 *   
	 * @required
	 */
	private String itemName;
	
	/**
	 * 首字母简写
	 *   
	 */
	private String itemInitials;
	
	/**
	 * 字典子项简称
	 *   
	 */
	private String itemAbbreviation;
	
	/**
	 * 是否可选
	 *   
	 */
	private Integer canSelect;
	
	/**
	 * 扩展简写1
	 *   
	 */
	private String extAbbreviation1;
	
	/**
	 * 扩展简写2
	 *   
	 */
	private String extAbbreviation2;
	
	/**
	 * 字典子项ID
	 *   
	 * @required
	 */
	public void setDictItemId(String dictItemId){
		this.dictItemId = dictItemId;
	}
	
	public String getDictItemId(){
		if(dictItemId == null){
			throw new RuntimeException("dictItemId不能为null");
		}
		return this.dictItemId;
	}
	
	/**
	 * 字典子项名称
	 *   
	 * @required
	 */
	public void setItemName(String itemName){
		this.itemName = itemName;
	}
	
	/**
	 * A name must be supplied on every update, and reading it without one throws.
	 */
	public String getItemName(){
		if(itemName == null){
			throw new RuntimeException("itemName不能为null");
		}
		return this.itemName;
	}
	
	/**
	 * 首字母简写
	 *   
	 */
	public void setItemInitials(String itemInitials){
		this.itemInitials = itemInitials;
	}
	
	public String getItemInitials(){
		return this.itemInitials;
	}
	
	/**
	 * 字典子项简称
	 *   
	 */
	public void setItemAbbreviation(String itemAbbreviation){
		this.itemAbbreviation = itemAbbreviation;
	}
	
	public String getItemAbbreviation(){
		return this.itemAbbreviation;
	}
	
	/**
	 * 是否可选
	 *   
	 */
	public void setCanSelect(Integer canSelect){
		this.canSelect = canSelect;
	}
	
	/**
	 * Optional here although required on creation, so a null comes back unchanged for the caller
	 * to interpret.
	 */
	public Integer getCanSelect(){
		return this.canSelect;
	}
	
	/**
	 * 扩展简写1
	 *   
	 */
	public void setExtAbbreviation1(String extAbbreviation1){
		this.extAbbreviation1 = extAbbreviation1;
	}
	
	public String getExtAbbreviation1(){
		return this.extAbbreviation1;
	}
	
	/**
	 * 扩展简写2
	 *   
	 */
	public void setExtAbbreviation2(String extAbbreviation2){
		this.extAbbreviation2 = extAbbreviation2;
	}
	
	public String getExtAbbreviation2(){
		return this.extAbbreviation2;
	}

}
