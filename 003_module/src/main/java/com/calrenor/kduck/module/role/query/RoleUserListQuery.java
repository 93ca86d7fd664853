/*
 * Builds the role-user listing from two sources: k_role_user under alias ru, left-joined to the
 * v_user_account view under alias vua on userId. Only userId and roleUserId are selected from ru,
 * and only the name, type, account name and account state fields from vua. Filters come from
 * paramMap keys, and rows are ordered by ROLE_USER_ID descending.
 */
package com.calrenor.kduck.module.role.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.util.Map;

import org.springframework.stereotype.Component;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

@Component
public class RoleUserListQuery implements QueryCreator {
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository defDepository) {
        BeanEntityDef roleUser = defDepository.getEntityDef("k_role_user");
        BeanEntityDef user = defDepository.getEntityDef("v_user_account");

        // The map-only constructor is used because columns come from two entities and are bound
        // per alias below rather than taken from a single definition.
        SelectBuilder selectBuilder = new SelectBuilder(paramMap);
        selectBuilder.bindFields("ru",BeanDefUtils.includeField(roleUser.getFieldList(), new String[]{"userId","roleUserId"}))
        .bindFields("vua",BeanDefUtils.includeField(user.getFieldList(), new String[]{"userName","userType", "accountName", "accountState"}));

        // With a left join, a role-user row is kept even when no matching account exists in the
        // view; its vua fields are then empty.
        selectBuilder.from("ru",roleUser)
            .leftJoinOn("vua",user,"userId")
        ;

        // Column names carry their alias because both sources share the select; the roleId key
        // picks which role's users are returned.
        selectBuilder.where("ru.ROLE_ID",EQUALS,"roleId")
            .and("vua.USER_NAME",CONTAINS,"userName")
            .and("vua.USER_TYPE",EQUALS,"userType")
            .and("vua.ACCOUNT_NAME",CONTAINS,"accountName")
            .and("vua.ACCOUNT_STATE",EQUALS,"accountState")

            .orderBy().desc("ru.ROLE_USER_ID")
    ;
        return selectBuilder.build();
    }
}
