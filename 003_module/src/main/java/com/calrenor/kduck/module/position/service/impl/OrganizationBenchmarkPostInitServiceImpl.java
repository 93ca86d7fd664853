/*
 * Exports the benchmark positions of every organization and imports people onto positions from
 * spreadsheet rows. listOrganizationBenchmarkPost builds the export rows and fills each row's
 * organization name path and position type name. An import runs in a fixed order. formatPostUsers
 * validates each row and writes the matched positionId into it. addBenchmarkPostUser then reads
 * that positionId to find or create the user and link them to the position. Both import steps
 * share the organization name-path cache from OrgNamePathService.
 */
package com.calrenor.kduck.module.position.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.organization.service.OrgNamePathService;
import com.calrenor.kduck.module.position.service.BenchmarkPostUser;
import com.calrenor.kduck.module.position.service.BenchmarkPositionService;
import com.calrenor.kduck.module.position.service.OrganizationBenchmarkPostInitService;
import com.calrenor.kduck.module.position.service.PositionService;
import com.calrenor.kduck.module.position.service.PositionUser;
import com.calrenor.kduck.module.position.service.PositionUserService;
import com.calrenor.kduck.module.position.service.exception.ExceptionDesription;
import com.calrenor.kduck.module.user.service.UserService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

/**
 * 机构基准岗位人员初始化：导出各机构的基准岗位，导入时按机构名称路径和岗位名称找到岗位，把人员（按姓名、手机号、
 * 身份证号找到的用户，没有时新建）加到岗位上
 */
@Service
public class OrganizationBenchmarkPostInitServiceImpl extends DefaultService implements OrganizationBenchmarkPostInitService {

    /**
     * Supplies the cached mapping between organization ids and their name paths, used in both
     * directions by the export and the import.
     */
    @Autowired
    private OrgNamePathService orgNamePathService;

    /**
     * 职位类型：岗位的positionType到名称
     */
    @Override
    public Map<String, String> getPositionTypeMap() {
        // A LinkedHashMap keeps the benchmark entry before the custom entry, so callers that list
        // the map show the types in that order.
        Map<String, String> positionTypeMap = new LinkedHashMap<>();
        positionTypeMap.put(String.valueOf(PositionService.TYPE_BENCHMARK), "基准岗位");
        positionTypeMap.put(String.valueOf(PositionService.TYPE_CUSTOM), "自定义岗位");
        return positionTypeMap;
    }

    /**
     * 各机构的基准岗位，按机构层级和岗位排序；organizationType为基准岗位的机构类型，officeType为职位类型名称
     */
    @Override
    public List<BenchmarkPostUser> listOrganizationBenchmarkPost(Map<String, Object> queryEntity) {
        BeanEntityDef position = super.getEntityDef(PositionService.TABLE_POSITION);
        BeanEntityDef org = super.getEntityDef("k_organization");
        SelectBuilder builder = new SelectBuilder(queryEntity);
        // The row is limited to four position fields plus organizationType from the benchmark
        // table. Fields that are not bound here, such as the organization name path and the type
        // name, are filled after the query.
        builder.bindFields("p", BeanDefUtils.includeField(position.getFieldList(), "positionId", "positionName", "positionType", "orgId"))
                .bindFields("b", BeanDefUtils.includeField(super.getEntityDef(BenchmarkPositionService.TABLE_BENCHMARK_POSITION).getFieldList(), "organizationType"));
        // The inner join drops positions whose organization row is missing. The left join keeps
        // positions whose benchmarkId has no matching benchmark row, and their organizationType
        // stays empty.
        builder.from("p", position).innerJoinOn("o", org, "orgId")
                .leftJoinOn("b", super.getEntityDef(BenchmarkPositionService.TABLE_BENCHMARK_POSITION), "benchmarkId");
        // Sorting on DATA_PATH puts a parent's path before the paths that extend it. Each
        // organization's positions therefore follow its parent's, and ORDER_NUM orders them within
        // one organization.
        builder.where("p.POSITION_TYPE", EQUALS, "${" + PositionService.TYPE_BENCHMARK + "}").orderBy().asc("o.DATA_PATH").asc("p.ORDER_NUM");
        Map<String, String> positionTypeMap = getPositionTypeMap();
        List<BenchmarkPostUser> posts = super.listForBean(builder.build(), BenchmarkPostUser::new);
        // orgId and positionType are read back as strings. The type is matched against the
        // String.valueOf keys of positionTypeMap, so an unknown type leaves officeType null.
        posts.forEach(post -> {
            post.setOrgNamePath(orgNamePathService.getPathNameFromCache(post.getValueAsString("orgId")));
            post.setOfficeType(positionTypeMap.get(post.getValueAsString("positionType")));
        });
        return posts;
    }

