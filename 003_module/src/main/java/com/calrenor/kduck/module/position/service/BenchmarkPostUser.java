/*
 * Carries one row of the position-user initialization template: a person, the organization name
 * path and the benchmark position they belong to. The seven-argument constructor fills the fields
 * read from the template. The organization path, office type and position id have setters because
 * they are adjusted or resolved after the row is read.
 */
package com.calrenor.kduck.module.position.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 机构基准岗位的人员，对应岗位人员初始化模板的一行
 */
public class BenchmarkPostUser extends ValueMap {

    /**
     * Keys are private, so fields are read only through the getters below.
     */
    private static final String USER_NAME = "userName";
    private static final String PHONE = "phone";
    private static final String ID_CARD_NUM = "idCardNum";
    /**
     * 机构名称路径，如 集团/公司/部门
     */
    private static final String ORG_NAME_PATH = "orgNamePath";
    private static final String POSITION_NAME = "positionName";
    /**
     * 基准岗位的机构类型（orgType字典项编码；模板中为其名称）
     */
    private static final String ORGANIZATION_TYPE = "organizationType";
    /**
     * 职位类型名称
     */
    private static final String OFFICE_TYPE = "officeType";
    /**
     * Not part of the template; it is filled once the matching position has been found.
     */
    private static final String POSITION_ID = "positionId";

    public BenchmarkPostUser() {
    }

    public BenchmarkPostUser(Map<String, Object> map) {
        super(map);
    }

    /**
     * positionId is left unset here, so it stays empty until setPositionId is called.
     */
    public BenchmarkPostUser(String userName, String phone, String idCardNum, String orgNamePath, String positionName,
                             String organizationType, String officeType) {
        setValue(USER_NAME, userName);
        setValue(PHONE, phone);
        setValue(ID_CARD_NUM, idCardNum);
        setValue(ORG_NAME_PATH, orgNamePath);
        setValue(POSITION_NAME, positionName);
        setValue(ORGANIZATION_TYPE, organizationType);
        setValue(OFFICE_TYPE, officeType);
    }

    public String getUserName() {
        return super.getValueAsString(USER_NAME);
    }

    public String getPhone() {
        return super.getValueAsString(PHONE);
    }

    public String getIdCardNum() {
        return super.getValueAsString(ID_CARD_NUM);
    }

    /**
     * Lets the path be replaced after construction, for example once it has been normalised or
     * resolved against the organization tree.
     */
    public void setOrgNamePath(String orgNamePath) {
        super.setValue(ORG_NAME_PATH, orgNamePath);
    }

    public String getOrgNamePath() {
        return super.getValueAsString(ORG_NAME_PATH);
    }

    public String getPositionName() {
        return super.getValueAsString(POSITION_NAME);
    }

    public String getOrganizationType() {
        return super.getValueAsString(ORGANIZATION_TYPE);
    }

    /**
     * Lets the office type be replaced after the row is read.
     */
    public void setOfficeType(String officeType) {
        super.setValue(OFFICE_TYPE, officeType);
    }

    public String getOfficeType() {
        return super.getValueAsString(OFFICE_TYPE);
    }

    /**
     * Records which position this template row resolved to.
     */
    public void setPositionId(String positionId) {
        super.setValue(POSITION_ID, positionId);
    }

    public String getPositionId() {
        return super.getValueAsString(POSITION_ID);
    }
}
