package com.calrenor.kduck.module.orguseraccount.service;

import com.calrenor.kduck.service.Page;

import java.util.List;

/**
 * 机构用户账号
 */
public interface OrgUserAccountService {

    /**
     * 获取用户及其账号与所在机构，各条件为null时不限
     *
     * @param orgId       机构id
     * @param userIds     用户id列表
     * @param userName    用户姓名，模糊匹配
     * @param accountName 账号名称，模糊匹配
     * @param userType    用户在机构中的类型，1为所属部门
     * @param page        分页，为null时不分页
     * @return
     */
    List<OrgUserAccount> listOrgUserAccount(String orgId, String[] userIds, String userName, String accountName, Integer userType, Page page);
}
