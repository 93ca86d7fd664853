/*
 * Creates, renames, deletes, copies and orders positions, and builds them from benchmark positions
 * by organization or organization type. Most reads go through one private list method whose
 * conditions are chosen by which parameter keys the caller fills. Every new position passes
 * through insert, which stamps the creation time and runs the ordering update. addPosition,
 * addPositionByBenchmark and batchCopyPosition record the new ids under a per-user cache key.
 * undoLastAdd and undoLastCopy pass those ids to deletePosition, which refuses to delete positions
 * that still have people.
 */
package com.calrenor.kduck.module.position.service.impl;

import com.calrenor.kduck.cache.CacheHelper;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.organization.service.Organization;
import com.calrenor.kduck.module.position.service.BenchmarkPosition;
import com.calrenor.kduck.module.position.service.BenchmarkPositionService;
import com.calrenor.kduck.module.position.service.Position;
import com.calrenor.kduck.module.position.service.PositionService;
import com.calrenor.kduck.module.position.service.PositionUserService;
import com.calrenor.kduck.module.user.UserHolder;
import com.calrenor.kduck.module.utils.UpdateOrderUtils;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;
import com.calrenor.kduck.utils.TreeNodeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

import static com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.*;

/**
 * 岗位实现。岗位名称在机构内唯一；新岗位排在机构的最前。
 * 条件为空（含空数组）时查询构造会忽略该条件，所以按id数组的方法在数组为空时直接返回。
 * 各登录用户上次添加、上次复制所建的岗位id存于缓存，供撤销
 */
@Service
public class PositionServiceImpl extends DefaultService implements PositionService {

    /**
     * The current user's id is appended to these prefixes, so each user has their own last-add and
     * last-copy record.
     */
    private static final String CACHE_KEY_LAST_ADD = "position.lastAdd.";
    private static final String CACHE_KEY_LAST_COPY = "position.lastCopy.";

    @Override
    public int addPosition(Position position) {
        // Names are compared exactly within the target organization, with no position to exclude.
        if (exist(position.getPositionName(), position.getOrgId(), null)) {
            return EXIST_NAME;
        }
        if (position.getPositionType() == null) {
            position.setPositionType(TYPE_CUSTOM);
        }
        insert(position);
        // Stores a one-element list, replacing any earlier record. Undo therefore covers only this
        // latest add.
        CacheHelper.put(CACHE_KEY_LAST_ADD + UserHolder.getUserId(), List.of(position.getPositionId()));
        return SUCCESS;
    }

    /**
     * Positions created through addPosition, addByBenchmark and batchCopyPosition all go through
     * this method. It always resets orderNum to 0 before the reorder, whatever the caller set.
     */
    private void insert(Position position) {
        position.setCreateTime(new Date());
        position.setOrderNum(0);
        super.add(TABLE_POSITION, position);
        // Reads the positionId from the bean after super.add, so the reorder runs on the row that
        // was just stored.
        updateOrder(position.getPositionId(), null);
    }

    @Override
    public int updatePosition(String positionId, Position position) {
        Position stored = getPosition(positionId);
        // The name check uses the stored organization, not the organization in the argument, and
        // excludes the position itself. If no position with this id exists, the check is skipped
        // and the update still runs.
        if (stored != null && exist(position.getPositionName(), stored.getOrgId(), positionId)) {
            return EXIST_NAME;
        }
        position.setPositionId(positionId);
        super.update(TABLE_POSITION, position);
        return SUCCESS;
    }

