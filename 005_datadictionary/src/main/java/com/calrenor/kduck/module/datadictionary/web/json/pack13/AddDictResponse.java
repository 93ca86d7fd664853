/*
 * Returns the id of a newly added dictionary. getDictDataId throws a RuntimeException while the id
 * is null, so an instance from the no-argument constructor needs setDictDataId before it is read.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack13;

/**
* 新增字典接口输出
*/
public class AddDictResponse{

	/**
	* 字典ID
	* 
	* @required
	*/
	private String dictDataId;

    public AddDictResponse(){

    }

    public AddDictResponse(String dictDataId){
		this.dictDataId = dictDataId;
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


}
