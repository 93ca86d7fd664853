/*
 * Looks up the organizations that given users belong to by running OrgUserQuery with the user ids
 * as its only parameter. Each result row is wrapped as an Organization.
 */
package com.calrenor.kduck.module.organization.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.module.organization.dao.query.OrgUserQuery;
import com.calrenor.kduck.module.organization.service.OrgUserService;
import com.calrenor.kduck.module.organization.service.Organization;
import com.calrenor.kduck.service.DefaultService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 机构用户实现
 */
@Service
public class OrgUserServiceImpl extends DefaultService implements OrgUserService {

    @Override
    public List<Organization> listByUserIds(String[] userIds) {
        // Passes the ids under the parameter name "userIds"; the query must read that exact key. A
        // user in several organizations yields several rows.
        return super.listForBean(super.getQuery(OrgUserQuery.class, ParamMap.create("userIds", userIds).toMap()), Organization::new);
    }
}
