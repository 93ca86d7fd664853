/*
 * Returns the ids whose state was changed together with one state value shared by the whole list.
 * Both fields are required: getDictItemIds and getState each throw a RuntimeException while their
 * field is null. An empty id list is accepted, and the list reference is stored as given.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack12;

import java.util.List;

/**
* 修改字典子项状态接口输出
*/
public class ChangeDictItemStateResponse{

	/**
	* 字典子项ID
	* 
	* @required
	*/
	private List<String> dictItemIds;

	/**
	* 状态
	* 
	* @required
	*/
	private Integer state;

    public ChangeDictItemStateResponse(){

    }

    public ChangeDictItemStateResponse(List<String> dictItemIds,Integer state){
		this.dictItemIds = dictItemIds;
		this.state = state;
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

	public void setState(Integer state){
		this.state = state;
	}

	public Integer getState(){
		if(state == null){
			throw new RuntimeException("state不能为null");
		}

		return this.state;
	}


}
