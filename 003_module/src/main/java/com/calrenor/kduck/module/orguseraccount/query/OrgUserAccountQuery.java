/*
 * Query builder for users joined with their organization memberships and organization names. Each
 * row carries all fields of the user-account view plus orgId from the membership and orgName from
 * the organization. Every filter reads a named key from the parameter map, and
 * OrgUserAccountServiceImpl fills those keys. Rows are ordered by organization order, then member
 * order within the organization.
 */
package com.calrenor.kduck.module.orguseraccount.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Registered as a bean so the service can obtain it by class through getQuery.
 */
@Component
public class OrgUserAccountQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        // Entity definitions supply the field lists and table mapping that the aliases below bind
        // to.
        BeanEntityDef userAccount = depository.getEntityDef("v_user_account");
        BeanEntityDef orgUser = depository.getEntityDef("k_organization_user");
        BeanEntityDef org = depository.getEntityDef("k_organization");

        SelectBuilder builder = new SelectBuilder(paramMap);
        // All view fields are selected, but only orgId from the membership and orgName from the
        // organization, so no other field of those two tables comes back.
        builder.bindFields("vua", userAccount.getFieldList())
                .bindFields("ou", BeanDefUtils.includeField(orgUser.getFieldList(), "orgId"))
                .bindFields("o", BeanDefUtils.includeField(org.getFieldList(), "orgName"));
        // Inner join on userId keeps only users with at least one membership and repeats a user
        // once per membership. The left join keeps a membership even if its organization row is
        // missing, in which case orgName is empty.
        builder.from("vua", userAccount)
                .innerJoinOn("ou", orgUser, "userId")
                .leftJoinOn("o", org, "orgId");
        // Condition names such as "orgId" and "userIds" are parameter keys, while the first
        // argument of each condition is the SQL column. userName and accountName use CONTAINS for
        // partial matches, and userIds uses IN against an array.
        builder.where("ou.ORG_ID", ConditionBuilder.ConditionType.EQUALS, "orgId")
                .and("vua.USER_ID", ConditionBuilder.ConditionType.IN, "userIds")
                .and("vua.USER_NAME", ConditionBuilder.ConditionType.CONTAINS, "userName")
                .and("vua.ACCOUNT_NAME", ConditionBuilder.ConditionType.CONTAINS, "accountName")
                .and("ou.USER_TYPE", ConditionBuilder.ConditionType.EQUALS, "userType")
                .orderBy().asc("o.ORDER_NUM").asc("ou.ORDER_NUM");
        // Returns the built query for the caller to run, with or without paging.
        return builder.build();
    }
}
