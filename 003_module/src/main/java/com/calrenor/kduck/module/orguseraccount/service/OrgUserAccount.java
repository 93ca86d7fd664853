/*
 * Typed wrapper over one row of OrgUserAccountQuery: a user's account-view fields plus the orgId
 * and orgName of one membership. It can only be built from an existing row map.
 */
package com.calrenor.kduck.module.orguseraccount.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 机构用户账号：用户（userId、userName等）及其账号与所在机构
 */
public class OrgUserAccount extends ValueMap {

    /**
     * Public keys let callers read fields, such as the user id, that have no typed getter.
     */
    public static final String USER_ID = "userId";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String ORG_NAME = "orgName";

    public OrgUserAccount(Map<String, Object> map) {
        super(map);
    }

    public String getAccountName() {
        return super.getValueAsString(ACCOUNT_NAME);
    }

    /**
     * Empty when the membership's organization row was not found by the left join.
     */
    public String getOrgName() {
        return super.getValueAsString(ORG_NAME);
    }
}