    /**
     * 岗位下有人员时不删除
     */
    @Override
    public int deletePosition(String[] positionIds) throws Exception {
        if (ArrayUtils.isEmpty(positionIds)) {
            return 0;
        }
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(PositionUserService.TABLE_POSITION_USER),
                ParamMap.create("positionIds", positionIds).toMap());
        builder.where("POSITION_ID", IN, "positionIds");
        // One linked person on any of the ids aborts the whole call with an exception, so no
        // position is deleted.
        if (super.exist(builder.build())) {
            throw new Exception("岗位下有人员，不能删除");
        }
        return super.delete(TABLE_POSITION, positionIds);
    }

    @Override
    public Position getPosition(String primaryKey) {
        return super.getForBean(TABLE_POSITION, primaryKey, Position::new);
    }

    @Override
    public boolean exist(String orgId, String[] positionNames) {
        // An empty name array returns false without querying.
        return ArrayUtils.isNotEmpty(positionNames) && !list(ParamMap.create("orgId", orgId).set("positionNames", positionNames).toMap(), null).isEmpty();
    }

    @Override
    public boolean exist(String positionName, String orgId, String positionId) {
        // With positionId null the NOT_EQUALS condition is empty. Every position with this exact
        // name in the organization then counts, which is what add and copy need.
        return !list(ParamMap.create("name", positionName).set("orgId", orgId).set("excludeId", positionId).toMap(), null).isEmpty();
    }

    @Override
    public void updateOrder(String positionId, String nextPositionId, Integer newOrderNum) {
        // A null newOrderNum means a relative move. Otherwise only this row's orderNum is
        // overwritten, and the other positions are not renumbered.
        if (newOrderNum == null) {
            updateOrder(positionId, nextPositionId);
        } else {
            super.update(TABLE_POSITION, ParamMap.create("positionId", positionId).set("orderNum", newOrderNum).toMap());
        }
    }

    /**
     * 移到nextPositionId之前，排序在同一机构内
     */
    @Override
    public void updateOrder(String positionId, String nextPositionId) {
        UpdateOrderUtils.updateOrder(positionId, nextPositionId, new UpdateOrderUtils.EntityOrderExecutor(this, TABLE_POSITION, "orgId"));
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Position> listPosition(Map condition, Page page) {
        return list(ParamMap.create("orgId", condition.get("orgId")).set("positionName", condition.get("positionName"))
                .set("positionType", condition.get("positionType")).set("benchmarkId", condition.get("benchmarkId")).toMap(), page);
    }

    /**
     * Only the keys present in params take effect, and the rest are ignored as empty conditions.
     * positionName matches by substring, while name and positionNames match exactly.
     */
    private List<Position> list(Map<String, Object> params, Page page) {
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_POSITION), params);
        builder.where("ORG_ID", EQUALS, "orgId")
                .and("ORG_ID", IN, "orgIds")
                .and("POSITION_ID", IN, "positionIds")
                .and("POSITION_ID", NOT_EQUALS, "excludeId")
                .and("POSITION_NAME", CONTAINS, "positionName")
                .and("POSITION_NAME", EQUALS, "name")
                .and("POSITION_NAME", IN, "positionNames")
                .and("POSITION_TYPE", EQUALS, "positionType")
                .and("BENCHMARK_ID", EQUALS, "benchmarkId")
                .orderBy().asc("ORDER_NUM");
        return super.listForBean(builder.build(), page, Position::new);
    }

    /**
     * 把岗位复制到各机构，机构下已有同名岗位的不复制
     *
     * @param from 岗位
     * @param to   目标机构
     * @return 复制的数量
     */
    @Override
    public int batchCopyPosition(String[] from, String[] to) {
        // An empty target array returns before the cache is written, so the previous copy record
        // stays. An empty source array instead records an empty list.
        if (ArrayUtils.isEmpty(to)) {
            return 0;
        }
        List<String> copyIds = new ArrayList<>();
        for (Position source : listByPositionIds(from)) {
            for (String orgId : to) {
                // The check runs once per source and organization and sees copies made earlier in
                // this loop. For example, with 2 sources and 3 target organizations where one
                // organization already has one of the names, 5 copies are made.
                if (!exist(source.getPositionName(), orgId, null)) {
                    Position copy = new Position();
                    copy.setPositionName(source.getPositionName());
                    copy.setPositionType(source.getPositionType());
                    copy.setBenchmarkId(source.getBenchmarkId());
                    copy.setCreateUserId(UserHolder.getUserId());
                    copy.setOrgId(orgId);
                    // A copy takes the source's name, type and benchmarkId. insert gives it a new
                    // creation time and puts it first in its organization, rather than keeping the
                    // source's order.
                    insert(copy);
                    copyIds.add(copy.getPositionId());
                }
            }
        }
        CacheHelper.put(CACHE_KEY_LAST_COPY + UserHolder.getUserId(), copyIds);
        return copyIds.size();
    }

    @Override
    public List<Position> listByPositionIds(String[] positionIds) {
        return ArrayUtils.isEmpty(positionIds) ? new ArrayList<>() : list(ParamMap.create("positionIds", positionIds).toMap(), null);
    }

    @Override
    public List<Position> listByOrgIds(String[] orgIds) {
        return ArrayUtils.isEmpty(orgIds) ? new ArrayList<>() : list(ParamMap.create("orgIds", orgIds).toMap(), null);
    }

    /**
     * 机构下已有同名岗位时不添加
     *
     * @param positionIds 基准岗位
     */
    @Override
    public void addPositionByBenchmark(String[] positionIds, String[] orgIds) throws Exception {
        // All name conflicts are checked before anything is inserted. A conflict therefore throws
        // before any position is added, and the message lists each clashing name once.
        List<Position> existed = checkPositionByBenchmark(orgIds, positionIds);
        if (!existed.isEmpty()) {
            throw new Exception("机构下已有同名岗位：" + existed.stream().map(Position::getPositionName).distinct().collect(Collectors.joining(",")));
        }
        List<String> addIds = new ArrayList<>();
        for (String orgId : orgIds) {
            for (String benchmarkId : positionIds) {
                Position position = addByBenchmark(benchmarkId, orgId);
                // A benchmark id with no stored benchmark is skipped silently and leaves no id in
                // the record.
                if (position != null) {
                    addIds.add(position.getPositionId());
                }
            }
        }
        // Records every position added in this call, replacing the previous add record.
        CacheHelper.put(CACHE_KEY_LAST_ADD + UserHolder.getUserId(), addIds);
    }

    /**
     * 机构下与这些基准岗位同名的岗位
     */
    @Override
    public List<Position> checkPositionByBenchmark(String[] orgIds, String[] benchmarkIds) {
        if (ArrayUtils.isEmpty(orgIds) || ArrayUtils.isEmpty(benchmarkIds)) {
            return new ArrayList<>();
        }
        // The names come from the benchmark table, and conflicts are found by exact name in the
        // given organizations. If no benchmark id matches, the method returns at once, because an
        // empty IN would be ignored and match every position in those organizations.
        Object[] names = listBenchmark("BENCHMARK_ID", IN, benchmarkIds).stream().map(BenchmarkPosition::getPositionName).toArray();
        return names.length == 0 ? new ArrayList<>() : list(ParamMap.create("orgIds", orgIds).set("positionNames", names).toMap(), null);
    }

    /**
     * Runs a single-condition query on the benchmark table. The condition type decides whether
     * value is an array or one value.
     */
    private List<BenchmarkPosition> listBenchmark(String column, ConditionBuilder.ConditionType type, Object value) {
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(BenchmarkPositionService.TABLE_BENCHMARK_POSITION), ParamMap.create("value", value).toMap());
        builder.where(column, type, "value");
        return super.listForBean(builder.build(), BenchmarkPosition::new);
    }

    /**
     * 机构下是否有基准岗位
     */
    @Override
    public boolean existInBenchmarkIds(String[] orgIds) {
        // Only positions of the benchmark type count. Custom positions in these organizations do
        // not make this true.
        return !ArrayUtils.isEmpty(orgIds) && !list(ParamMap.create("orgIds", orgIds).set("positionType", TYPE_BENCHMARK).toMap(), null).isEmpty();
    }

    /**
     * 删除机构下的基准岗位，有人员的岗位不删除
     */
    @Override
    public void deletePositionByOrgIds(String[] orgIds) throws Exception {
        if (ArrayUtils.isNotEmpty(orgIds)) {
            List<Position> positions = list(ParamMap.create("orgIds", orgIds).set("positionType", TYPE_BENCHMARK).toMap(), null);
            // If no benchmark positions are found, the empty array makes deletePosition return 0.
            // If any of them has people, the exception aborts the whole deletion.
            deletePosition(positions.stream().map(Position::getPositionId).toArray(String[]::new));
        }
    }

    /**
     * 机构下是否有岗位
     *
     * @param ids 机构id
     */
    @Override
    public boolean existOrgPost(Serializable[] ids) {
        return !ArrayUtils.isEmpty(ids) && !list(ParamMap.create("orgIds", ids).toMap(), null).isEmpty();
    }

    /**
     * orgId及其下级机构（按DATA_PATH）与各机构的岗位组成的树，节点数据有nodeType（org或post）、orgName（名称）和dataPath
     */
    @Override
    public List<TreeNodeUtils.Node<ValueMap>> treeOrgPost(String orgId) {
        // A missing organization leaves the list empty, so the result is an empty tree.
        ValueMap org = super.get("k_organization", orgId);
        ValueMapList orgs = new ValueMapList();
        // A blank DATA_PATH cannot serve as a prefix, so only the organization itself is used.
        if (org != null && StringUtils.isBlank(org.getValueAsString("dataPath"))) {
            orgs.add(org);
        } else if (org != null) {
            SelectBuilder builder = new SelectBuilder(super.getEntityDef("k_organization"), org);
            // BEGIN_WITH on the organization's own path also matches the organization itself, so
            // it becomes the tree's top node.
            builder.where("DATA_PATH", BEGIN_WITH, "dataPath").orderBy().asc("DATA_PATH").asc("ORDER_NUM");
            orgs = super.list(builder.build());
        }
        ValueMapList nodes = new ValueMapList();
        orgs.forEach(o -> nodes.add(node(o.getValueAsString("orgId"), o.getValueAsString("orgName"), o.getValueAsString("parentId"),
                "org", o.getValueAsString("dataPath"))));
        // Position nodes use the orgId as pid, so each hangs under its organization. Organization
        // and position ids share the same id key in one node list.
        listByOrgIds(orgs.stream().map(o -> o.getValueAsString("orgId")).toArray(String[]::new))
                .forEach(p -> nodes.add(node(p.getPositionId(), p.getPositionName(), p.getOrgId(), "post", null)));
        // The nodes are linked through id and pid, and orgName is the label for both kinds of
        // node.
        return TreeNodeUtils.formatTreeNode(nodes, "id", "orgName", "pid");
    }

    private static ValueMap node(String id, String name, String pid, String nodeType, String dataPath) {
        ValueMap node = new ValueMap();
        node.setValue("id", id);
        node.setValue("orgName", name);
        node.setValue("pid", pid);
        node.setValue("nodeType", nodeType);
        node.setValue("dataPath", dataPath);
        return node;
    }

    @Override
    public void updatePostNameByBenchmark(String benchmarkId, String positionName) {
        // Updates by the benchmarkId column instead of the key, so every position created from
        // this benchmark in any organization is renamed.
        super.update(TABLE_POSITION, "benchmarkId", ParamMap.create("benchmarkId", benchmarkId).set("positionName", positionName).toMap());
    }

    @Override
    public void addBenchmarkPositionByOrgId(String benchmarkId, String orgId) {
        addByBenchmark(benchmarkId, orgId);
    }

    /**
     * @return 添加的岗位，基准岗位不存在时为null
     */
    private Position addByBenchmark(String benchmarkId, String orgId) {
        // No name check happens here. Each caller checks for duplicates first, or lets a duplicate
        // through.
        BenchmarkPosition benchmark = super.getForBean(BenchmarkPositionService.TABLE_BENCHMARK_POSITION, benchmarkId, BenchmarkPosition::new);
        if (benchmark != null) {
            Position position = new Position();
            position.setPositionName(benchmark.getPositionName());
            position.setPositionType(TYPE_BENCHMARK);
            position.setBenchmarkId(benchmarkId);
            position.setCreateUserId(UserHolder.getUserId());
            position.setOrgId(orgId);
            insert(position);
            return position;
        }
        return null;
    }

    /**
     * 按机构类型（orgType）给各机构添加基准岗位，已有同名岗位的不添加
     */
    @Override
    public void batchAddBenchmarkPosition(List<Organization> organization) {
        for (Organization org : organization) {
            String orgType = org.getValueAsString("orgType");
            // Organizations without an orgType are skipped. The duplicate check runs per
            // benchmark, so a benchmark whose name already exists in the organization is not added
            // again.
            if (StringUtils.isNotBlank(orgType)) {
                for (BenchmarkPosition benchmark : listBenchmark("ORGANIZATION_TYPE", EQUALS, orgType)) {
                    if (!exist(benchmark.getPositionName(), org.getOrgId(), null)) {
                        addBenchmarkPositionByOrgId(benchmark.getBenchmarkId(), org.getOrgId());
                    }
                }
            }
        }
    }

    @Override
    public void undoLastAdd() throws Exception {
        undo(CACHE_KEY_LAST_ADD + UserHolder.getUserId());
    }

    @Override
    public void undoLastCopy() throws Exception {
        undo(CACHE_KEY_LAST_COPY + UserHolder.getUserId());
    }

    /**
     * 删除缓存中记下的岗位后清除记录；已删除的岗位跳过，有人员时整体不删除
     */
    private void undo(String cacheKey) throws Exception {
        // A null list means nothing was recorded. If deletePosition throws, evict is never
        // reached, so the record stays and the undo can be retried.
        List<String> positionIds = CacheHelper.getForList(cacheKey, String.class);
        if (positionIds != null) {
            deletePosition(positionIds.toArray(new String[0]));
            CacheHelper.evict(cacheKey);
        }
    }
}
