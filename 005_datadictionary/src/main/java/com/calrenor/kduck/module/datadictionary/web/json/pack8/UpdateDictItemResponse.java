/*
 * Returns the id of an updated dictionary item. getDictItemId throws a RuntimeException while the
 * id is null, so an instance from the no-argument constructor needs setDictItemId before it is
 * read.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack8;

/**
* 修改字典子项接口输出
*/
public class UpdateDictItemResponse{

	/**
	* 字典子项ID
	* 
	* @required
	*/
	private String dictItemId;

    public UpdateDictItemResponse(){

    }

    public UpdateDictItemResponse(String dictItemId){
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
