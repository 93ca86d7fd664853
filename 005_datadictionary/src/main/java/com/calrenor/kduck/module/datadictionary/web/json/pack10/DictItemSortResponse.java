/*
 * Reports an item's id and its display order after a sort. getDictItemId throws a RuntimeException
 * when no id was set, while getOrderNum may return null, so callers must allow a missing order.
 */
package com.calrenor.kduck.module.datadictionary.web.json.pack10;

/**
* 拖拽字典子项顺序接口输出
*/
public class DictItemSortResponse{

	/**
	* 字典子项ID
	* 
	* @required
	*/
	private String dictItemId;

	/**
	* 显示顺序
	*/
	private Integer orderNum;

    public DictItemSortResponse(){

    }

    public DictItemSortResponse(String dictItemId,Integer orderNum){
		this.dictItemId = dictItemId;
		this.orderNum = orderNum;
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

	public void setOrderNum(Integer orderNum){
		this.orderNum = orderNum;
	}

	public Integer getOrderNum(){
		return this.orderNum;
	}


}
