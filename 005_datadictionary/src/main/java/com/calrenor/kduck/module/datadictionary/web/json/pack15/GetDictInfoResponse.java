/*
 * Describes one dictionary with its id, code, name, openLevel, item count and group id. Only
 * dictDataId and dictCode are guarded: their getters throw a RuntimeException while null. The
 * other four getters return whatever was set, including null, so an itemTotal of null is not the
 * same as zero.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack15;

/**
* 获取字典信息接口输出
*/
public class GetDictInfoResponse{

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

	/**
	* 字典分组ID
	*/
	private String dictGroupId;

    public GetDictInfoResponse(){

    }

    /**
     * Arguments are taken in field order. openLevel and itemTotal are both Integer, and the ids
     * and code are all String, so swapping two of them compiles without complaint and only shows
     * up as a wrong value.
     */
    public GetDictInfoResponse(String dictDataId,String dictCode,String dictName,Integer openLevel,Integer itemTotal,String dictGroupId){
		this.dictDataId = dictDataId;
		this.dictCode = dictCode;
		this.dictName = dictName;
		this.openLevel = openLevel;
		this.itemTotal = itemTotal;
		this.dictGroupId = dictGroupId;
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

	public Integer getOpenLevel(){
		return this.openLevel;
	}

	public void setItemTotal(Integer itemTotal){
		this.itemTotal = itemTotal;
	}

	/**
	 * Returns null, not zero, when no total was set, and unboxing that null into an int throws a
	 * NullPointerException.
	 */
	public Integer getItemTotal(){
		return this.itemTotal;
	}

	public void setDictGroupId(String dictGroupId){
		this.dictGroupId = dictGroupId;
	}

	public String getDictGroupId(){
		return this.dictGroupId;
	}


}
