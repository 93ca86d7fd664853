/*
 * Returns the id of a newly added dictionary item. getDictItemId throws a RuntimeException while
 * the id is null, so an instance from the no-argument constructor needs setDictItemId before it is
 * read.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack7;

/**
* 新增字典子项接口输出
*/
public class AddDictItemResponse{

	/**
	* 字典子项ID
	* 
	* @required
	*/
	private String dictItemId;

    public AddDictItemResponse(){

    }

    public AddDictItemResponse(String dictItemId){
		this.dictItemId = dictItemId;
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


}
