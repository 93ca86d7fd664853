/*
 * Reports a dictionary moved to another group, as the dictionary id and the target group id. Both
 * getters throw a RuntimeException while their field is null, so both must be set before the
 * object is read. The constructor takes the dictionary id first, and since both are String,
 * swapped arguments still compile.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack5;

/**
* 字典转移分组接口输出
*/
public class ChangeDictGroupResponse{

	/**
	* 字典id
	* 
	* @required
	*/
	private String dictDataId;

	/**
	* 目标分组id
	* 
	* @required
	*/
	private String dictGroupId;

    public ChangeDictGroupResponse(){

    }

    public ChangeDictGroupResponse(String dictDataId,String dictGroupId){
		this.dictDataId = dictDataId;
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
