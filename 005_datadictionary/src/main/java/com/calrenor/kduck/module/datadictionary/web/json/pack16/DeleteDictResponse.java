/*
 * Holds the list of dictionary ids removed by a delete, stored by reference as passed.
 * getDictDataIds throws a RuntimeException if the list was never set, but an empty list passes.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack16;

import java.util.List;

/**
* 删除字典接口输出
*/
public class DeleteDictResponse{

	/**
	* 删除的字典ID
	* 
	* @required
	*/
	private List<String> dictDataIds;

    public DeleteDictResponse(){

    }

    public DeleteDictResponse(List<String> dictDataIds){
		this.dictDataIds = dictDataIds;
    }

	public void setDictDataIds(List<String> dictDataIds){
		this.dictDataIds = dictDataIds;
	}

	public List<String> getDictDataIds(){
		if(dictDataIds == null){
			throw new RuntimeException("dictDataIds不能为null");
		}

		return this.dictDataIds;
	}


}
