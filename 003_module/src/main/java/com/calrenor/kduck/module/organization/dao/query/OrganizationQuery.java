/*
 * Builds the organization listing query registered under the code listOrganization, selecting all
 * organization fields except the data path.
 */
package com.calrenor.kduck.module.organization.dao.query;

import com.calrenor.kduck.dao.definition.BeanDefDepository;
import com.calrenor.kduck.dao.definition.BeanFieldDef;
import com.calrenor.kduck.dao.query.QueryCreator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class OrganizationQuery implements QueryCreator {

    @Override
    public String queryCode() {
        return "listOrganization";
    }


    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {

        //不需要查询 树型数据路径
        List<BeanFieldDef> fields = BeanDefUtils.excludeField(depository.getFieldDefList("k_organization"), "dataPath");
        SelectBuilder queryBuidler = new SelectBuilder("SELECT {*} FROM K_ORGANIZATION", paramMap,fields);
        // With a dataPath parameter the query matches every organization whose path begins with
        // it, leaving out the one whose ORG_ID equals parentId; without it, only direct children
        // of parentId are matched.
        if (paramMap != null && paramMap.containsKey("dataPath")) {
            queryBuidler
                    .where("DATA_PATH", ConditionBuilder.ConditionType.BEGIN_WITH, "dataPath")
                    //应该不查询本节点
                    .and("ORG_ID", ConditionBuilder.ConditionType.NOT_EQUALS,"parentId");
        } else {
            queryBuidler.where("PARENT_ID", ConditionBuilder.ConditionType.EQUALS, "parentId");
        }
        // get() continues the where clause opened in either branch, so the name filter and the
        // ordering by DATA_PATH then ORDER_NUM apply to both.
        queryBuidler.get().and("ORG_NAME", ConditionBuilder.ConditionType.CONTAINS, "orgName")
                .orderBy().asc("DATA_PATH").asc("ORDER_NUM");
        return queryBuidler.build();
    }
}
