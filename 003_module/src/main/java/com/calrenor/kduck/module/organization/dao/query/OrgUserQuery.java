/*
 * Builds the select query that lists users belonging to organizations, joining the organization,
 * organization-user and user entity definitions taken from the depository. Field binding, joins,
 * the filter condition and ordering are all assembled on one SelectBuilder, and build() turns it
 * into the returned QuerySupport.
 */
package com.calrenor.kduck.module.organization.dao.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectConditionBuilder;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class OrgUserQuery implements QueryCreator {


    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef orgUserEntity = depository.getEntityDef("k_organization_user");
        BeanEntityDef userEntity = depository.getEntityDef("k_user");
        BeanEntityDef orgEntity = depository.getEntityDef("k_organization");
        //多用户信息
        SelectBuilder builder = new SelectBuilder(paramMap);
        // Only orgId and orgName come from the organization; userType is excluded from the user
        // fields and taken from the organization-user link instead, so each row's user type is the
        // link's value.
        builder.bindFields("o",BeanDefUtils.includeField(orgEntity.getFieldList(),"orgId","orgName"));
        builder.bindFields("u",BeanDefUtils.excludeField(userEntity.getFieldList(),"userType"));
        builder.bindFields("ou",BeanDefUtils.includeField(orgUserEntity.getFieldList(), "orgUserId", "userType"));
        // Right joining the link onto the organization keeps every link row even without a
        // matching organization, and the left join to the user keeps link rows that have no
        // matching user.
        builder.from("o",orgEntity).rightJoinOn("ou",orgUserEntity,"orgId").leftJoinOn("u",userEntity,"userId");
        SelectConditionBuilder conditionBuilder;
        // isDrill must be exactly the String "true"; a Boolean true or any other value takes the
        // else branch. The drill branch matches orgId anywhere within o.DATA_PATH instead of
        // requiring ou.ORG_ID to equal it.
        if("true".equals(paramMap.get("isDrill"))){
            conditionBuilder = builder.where("o.DATA_PATH", ConditionBuilder.ConditionType.CONTAINS,"orgId");
        }else{
            conditionBuilder = builder.where("ou.ORG_ID", ConditionBuilder.ConditionType.EQUALS,"orgId");
        }
        // Each and() names the paramMap key that supplies its value; name and phone each have a
        // partial (CONTAINS) key and an exact (EQUALS) key, and birthday takes an inclusive range.
        conditionBuilder.and("ou.USER_TYPE", ConditionBuilder.ConditionType.EQUALS,"userType")
                .and("ou.USER_ID", ConditionBuilder.ConditionType.IN,"userIds")
                .and("u.user_name", ConditionBuilder.ConditionType.CONTAINS,"userName")
                .and("u.user_name", ConditionBuilder.ConditionType.EQUALS,"userNameExact")
                .and("u.gender", ConditionBuilder.ConditionType.EQUALS,"gender")
                .and("u.birthday", ConditionBuilder.ConditionType.GREATER_OR_EQUALS,"birthdayStart")
                .and("u.birthday", ConditionBuilder.ConditionType.LESS_OR_EQUALS,"birthdayEnd")
                .and("u.phone", ConditionBuilder.ConditionType.CONTAINS,"phone")
                .and("u.phone", ConditionBuilder.ConditionType.EQUALS,"phoneExact")
                .and("u.email", ConditionBuilder.ConditionType.CONTAINS,"email")
                .and("u.id_card_num", ConditionBuilder.ConditionType.EQUALS,"idCardNum")
                .orderBy().asc("o.ORDER_NUM").asc("ou.ORDER_NUM");


        return builder.build();
    }
}
