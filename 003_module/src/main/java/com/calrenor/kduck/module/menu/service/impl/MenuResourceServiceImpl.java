/*
 * Maintains the K_MENU_RESOURCE rows that link menus to resource operations, and answers queries
 * over them through the inherited DefaultService helpers and SQL from SelectBuilder or
 * DeleteBuilder. addBatchMenuRes syncs a menu's links to a requested operation set. It reads the
 * current links with listRes, deletes the leftovers with deleteRes and batch-inserts the missing
 * ones. deleteRes removes authorities granted on links before removing the links. Both treeMenuRes
 * variants collect menus and their links, either all menus or those reached from a user's
 * authorities, and pass them to getMenuTree, which flattens them into one id/title/parentId list
 * for TreeNodeUtils.
 */
package com.calrenor.kduck.module.menu.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.DeleteBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.authority.service.Authority;
import com.calrenor.kduck.module.authority.service.AuthorityService;
import com.calrenor.kduck.module.menu.service.Menu;
import com.calrenor.kduck.module.menu.service.MenuResource;
import com.calrenor.kduck.module.menu.service.MenuResourceService;
import com.calrenor.kduck.module.menu.service.MenuService;
import com.calrenor.kduck.module.resource.service.ResourceOperate;
import com.calrenor.kduck.module.resource.service.ResourceService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;
import com.calrenor.kduck.utils.BeanDefUtils;
import com.calrenor.kduck.utils.TreeNodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 菜单与资源关系维护实现
 */
@Service
public class MenuResourceServiceImpl extends DefaultService implements MenuResourceService {

    @Autowired
    private ResourceService resourceService;

    @Autowired
    private MenuService menuService;

    @Autowired
    private AuthorityService authorityService;

    /**
     * The deletes and inserts run in one Spring transaction, so they commit or roll back together.
     */
    @Override
    @Transactional
    public void addBatchMenuRes(String menuId, String[] operateIds) {
        // A null or blank menuId makes the call a no-op: nothing is removed and nothing is added.
        if (StringUtils.hasText(menuId)) {
            List<MenuResource> menuResources = listRes(menuId);
            // The key is menuId and operateId joined, for example "m1" and "o7" give "m1o7". When
            // two links share a key, the later one wins.
            Map<String, String> menuResMap = menuResources.stream().collect(Collectors.toMap(p -> p.getMenuId() + p.getOperateId(), MenuResource::getMenuResId, (p1, p2) -> p2));
            List<ResourceOperate> resourceOperateList = resourceService.getResourceOperate(operateIds);
            // This toMap has no merge function, so two returned operations with the same id throw
            // IllegalStateException.
            Map<String, ResourceOperate> operateMap = resourceOperateList.stream().collect(Collectors.toMap(ResourceOperate::getOperateId, p -> p));
            List<String> containtIds = new ArrayList<>();
            List<ValueMap> list = new ArrayList<>();
            // An operation that is already linked keeps its link id. Any other operation gets a
            // new link row.
            for (String operateId : operateIds) {
                String menuResId = menuResMap.get(menuId + operateId);
                if (menuResId != null) {
                    containtIds.add(menuResId);
                } else {
                    MenuResource vm = new MenuResource();
                    vm.setMenuId(menuId);
                    vm.setOperateId(operateId);
                    ResourceOperate resourceOperate = operateMap.get(operateId);
                    // When the operation is not found, the new row is added without a name or
                    // code.
                    if (resourceOperate != null) {
                        vm.setName(resourceOperate.getOperateName());
                        vm.setCode(resourceOperate.getOperateCode());
                    }
                    list.add(vm);
                }
            }
            // 移除掉不再使用的菜单资源
            menuResources.removeIf(p -> containtIds.contains(p.getMenuResId()));
            // What remains are links whose operation was not requested. Example: existing o1 and
            // o2, requested o2 and o3. The o2 link is kept, the o1 link is deleted and an o3 link
            // is inserted.
            String[] removeIds = menuResources.stream().map(MenuResource::getMenuResId).toArray(String[]::new);
            if (removeIds != null && removeIds.length > 0) {
                deleteRes(removeIds);
            }
            if (!list.isEmpty()) {
                super.batchAdd(TABLE_MENU_RESOURCE, list);
            }
        }
    }

