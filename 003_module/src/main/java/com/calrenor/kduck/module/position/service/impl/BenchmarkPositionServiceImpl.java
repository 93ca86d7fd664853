/*
 * Manages benchmark positions and their spread to organizations. Add and update both check that
 * the name is unique within the organization type; add then stamps creation data and moves the new
 * row to the front of its type's ordering. A rename is passed on to every position created from
 * the benchmark through PositionService. Other methods list benchmarks with optional exclusion of
 * an organization's existing ones, list the positions and members that came from a benchmark, copy
 * or initialise positions into organizations, and build per-organization post views with their
 * members.
 */
package com.calrenor.kduck.module.position.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.position.service.BenchmarkPosition;
import com.calrenor.kduck.module.position.service.BenchmarkPositionQuery;
import com.calrenor.kduck.module.position.service.BenchmarkPositionService;
import com.calrenor.kduck.module.position.service.OrganizaitonPost;
import com.calrenor.kduck.module.position.service.Position;
import com.calrenor.kduck.module.position.service.PositionInitParam;
import com.calrenor.kduck.module.position.service.PositionService;
import com.calrenor.kduck.module.position.service.PositionUser;
import com.calrenor.kduck.module.position.service.PositionUserService;
import com.calrenor.kduck.module.user.UserHolder;
import com.calrenor.kduck.module.utils.UpdateOrderUtils;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

/**
 * 基准岗位实现。基准岗位按机构类型（organizationType）定义，名称在同一机构类型下唯一，排序也在同一机构类型内；
 * 机构的岗位由基准岗位添加（PositionService），基准岗位改名时这些岗位随之改名
 */
@Service
public class BenchmarkPositionServiceImpl extends DefaultService implements BenchmarkPositionService {

    /**
     * Used for the organization-side positions: name propagation, lookups by organization and
     * creating positions from benchmarks.
     */
    @Autowired
    private PositionService positionService;

    @Override
    public void addBenchmarkPosition(BenchmarkPosition benchmarkPosition) throws Exception {
        // Runs before any write, so a duplicate name leaves the table unchanged. No id is passed
        // because the row does not exist yet.
        checkName(benchmarkPosition, null);
        // Keeps a creator the caller set, and fills the current user only when none was given.
        if (benchmarkPosition.getCreateUserId() == null) {
            benchmarkPosition.setCreateUserId(UserHolder.getUserId());
        }
        // Creation time is stored as formatted text, not as a date value.
        benchmarkPosition.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Starts at 0; the reorder below then places the row within its organization type.
        benchmarkPosition.setOrderNum(0);
        super.add(TABLE_BENCHMARK_POSITION, benchmarkPosition);
        // The cast picks the String overload, which reorders relative to a next id, instead of the
        // Integer overload, which would set orderNum directly. It relies on the bean holding its
        // id after add.
        updateOrder(benchmarkPosition.getBenchmarkId(), (String) null);
    }

