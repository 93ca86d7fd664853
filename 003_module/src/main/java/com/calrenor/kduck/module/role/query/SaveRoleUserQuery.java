/*
 * Builds a select over k_role_user that finds existing pairings whose ROLE_ID is in the roleIds
 * array and whose USER_ID is in the userIds array, both read from paramMap.
 */
package com.calrenor.kduck.module.role.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

@Component
public class SaveRoleUserQuery implements QueryCreator {
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository defDepository) {
        BeanEntityDef roleUser = defDepository.getEntityDef("k_role_user");
        SelectBuilder selectBuilder = new SelectBuilder(roleUser,paramMap);
        // Both IN conditions apply together, so roleIds [A, B] with userIds [u1] matches only the
        // rows A-u1 and B-u1.
        selectBuilder.where("ROLE_ID",IN,"roleIds")
        .and("USER_ID",IN,"userIds");
        return selectBuilder.build();
    }
}
