/*
 * Holds the payload attached to a tree node: a type, a name and a level code. Only nodeType is
 * required on read.
 */
package com.calrenor.kduck.module.position.tree.web.json.pack1;

public class DataData {
                    	
	private String nodeType;//[树节点数据]节点类型
	private String orgName;//[树节点数据]名称
	private String dataPath;//[树节点数据]层级码
	
	public DataData() {
	}

	public DataData(String nodeType, String orgName, String dataPath) {
        this.nodeType = nodeType;
        this.orgName = orgName;
        this.dataPath = dataPath;
	}	

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	/**
	 * Throws when nodeType is null; the orgName and dataPath getters below return null without
	 * complaint.
	 */
	public String getNodeType() {
		if(this.nodeType == null){
		    throw new RuntimeException("nodeType不能为null");
		}
		return nodeType;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}

	public String getDataPath() {
		return dataPath;
	}
}
