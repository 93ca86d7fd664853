/*
 * Holds the input for editing a dictionary by ID, with a required name and an optional open level.
 * The ID and name getters throw a RuntimeException when null. This model carries no dictionary
 * code or group ID.
 */
package com.calrenor.kduck.module.datadictionary.web.model;

/**
* 修改字典数据
*/
public class UpdateDictModel{

	/**
	 * 字典id
	 *   
	 * @required
	 */
	private String dictDataId;
	
	/**
	 * 字典名称
	 *   
	 * @required
	 */
	private String dictName;
	
	/**
	 * 开放层级
	 *   
	 */
	private Integer openLevel;
	
	/**
	 * 字典id
	 *   
	 * @required
	 */
	public void setDictDataId(String dictDataId){
		this.dictDataId = dictDataId;
	}
	
	public String getDictDataId(){
		if(dictDataId == null){
			throw new RuntimeException("dictDataId不能为null");
		}
		return this.dictDataId;
	}
	
	/**
	 * 字典名称
	 *   
	 * @required
	 */
	public void setDictName(String dictName){
		this.dictName = dictName;
	}
	
	public String getDictName(){
		if(dictName == null){
			throw new RuntimeException("dictName不能为null");
		}
		return this.dictName;
	}
	
	/**
	 * 开放层级
	 *   
	 */
	public void setOpenLevel(Integer openLevel){
		this.openLevel = openLevel;
	}
	
	/**
	 * May return null, unlike the creation model, whose open level getter throws.
	 */
	public Integer getOpenLevel(){
		return this.openLevel;
	}

}
