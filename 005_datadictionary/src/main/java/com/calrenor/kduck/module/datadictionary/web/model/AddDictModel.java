/*
 * Holds the input for creating a dictionary: code, name, open level and group ID, all four
 * required. Setters store values unchecked, and each getter throws a RuntimeException naming its
 * field when the value is null, so validation happens on first read.
 */
package com.calrenor.kduck.module.datadictionary.web.model;

/**
* 新增字典数据
*/
public class AddDictModel{

	/**
	 * 字典编码
	 *   
	 * @required
	 */
	private String dictCode;
	
	/**
	 * 字典名称
	 *   
	 * @required
	 */
	private String dictName;
	
	/**
	 * 开放层级
	 *   
	 * @required
	 */
	private Integer openLevel;
	
	/**
	 * 字典分组ID
	 *   
	 * @required
	 */
	private String dictGroupId;
	
	/**
	 * 字典编码
	 *   
	 * @required
	 */
	public void setDictCode(String dictCode){
		this.dictCode = dictCode;
	}
	
	public String getDictCode(){
		if(dictCode == null){
			throw new RuntimeException("dictCode不能为null");
		}
		return this.dictCode;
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
	 * @required
	 */
	public void setOpenLevel(Integer openLevel){
		this.openLevel = openLevel;
	}
	
	/**
	 * Open level is mandatory on creation, whereas the update model lets it be null; the value
	 * itself is not range-checked.
	 */
	public Integer getOpenLevel(){
		if(openLevel == null){
			throw new RuntimeException("openLevel不能为null");
		}
		return this.openLevel;
	}
	
	/**
	 * 字典分组ID
	 *   
	 * @required
	 */
	public void setDictGroupId(String dictGroupId){
		this.dictGroupId = dictGroupId;
	}
	
	public String getDictGroupId(){
		if(dictGroupId == null){
			throw new RuntimeException("dictGroupId不能为null");
		}
		return this.dictGroupId;
	}
}
