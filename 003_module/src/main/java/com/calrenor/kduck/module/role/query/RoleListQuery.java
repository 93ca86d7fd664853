/*
 * Builds the select for the role list from the k_role entity definition, matching each column
 * against a key in the request's parameter map. Callers narrow the list by passing keys such as
 * roleName or exceptionCode; names and codes use CONTAINS, while type, remark and enabled use
 * EQUALS.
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
public class RoleListQuery implements QueryCreator {
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository defDepository) {
        BeanEntityDef role = defDepository.getEntityDef("k_role");
        SelectBuilder selectBuilder = new SelectBuilder(role,paramMap);
        // The exceptionCode key feeds a NOT_IN on ROLE_CODE, and roleCode feeds a CONTAINS on the
        // same column; both sit under and, so a row must pass both.
        selectBuilder.where("ROLE_NAME",CONTAINS,"roleName")
                .and("ROLE_CODE",CONTAINS,"roleCode")
                .and("ROLE_TYPE",EQUALS,"roleType")
                .and("REMARK",EQUALS,"remark")
                .and("ENABLED",EQUALS,"enabled")
                .and("ROLE_CODE",NOT_IN,"exceptionCode")
    ;
        return selectBuilder.build();
    }
}