    /**
     * 检查每行：姓名必填，机构名称路径须对应一个机构，岗位须在该机构下；找到的岗位记入positionId。
     * 行号为Excel中显示的行号（第1行为标题）
     */
    @Override
    public List<ExceptionDesription> formatPostUsers(List<BenchmarkPostUser> benchmarkPostUsers) {
        Map<String, String> orgIds = new HashMap<>();
        // Inverts the id-to-path cache so each row's name path can be looked up. If two
        // organizations share a path name, the one put last wins.
        orgNamePathService.getPathNameCache().forEach((orgId, pathName) -> orgIds.put(pathName, orgId));
        List<ExceptionDesription> desriptions = new ArrayList<>();
        for (int i = 0; i < benchmarkPostUsers.size(); i++) {
            BenchmarkPostUser postUser = benchmarkPostUsers.get(i);
            // Index 0 is spreadsheet row 2, because row 1 holds the headers.
            int rowNum = i + 2;
            // A blank name records an error but does not skip the row. The organization and
            // position checks still run, so one row can produce two descriptions.
            if (StringUtils.isBlank(postUser.getUserName())) {
                desriptions.add(new ExceptionDesription(rowNum, "姓名不能为空"));
            }
            String orgId = orgIds.get(postUser.getOrgNamePath());
            SelectBuilder builder = new SelectBuilder(super.getEntityDef(PositionService.TABLE_POSITION),
                    ParamMap.create("orgId", orgId).set("positionName", postUser.getPositionName()).toMap());
            builder.where("ORG_ID", EQUALS, "orgId").and("POSITION_NAME", EQUALS, "positionName");
            // The query is skipped when orgId or positionName is null. With a known organization
            // and a null position name, the row therefore gets the "no position" message.
            ValueMap position = orgId == null || postUser.getPositionName() == null ? null : super.get(builder.build());
            if (orgId == null) {
                desriptions.add(new ExceptionDesription(rowNum, "所属组织机构不存在：" + postUser.getOrgNamePath()));
            } else if (position == null) {
                desriptions.add(new ExceptionDesription(rowNum, "机构下没有岗位：" + postUser.getPositionName()));
            } else {
                // This positionId is the only link addBenchmarkPostUser uses. Rows that failed
                // here keep whatever positionId they had before.
                postUser.setPositionId(position.getValueAsString("positionId"));
            }
        }
        return desriptions;
    }

    /**
     * 在formatPostUsers之后调用（岗位由它找到）；人员已在岗位上的不重复添加
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addBenchmarkPostUser(List<BenchmarkPostUser> benchmarkPostUsers) {
        // The transaction covers the whole loop, so an exception on any row rolls back every user
        // and link added for earlier rows.
        for (BenchmarkPostUser postUser : benchmarkPostUsers) {
            ValueMap user = new ValueMap();
            user.setValue("userName", postUser.getUserName());
            user.setValue("phone", postUser.getPhone());
            user.setValue("idCardNum", postUser.getIdCardNum());
            SelectBuilder userQuery = new SelectBuilder(super.getEntityDef(UserService.TABLE_USER), user);
            // A user is reused only when name, phone and ID card number all match one stored row.
            // Otherwise a new user is inserted with just these three values.
            userQuery.where("USER_NAME", EQUALS, "userName").and("PHONE", EQUALS, "phone").and("ID_CARD_NUM", EQUALS, "idCardNum");
            ValueMap existed = super.get(userQuery.build());
            // super.add returns the new key, which is converted with toString so both branches
            // yield a string id.
            String userId = existed == null ? super.add(UserService.TABLE_USER, user).toString() : existed.getValueAsString("userId");

            PositionUser positionUser = new PositionUser();
            positionUser.setPositionId(postUser.getPositionId());
            positionUser.setUserId(userId);
            SelectBuilder linkQuery = new SelectBuilder(super.getEntityDef(PositionUserService.TABLE_POSITION_USER), positionUser);
            linkQuery.where("POSITION_ID", EQUALS, "positionId").and("USER_ID", EQUALS, "userId");
            // The existence check stops a person from being linked twice to the same position.
            // This covers both the person already being linked and the same person appearing twice
            // in one import.
            if (!super.exist(linkQuery.build())) {
                super.add(PositionUserService.TABLE_POSITION_USER, positionUser);
            }
        }
    }
}
