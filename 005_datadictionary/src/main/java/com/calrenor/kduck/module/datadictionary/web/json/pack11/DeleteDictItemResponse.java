/*
 * Holds the list of item ids removed by a delete, stored by reference as passed. getDictItemIds
 * throws a RuntimeException if the list was never set, but an empty list passes.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack11;

import java.util.List;

/**
* 删除字典子项接口输出
*/
public class DeleteDictItemResponse{

	/**
	* 删除的字典子项ID，含下级子项
	* 
	* @required
	*/
	private List<String> dictItemIds;

    public DeleteDictItemResponse(){

    }

    public DeleteDictItemResponse(List<String> dictItemIds){
		this.dictItemIds = dictItemIds;
    }

	public void setDictItemIds(List<String> dictItemIds){
		this.dictItemIds = dictItemIds;
	}

	public List<String> getDictItemIds(){
		if(dictItemIds == null){
			throw new RuntimeException("dictItemIds不能为null");
		}

		return this.dictItemIds;
	}


}