    /**
     * Deletes the links of this menu whose operation is in operateIds. Unlike deleteRes, it leaves
     * authorities untouched.
     */
    @Override
    public void delete(String menuId, String[] operateIds) {
        BeanEntityDef entityDef = super.getEntityDef(TABLE_MENU_RESOURCE);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("menuId", menuId);
        paramMap.put("operateIds", operateIds);
        DeleteBuilder deleteBuilder = new DeleteBuilder(entityDef, paramMap);
        deleteBuilder.where().and("MENU_ID", ConditionBuilder.ConditionType.EQUALS, "menuId").and("OPERATE_ID", ConditionBuilder.ConditionType.IN, "operateIds");
        super.executeUpdate(deleteBuilder.build());
    }

    @Override
    public void deleteRes(String[] menuResIds) {
        // Authorities that reference these link ids are removed first, then the link rows.
        authorityService.deleteByAuthIds(menuResIds);
        super.delete(TABLE_MENU_RESOURCE, menuResIds);
    }

    @Override
    public List<MenuResource> listRes(String menuId) {
        // Passes no page.
        return listRes(new String[]{menuId}, null);
    }

    /**
     * Inner joins to the operation and its resource mean a link whose operation or resource row is
     * missing is not returned. A link whose operation fails the IS_ENABLE condition is not
     * returned either.
     */
    @Override
    public List<MenuResource> listRes(String[] menuIds, Page page) {
        BeanEntityDef menuResourceDef = super.getEntityDef(TABLE_MENU_RESOURCE);
        BeanEntityDef resourceDef = super.getEntityDef("K_RESOURCE");
        BeanEntityDef resourceOperateDef = super.getEntityDef("K_RESOURCE_OPERATE");
        Map<String, Object> paramMap = ParamMap.create("menuIds", menuIds).toMap();
        SelectBuilder builder = new SelectBuilder(paramMap);
        // Only the named fields are selected from each table. Rows become MenuResource through its
        // map constructor, so operation and resource fields such as operatePath ride along as
        // extra keys.
        builder.bindFields("ro", BeanDefUtils.includeField(resourceOperateDef.getFieldList(), new String[]{"operateId", "operateName", "operateCode", "operatePath", "method"}));
        builder.bindFields("r", BeanDefUtils.includeField(resourceDef.getFieldList(), new String[]{"resourceId", "resourceName", "resourceCode", "resourcePath"}));
        builder.bindFields("mr", BeanDefUtils.includeField(menuResourceDef.getFieldList(), new String[]{"menuResId", "code", "name", "menuId"}));
        builder.from("mr", menuResourceDef).innerJoinOn("ro", resourceOperateDef, "operateId").innerJoinOn("r", resourceDef, "resourceId")
                .where().and("mr.MENU_ID", ConditionBuilder.ConditionType.IN, "menuIds").and("ro.IS_ENABLE", ConditionBuilder.ConditionType.EQUALS, "${1}")
                .orderBy().desc("ro.operate_id");
        return super.listForBean(builder.build(), page, MenuResource::new);
    }

    @Override
    public void updateRes(String menuResId, String code, String name) {
        // The map carries the link id plus the new code and name, and is handed to the generic
        // table update.
        Map<String, Object> paramMap = ParamMap.create("menuResId", menuResId).set("code", code).set("name", name).toMap();
        super.update(TABLE_MENU_RESOURCE, paramMap);
    }

    @Override
    public List<Menu> listMenuByRes(String[] menuResIds, String dataPath) {
        BeanEntityDef menuResourceDef = super.getEntityDef(TABLE_MENU_RESOURCE);
        BeanEntityDef menuDef = super.getEntityDef(MenuService.TABLE_MENU);
        // The dataPath value is wrapped in slashes, for example "abc" becomes "/abc/". The
        // CONTAINS test then matches menus whose data path includes that whole segment.
        Map<String, Object> paramMap = ParamMap.create("menuResIds", menuResIds).set("dataPath", "/" + dataPath + "/").toMap();
        SelectBuilder selectBuilder = new SelectBuilder(paramMap);
        selectBuilder.bindFields("menu", menuDef.getFieldList());
        selectBuilder.from("menu", menuDef).innerJoinOn("menures", menuResourceDef, "menuId")
                .where()
                .and("menures.menu_res_id", ConditionBuilder.ConditionType.IN, "menuResIds")
                .and("menu.data_path", ConditionBuilder.ConditionType.CONTAINS, "dataPath")
                .orderBy().asc("menu.order_num");
        // The join yields one row per matching link, so a menu with several links repeats.
        // distinct relies on Menu's equality and keeps the first occurrence, which preserves the
        // order_num order.
        List<Menu> menus = super.listForBean(selectBuilder.build(), Menu::new);
        // 去掉重复菜单
        return menus.stream().distinct().collect(Collectors.toList());
    }