    private void checkName(BenchmarkPosition benchmarkPosition, String benchmarkId) throws Exception {
        // Matches rows of the same name in the same organization type. On update the row's own id
        // is passed for the NOT_EQUALS condition, so the row is not counted as its own duplicate.
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_BENCHMARK_POSITION), ParamMap.create("positionName", benchmarkPosition.getPositionName())
                .set("organizationType", benchmarkPosition.getOrganizationType()).set("benchmarkId", benchmarkId).toMap());
        builder.where("POSITION_NAME", EQUALS, "positionName")
                .and("ORGANIZATION_TYPE", EQUALS, "organizationType")
                .and("BENCHMARK_ID", NOT_EQUALS, "benchmarkId");
        // Any match means the name is taken within that organization type.
        if (super.exist(builder.build())) {
            throw new Exception("基准岗位名称已存在");
        }
    }

    @Override
    public void deleteBenchmarkPosition(String[] benchmarkPositionIds) throws Exception {
        // Deletes only the benchmark rows; positions created from them are not touched here.
        super.delete(TABLE_BENCHMARK_POSITION, benchmarkPositionIds);
    }

    @Override
    public void updateBenchmarkPosition(BenchmarkPosition benchmarkPosition) throws Exception {
        // Loads the stored row first, so the name check sees the full merged state even when the
        // caller sends only some fields.
        BenchmarkPosition stored = getBenchmarkPosition(benchmarkPosition.getBenchmarkId());
        if (stored == null) {
            throw new Exception("基准岗位不存在");
        }
        // Fields sent by the caller override stored ones. For example, sending only a new name
        // checks that name against the stored organization type.
        stored.putAll(benchmarkPosition);
        checkName(stored, stored.getBenchmarkId());
        // Writes only the fields the caller sent, not the merged copy.
        super.update(TABLE_BENCHMARK_POSITION, benchmarkPosition);
        // A rename is pushed to every position created from this benchmark. When no name was sent,
        // nothing is propagated.
        if (benchmarkPosition.getPositionName() != null) {
            positionService.updatePostNameByBenchmark(stored.getBenchmarkId(), stored.getPositionName());
        }
    }

    @Override
    public BenchmarkPosition getBenchmarkPosition(String benchmarkPositionId) {
        return super.getForBean(TABLE_BENCHMARK_POSITION, benchmarkPositionId, BenchmarkPosition::new);
    }

    /**
     * excludeOrgId：只列出尚未添加到该机构的基准岗位
     */
    @Override
    public List<BenchmarkPosition> listBenchmarkPosition(BenchmarkPositionQuery benchmarkPositionQuery, Page page) {
        // Copied so that adding excludeIds does not change the caller's query object.
        Map<String, Object> params = new HashMap<>(benchmarkPositionQuery);
        if (benchmarkPositionQuery.getExcludeOrgId() != null) {
            // Ids of benchmarks already used by the organization's positions. Positions not
            // created from a benchmark have a null id and are dropped.
            params.put("excludeIds", positionService.listByOrgIds(new String[]{benchmarkPositionQuery.getExcludeOrgId()}).stream()
                    .map(Position::getBenchmarkId).filter(Objects::nonNull).toArray());
        }
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_BENCHMARK_POSITION), params);
        // The key arguments are parameter names in params; the ordering groups by organization
        // type and then uses the order number kept within each type.
        builder.where("POSITION_NAME", CONTAINS, "positionName")
                .and("ORGANIZATION_TYPE", EQUALS, "organizationType")
                .and("ORGANIZATION_TYPE", IN, BenchmarkPositionQuery.ORGANIZATION_TYPES)
                .and("BENCHMARK_POSITION_TYPE", EQUALS, BenchmarkPositionQuery.BENCHMARK_POSITION_TYPE)
                .and("BENCHMARK_ID", NOT_IN, "excludeIds")
                .and("BENCHMARK_ID", IN, "benchmarkIds")
                .orderBy().asc("ORGANIZATION_TYPE").asc("ORDER_NUM");
        return super.listForBean(builder.build(), page, BenchmarkPosition::new);
    }

    /**
     * 由该基准岗位添加的各机构岗位及岗位上的人员：每个岗位人员一行（没有人员的岗位一行），
     * 含positionId、positionName、orgId、orgName、userId、userName
     */
    @Override
    public List<ValueMap> listOrgAndUserByBenchmarkPosition(String benchmarkId) {
        // A null id returns an empty list without querying.
        if (benchmarkId == null) {
            return new ArrayList<>();
        }
        BeanEntityDef position = super.getEntityDef(PositionService.TABLE_POSITION);
        BeanEntityDef org = super.getEntityDef("k_organization");
        BeanEntityDef positionUser = super.getEntityDef(PositionUserService.TABLE_POSITION_USER);
        BeanEntityDef user = super.getEntityDef("k_user");
        SelectBuilder builder = new SelectBuilder(ParamMap.create("benchmarkId", benchmarkId).toMap());
        builder.bindFields("p", BeanDefUtils.includeField(position.getFieldList(), "positionId", "positionName", "orgId"))
                .bindFields("o", BeanDefUtils.includeField(org.getFieldList(), "orgName"))
                .bindFields("u", BeanDefUtils.includeField(user.getFieldList(), "userId", "userName"));
        // The inner join drops positions whose organization is missing. The left joins keep
        // positions without members, giving one row with empty user fields.
        builder.from("p", position).innerJoinOn("o", org, "orgId").leftJoinOn("pu", positionUser, "positionId").leftJoinOn("u", user, "userId");
        // Rows are ordered by the organization's data path, which keeps tree order, and then by
        // position order within it.
        builder.where("p.BENCHMARK_ID", EQUALS, "benchmarkId").orderBy().asc("o.DATA_PATH").asc("p.ORDER_NUM");
        return new ArrayList<>(super.list(builder.build()));
    }

    /**
     * 直接设置排序号
     *
     * @param orderNum 新的排序号
     */
    @Override
    public void updateOrder(String benchmarkId, Integer orderNum) {
        // Writes the given number as is, without shifting any other rows.
        super.update(TABLE_BENCHMARK_POSITION, ParamMap.create("benchmarkId", benchmarkId).set("orderNum", orderNum).toMap());
    }

    /**
     * 移到nextBenchmarkId之前，nextBenchmarkId为null时移到最前
     */
    @Override
    public void updateOrder(String benchmarkId, String nextBenchmarkId) {
        // Ordering is scoped by organizationType, so moving a benchmark only reorders rows of the
        // same type.
        UpdateOrderUtils.updateOrder(benchmarkId, nextBenchmarkId, new UpdateOrderUtils.EntityOrderExecutor(this, TABLE_BENCHMARK_POSITION, "organizationType"));
    }

    @Override
    public List<BenchmarkPosition> listBenchmarkPositionByIds(String[] benchmarkIds) {
        // A null or empty array returns an empty list instead of running an IN query with no
        // values.
        if (ArrayUtils.isEmpty(benchmarkIds)) {
            return new ArrayList<>();
        }
        BenchmarkPositionQuery query = new BenchmarkPositionQuery();
        query.setValue("benchmarkIds", benchmarkIds);
        // Reuses the general listing with only the benchmarkIds condition and no paging.
        return listBenchmarkPosition(query, null);
    }

    /**
     * 已有同名岗位的机构不添加
     */
    @Override
    public int copyBenchmarkPosition(String benchmarkId, String[] organizationIds) {
        // If the benchmark does not exist, no organization passes the check and the result is 0.
        // organizationIds must not be null, or the loop throws NullPointerException.
        BenchmarkPosition benchmark = getBenchmarkPosition(benchmarkId);
        int count = 0;
        for (String orgId : organizationIds) {
            // The name check is per organization. For example, copying to A and B when B already
            // has that name adds only to A and returns 1.
            if (benchmark != null && !positionService.exist(benchmark.getPositionName(), orgId, null)) {
                positionService.addBenchmarkPositionByOrgId(benchmarkId, orgId);
                count++;
            }
        }
        return count;
    }

    /**
     * 机构的各岗位，带机构信息及岗位上的人员
     */
    @Override
    public List<OrganizaitonPost> listOrgPost(String orgId) {
        // An unknown organization or one with no positions returns an empty list.
        ValueMap org = super.get("k_organization", orgId);
        List<Position> positions = positionService.listByOrgIds(new String[]{orgId});
        if (org == null || positions.isEmpty()) {
            return new ArrayList<>();
        }
        BeanEntityDef positionUser = super.getEntityDef(PositionUserService.TABLE_POSITION_USER);
        // One query loads the members of all the organization's positions at once, instead of one
        // query per position.
        SelectBuilder builder = new SelectBuilder(ParamMap.create("positionIds", positions.stream().map(Position::getPositionId).toArray()).toMap());
        builder.bindFields("pu", positionUser.getFieldList()).bindFields("u", BeanDefUtils.includeField(super.getEntityDef("k_user").getFieldList(), "userName"));
        builder.from("pu", positionUser).leftJoinOn("u", super.getEntityDef("k_user"), "userId");
        builder.where("pu.POSITION_ID", IN, "positionIds");
        // Grouped by positionId so each post can pick up its members by key.
        Map<String, List<PositionUser>> users = super.listForBean(builder.build(), PositionUser::new).stream()
                .collect(Collectors.groupingBy(PositionUser::getPositionId));
        // Every post repeats the same organization fields and differs only in position data and
        // members.
        return positions.stream().map(position -> {
            OrganizaitonPost post = new OrganizaitonPost();
            post.setOrgId(orgId);
            post.setOrgName(org.getValueAsString("orgName"));
            post.setOrgCode(org.getValueAsString("orgCode"));
            post.setOrgType(org.getValueAsString("orgType"));
            post.setPositionId(position.getPositionId());
            post.setBenchmarkId(position.getBenchmarkId());
            post.setPositionName(position.getPositionName());
            // A position with no members gets an empty list, never null.
            post.setPostUserList(users.getOrDefault(position.getPositionId(), new ArrayList<>()));
            return post;
        }).collect(Collectors.toList());
    }

    @Override
    public void initOrganizationPosition(PositionInitParam.PositionInit[] positionInitList) throws Exception {
        // Entries run in array order. An exception from one entry ends the loop, so positions
        // created by earlier entries remain.
        for (PositionInitParam.PositionInit positionInit : positionInitList) {
            positionService.addPositionByBenchmark(positionInit.getBenchmarkIds(), positionInit.getOrganizationIds());
        }
    }
}
