/*
 * Carries one dictionary entry of a list result in five fields, with public setters and getters.
 * The ID and code getters throw a RuntimeException when their field is null. The name, open level
 * and item total may be read back as null.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack3;

/**
* 根据字典分组ID和字典名称查询字典列表接口输出
*/
public class GetDataDictListResponse{

	/**
	* 字典ID
	* 
	* @required
	*/
	private String dictDataId;

	/**
	* 字典编码
	* 
	* @required
	*/
	private String dictCode;

	/**
	* 字典名称
	*/
	private String dictName;

	/**
	* 开放层级
	*/
	private Integer openLevel;

	/**
	* 子项总数
	*/
	private Integer itemTotal;

    public GetDataDictListResponse(){

    }

    /**
     * Copies all five values in order without checking them, so a null ID or code is accepted here
     * and only fails later when it is read.
     */
    public GetDataDictListResponse(String dictDataId,String dictCode,String dictName,Integer openLevel,Integer itemTotal){
		this.dictDataId = dictDataId;
		this.dictCode = dictCode;
		this.dictName = dictName;
		this.openLevel = openLevel;
		this.itemTotal = itemTotal;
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

	public void setDictCode(String dictCode){
		this.dictCode = dictCode;
	}

	public String getDictCode(){
		if(dictCode == null){
			throw new RuntimeException("dictCode不能为null");
		}

		return this.dictCode;
	}

	public void setDictName(String dictName){
		this.dictName = dictName;
	}

	public String getDictName(){
		return this.dictName;
	}

	public void setOpenLevel(Integer openLevel){
		this.openLevel = openLevel;
	}

	/**
	 * Returns null when unset, and no range of values is enforced.
	 */
	public Integer getOpenLevel(){
		return this.openLevel;
	}

	public void setItemTotal(Integer itemTotal){
		this.itemTotal = itemTotal;
	}

	public Integer getItemTotal(){
		return this.itemTotal;
	}


}