    @Override
    public List<Menu> listMenuByGroup(String[] menuGroupIds, String dataPath) {
        BeanEntityDef menuGroupEntity = super.getEntityDef("K_MENU_GROUP");
        BeanEntityDef menuDef = super.getEntityDef(MenuService.TABLE_MENU);
        BeanEntityDef groupDef = super.getEntityDef("K_RESOURCE_GROUP");
        // Besides the group ids and path segment, rows are limited to resource groups whose code
        // is "view".
        Map<String, Object> paramMap = ParamMap.create("menuGroupIds", menuGroupIds).set("viewGroup", "view").set("dataPath", "/" + dataPath + "/").toMap();
        SelectBuilder selectBuilder = new SelectBuilder(paramMap);
        selectBuilder.bindFields("menu", menuDef.getFieldList());
        selectBuilder.from("menu", menuDef).innerJoinOn("mg", menuGroupEntity, "menuId")
                .innerJoinOn("g", groupDef, "groupId")
                .where()
                .and("mg.menu_group_id", ConditionBuilder.ConditionType.IN, "menuGroupIds")
                .and("menu.data_path", ConditionBuilder.ConditionType.CONTAINS, "dataPath")
                .and("g.group_code", ConditionBuilder.ConditionType.EQUALS, "viewGroup")
                .orderBy().asc("menu.order_num");
        List<Menu> menus = super.listForBean(selectBuilder.build(), Menu::new);
        // 去掉重复菜单
        return menus.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Returns the links for the given ids grouped by menuId. Each list keeps the menu order_num
     * order of the query. A link with a null menuId makes groupingBy throw NullPointerException.
     */
    @Override
    public Map<String, List<MenuResource>> listAllMenuRes(String[] menuResIds) {
        BeanEntityDef menuResourceDef = super.getEntityDef(TABLE_MENU_RESOURCE);
        BeanEntityDef menuDef = super.getEntityDef(MenuService.TABLE_MENU);
        Map<String, Object> paramMap = ParamMap.create("menuResIds", menuResIds).toMap();
        SelectBuilder selectBuilder = new SelectBuilder(paramMap);
        selectBuilder.bindFields("menures", menuResourceDef.getFieldList());
        selectBuilder.from("menu", menuDef).innerJoinOn("menures", menuResourceDef, "menuId")
                .where().and("menures.menu_res_id", ConditionBuilder.ConditionType.IN, "menuResIds")
                .orderBy().asc("menu.order_num");
        List<MenuResource> menuRes = super.listForBean(selectBuilder.build(), MenuResource::new);
        return menuRes.stream().collect(Collectors.groupingBy(MenuResource::getMenuId));
    }

    @Override
    public List<ResourceOperate> listOperates(String[] menuResIds) {
        BeanEntityDef operateEntity = super.getEntityDef("K_RESOURCE_OPERATE");
        BeanEntityDef menuResEntity = super.getEntityDef(TABLE_MENU_RESOURCE);
        Map<String, Object> paramMap = ParamMap.create("menuResIds", menuResIds).toMap();
        SelectBuilder selectBuilder = new SelectBuilder(paramMap);
        selectBuilder.bindFields("r", menuResEntity.getFieldList());
        // Selects every link field plus only operatePath from the operation, and maps each row
        // into a ResourceOperate.
        selectBuilder.bindFields("o", BeanDefUtils.includeField(operateEntity.getFieldList(), new String[]{"operatePath"}));
        selectBuilder.from("o", operateEntity).innerJoinOn("r", menuResEntity, "operateId")
                .where().and("r.menu_res_id", ConditionBuilder.ConditionType.IN, "menuResIds");
        return super.listForBean(selectBuilder.build(), ResourceOperate::new);
    }

    @Override
    public List<ResourceOperate> listOperatesByMenuGroupIds(String[] menuGroupIds) {
        BeanEntityDef operateEntity = super.getEntityDef("K_RESOURCE_OPERATE");
        BeanEntityDef menuGroupResEntity = super.getEntityDef("K_MENU_GROUP_RESOURCE");
        BeanEntityDef menuResEntity = super.getEntityDef(TABLE_MENU_RESOURCE);
        Map<String, Object> paramMap = ParamMap.create("menuGroupIds", menuGroupIds).toMap();
        SelectBuilder selectBuilder = new SelectBuilder(paramMap);
        // Joins each operation to its menu links, then to menu-group entries through menuResId,
        // filtered by group id.
        selectBuilder.from("o", operateEntity).innerJoinOn("mr", menuResEntity, "operateId")
                .innerJoinOn("g", menuGroupResEntity, "menuResId")
                .where().and("g.menu_group_id", ConditionBuilder.ConditionType.IN, "menuGroupIds");
        return super.listForBean(selectBuilder.build(), ResourceOperate::new);
    }

    @Override
    public List<TreeNodeUtils.Node<ValueMap>> treeMenuRes() {
        // A null parentId asks for every menu.
        ValueMapList menusValueList = menuService.getMenusByParentId(null);
        List<Menu> menus = menusValueList.convertList(Menu::new);
        String[] menuIds = menus.stream().map(Menu::getMenuId).toArray(String[]::new);
        // Loads the links of all menus in one query, then buckets them by menu id for getMenuTree.
        List<MenuResource> menuResources = listRes(menuIds, null);
        Map<String, List<MenuResource>> map = menuResources.stream().collect(Collectors.groupingBy(MenuResource::getMenuId));
        return getMenuTree(menus, map);
    }

    @Override
    public List<TreeNodeUtils.Node<ValueMap>> treeMenuRes(String userId, String orgId) {
        List<Authority> authorities = authorityService.listAllAuthority(userId, orgId, true);
        if (!authorities.isEmpty()) {
            // Each authority contributes its link id. The menus that own those links then come
            // from the keys of listAllMenuRes.
            String[] menuResIds = authorities.stream().map(p -> p.getMenuResId()).toArray(String[]::new);
            Map<String, List<MenuResource>> menuResMap = listAllMenuRes(menuResIds);
            String[] menuIds = menuResMap.keySet().toArray(new String[0]);
            // Ancestors are added so the granted menus connect into one tree.
            List<Menu> menus = menuService.listPathMenus(menuIds);
            // Drops the root menu row (ROOT_ID "-1") from the list passed to the tree builder.
            menus.removeIf(menu -> menu.getMenuId().equals(MenuService.ROOT_ID));
            return getMenuTree(menus, menuResMap);
        }
        // Returns the raw immutable Collections.EMPTY_LIST, so callers cannot add to it.
        return Collections.EMPTY_LIST;
    }

    /**
     * Builds one flat list. Each menu row has isOperate false and its own parentId. Each link row
     * has isOperate true and the menu id as its parentId, so links become children of their menu.
     * Menu ids and link ids share the same id key in the list.
     */
    private List<TreeNodeUtils.Node<ValueMap>> getMenuTree(List<Menu> menus, Map<String, List<MenuResource>> map) {
        ValueMapList resultList = new ValueMapList();
        for (Menu menu : menus) {
            List<MenuResource> menuResList = map.get(menu.getMenuId());
            ValueMap resultMap = new ValueMap();
            resultMap.put("id", menu.getMenuId());
            resultMap.put("title", menu.getMenuName());
            resultMap.put("parentId", menu.getParentId());
            resultMap.put("isOperate", false);
            resultList.add(resultMap);
            if (menuResList != null && !menuResList.isEmpty()) {
                for (MenuResource menuResource : menuResList) {
                    ValueMap result = new ValueMap();
                    result.put("id", menuResource.getMenuResId());
                    result.put("title", menuResource.getName());
                    result.put("parentId", menuResource.getMenuId());
                    result.put("isOperate", true);
                    resultList.add(result);
                }
            }
        }
        // The id, title and parentId keys match the names written above. TreeNodeUtils links each
        // row to the row whose id equals its parentId.
        return TreeNodeUtils.formatTreeNode(resultList, "id", "title", "parentId");
    }

}
