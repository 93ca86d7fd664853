/*
 * Carries a single dictionary item with its naming variants and its state. It is filled by the
 * nine-argument constructor or by the setters. Only dictItemId and itemCode are guarded, their
 * getters throwing a RuntimeException while null, and every other getter may return null.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack2;

/**
* 按字典编码和项编码获取字典子项接口输出
*/
public class OutGetDictItemResponse{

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
	* 状态
	*/
	private Integer state;

	/**
	* 扩展简写1
	*/
	private String extAbbreviation1;

	/**
	* 扩展简写2
	*/
	private String extAbbreviation2;

    public OutGetDictItemResponse(){

    }

    /**
     * Eight of the nine parameters are String, in the order id, parent, code, name, initials,
     * abbreviation, then the Integer state, then the two extension values. A shifted String
     * argument compiles and only shows up as a wrong value.
     */
    public OutGetDictItemResponse(String dictItemId,String parentId,String itemCode,String itemName,String itemInitials,String itemAbbreviation,Integer state,String extAbbreviation1,String extAbbreviation2){
		this.dictItemId = dictItemId;
		this.parentId = parentId;
		this.itemCode = itemCode;
		this.itemName = itemName;
		this.itemInitials = itemInitials;
		this.itemAbbreviation = itemAbbreviation;
		this.state = state;
		this.extAbbreviation1 = extAbbreviation1;
		this.extAbbreviation2 = extAbbreviation2;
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

	public void setState(Integer state){
		this.state = state;
	}

	/**
	 * state is an Integer and comes back null when it was never set, so unboxing it into an int
	 * throws a NullPointerException.
	 */
	public Integer getState(){
		return this.state;
	}

	public void setExtAbbreviation1(String extAbbreviation1){
		this.extAbbreviation1 = extAbbreviation1;
	}

	/**
	 * extAbbreviation1 and extAbbreviation2 are set independently, so either can be null while the
	 * other holds a value.
	 */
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
