/*
 * Runs the organization-user-account query with caller-supplied filters and optional paging.
 * Arguments are packed into a parameter map whose keys match the names the query's conditions
 * read. Rows are returned as OrgUserAccount.
 */
package com.calrenor.kduck.module.orguseraccount.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.module.orguseraccount.query.OrgUserAccountQuery;
import com.calrenor.kduck.module.orguseraccount.service.OrgUserAccount;
import com.calrenor.kduck.module.orguseraccount.service.OrgUserAccountService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 机构用户账号实现
 */
@Service
public class OrgUserAccountServiceImpl extends DefaultService implements OrgUserAccountService {

    @Override
    public List<OrgUserAccount> listOrgUserAccount(String orgId, String[] userIds, String userName, String accountName, Integer userType, Page page) {
        // Keys here must match the condition names in OrgUserAccountQuery exactly, or that filter
        // is never applied. userIds is passed as an array for the IN condition.
        Map<String, Object> paramMap = ParamMap.create("orgId", orgId).set("userIds", userIds).set("userName", userName)
                .set("accountName", accountName).set("userType", userType).toMap();
        // The page argument is passed straight through to the framework's list call.
        return super.listForBean(super.getQuery(OrgUserAccountQuery.class, paramMap), page, OrgUserAccount::new);
    }
}
