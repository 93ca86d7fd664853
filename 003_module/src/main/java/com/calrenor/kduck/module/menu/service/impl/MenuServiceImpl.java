/*
 * Maintains the menu tree. Each menu stores its parent id, a 1-based order among its siblings and
 * a data path of ids from the root down to itself. Adding a menu derives its path and order from
 * the parent, and moving one rewrites the path prefix of the menu and all its descendants.
 * Deleting gathers each subtree by path prefix, removes the subtrees' menu resources through
 * MenuResourceService, and then removes the menus. Every listing goes through menuQuery, whose
 * conditions all refer to parameter map keys.
 */
package com.calrenor.kduck.module.menu.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.id.IdGenerator;
import com.calrenor.kduck.dao.query.QuerySupport;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.menu.service.Menu;
import com.calrenor.kduck.module.menu.service.MenuResourceService;
import com.calrenor.kduck.module.menu.service.MenuService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;
import com.calrenor.kduck.utils.BeanDefUtils;
import com.calrenor.kduck.utils.TreeNodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 菜单维护实现。菜单的数据路径（dataPath）是从顶级菜单到本菜单的主键路径，如 /-1/父菜单id/菜单id/
 */
@Service
public class MenuServiceImpl extends DefaultService implements MenuService {

    /**
     * Supplies each new menu id, which also becomes the last segment of that menu's data path.
     */
    @Autowired
    private IdGenerator idGenerator;

    @Autowired
    @Lazy
    private MenuResourceService menuResourceService;

    /**
     * 未指定上级菜单时添加到顶级菜单下，排在同级菜单的最后
     */
    @Override
    public boolean addMenu(Menu menu) {
        // A null or blank parent falls back to ROOT_ID, so that root row must exist or
        // getExistingMenu throws.
        if (!StringUtils.hasText(menu.getParentId())) {
            menu.setParentId(ROOT_ID);
        }
        Menu parent = getExistingMenu(menu.getParentId());
        String menuId = idGenerator.nextId().toString();
        menu.setMenuId(menuId);
        // For example, parent path /-1/10/ and new id 25 give /-1/10/25/. The trailing slash stops
        // a prefix search on /-1/10/25/ from also matching /-1/10/250/.
        menu.setValue(Menu.DATA_PATH, parent.getDataPath() + menuId + "/");
        menu.setValue(Menu.ORDER_NUM, nextOrderNum(menu.getParentId()));
        super.add(TABLE_MENU, menu);
        return true;
    }

    /**
     * 上级菜单改变时菜单随之移动，重建本菜单及下级菜单的数据路径
     */
    @Override
    @Transactional
    public void updateMenu(Menu menu) {
        // The old row is read before the update so that a parent change can still be detected
        // afterwards.
        Menu old = getMenu(menu.getMenuId());
        super.update(TABLE_MENU, menu);
        // A move happens only when the new parent id is non-blank and differs from the old one.
        // menuMoves also moves the menu's order number to the end of its new siblings.
        if (old != null && StringUtils.hasText(menu.getParentId()) && !menu.getParentId().equals(old.getParentId())) {
            menuMoves(menu.getMenuId(), menu.getParentId());
        }
    }

    /**
     * 连同下级菜单、菜单资源及其授权一起删除
     */
    @Override
    @Transactional
    public boolean deleteMenu(String[] menuIds) {
        // Collects the ids of every menu in each given subtree, including the given menu itself.
        // If one given menu lies inside another's subtree, its ids are added twice.
        List<String> ids = new ArrayList<>();
        for (String menuId : menuIds) {
            Menu menu = getMenu(menuId);
            if (menu != null) {
                listByDataPath(menu.getDataPath()).forEach(m -> ids.add(m.getMenuId()));
            }
        }
        // Returns false when none of the given ids exist, and nothing is deleted.
        if (ids.isEmpty()) {
            return false;
        }
        // The menu resources of all collected menus are found and deleted before the menu rows,
        // within the same transaction.
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(MenuResourceService.TABLE_MENU_RESOURCE), ParamMap.create("menuIds", ids).toMap());
        builder.where("MENU_ID", ConditionBuilder.ConditionType.IN, "menuIds");
        String[] menuResIds = super.list(builder.build()).stream().map(p -> p.getValueAsString("menuResId")).toArray(String[]::new);
        menuResourceService.deleteRes(menuResIds);
        super.delete(TABLE_MENU, ids.toArray(new String[0]));
        return true;
    }

    @Override
    public void updateOrder(String parent, String[] ids) {
        for (int i = 0; i < ids.length; i++) {
            super.update(TABLE_MENU, ParamMap.create(Menu.MENU_ID, ids[i]).set(Menu.ORDER_NUM, i + 1).toMap());
        }
    }

    @Override
    @Transactional
    public void updateOrder(String sourceId, String targetId) {
        // Puts sourceId at the target's position among the target's siblings. The index is taken
        // before the removal. For siblings [A, B, C, D], moving D onto B gives [A, D, B, C].
        // Moving A onto C gives [B, C, A, D], so A lands after C.
        Menu target = getExistingMenu(targetId);
        List<String> ids = new ArrayList<>();
        // menuQuery sorts by order number and then id, so list positions match the current order.
        listMenus(ParamMap.create(Menu.PARENT_ID, target.getParentId()).toMap(), null).forEach(m -> ids.add(m.getMenuId()));
        int targetIndex = ids.indexOf(targetId);
        ids.remove(sourceId);
        ids.add(targetIndex, sourceId);
        updateOrder(target.getParentId(), ids.toArray(new String[0]));
    }

    /**
     * menuIds以逗号分隔，移到目标菜单下并排在最后
     */
    @Override
    @Transactional
    public void menuMoves(String menuIds, String targetPid) {
        Menu target = getExistingMenu(targetPid);
        for (String menuId : menuIds.split(",")) {
            // The old path is read fresh for each id, so a path changed by an earlier id in the
            // same call is seen.
            String oldPath = getExistingMenu(menuId).getDataPath();
            String newPath = target.getDataPath() + menuId + "/";
            for (Menu menu : listByDataPath(oldPath)) {
                // For example, moving 25 from /-1/10/25/ under a target whose path is /-1/30/
                // turns child /-1/10/25/40/ into /-1/30/25/ plus 40/. The moved menu itself is in
                // the list and becomes /-1/30/25/.
                String dataPath = newPath + menu.getDataPath().substring(oldPath.length());
                super.update(TABLE_MENU, ParamMap.create(Menu.MENU_ID, menu.getMenuId()).set(Menu.DATA_PATH, dataPath).toMap());
            }
            // The order number is computed after the earlier moves in this call have been applied,
            // so menus moved together are appended in the order they are listed.
            super.update(TABLE_MENU, ParamMap.create(Menu.MENU_ID, menuId).set(Menu.PARENT_ID, targetPid).set(Menu.ORDER_NUM, nextOrderNum(targetPid)).toMap());
        }
    }

    @Override
    public Menu getMenu(String menuId) {
        // The callers in this class treat a null result as a missing menu.
        return super.getForBean(TABLE_MENU, menuId, Menu::new);
    }

    @Override
    public List<Menu> listMenu(String[] menuIds, String parentId, String[] menuGroupIds) {
        return listMenus(ParamMap.create("menuIds", menuIds).set(Menu.PARENT_ID, parentId).set("menuGroupIds", menuGroupIds).toMap(), null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Menu> listMenu(String[] menuIds, String menuName, String[] parentIds, Map paramMap, Page page) {
        // The caller's map is copied so the keys put here do not change it. Its other keys, such
        // as pageUrl or openType, pass on to menuQuery as conditions. paramMap must not be null,
        // because the HashMap constructor rejects null.
        Map<String, Object> params = new HashMap<>(paramMap);
        params.put("menuIds", menuIds);
        params.put(Menu.MENU_NAME, menuName);
        params.put("parentIds", parentIds);
        return listMenus(params, page);
    }

    @Override
    public List<TreeNodeUtils.Node<ValueMap>> treeMenu(String menuCode) {
        // A blank code, or no menu with that code, yields an empty list. Otherwise only the first
        // match becomes the subtree root.
        List<Menu> parents = StringUtils.hasText(menuCode) ? listMenus(ParamMap.create(Menu.MENU_CODE, menuCode).toMap(), null) : Collections.emptyList();
        if (parents.isEmpty()) {
            return Collections.emptyList();
        }
        Menu parent = parents.get(0);
        List<ValueMap> menus = new ArrayList<>(listByDataPath(parent.getDataPath()));
        // The root itself is removed so that its children become the top-level nodes.
        menus.removeIf(menu -> parent.getMenuId().equals(menu.get(Menu.MENU_ID)));
        return TreeNodeUtils.formatTreeNode(menus, Menu.MENU_ID, Menu.MENU_NAME, Menu.PARENT_ID);
    }

    @Override
    public List<TreeNodeUtils.Node<ValueMap>> treeManageMenu(String menuCode) {
        return treeMenu(menuCode);
    }

    @Override
    public ValueMapList getMenusByParentId(String parentId) {
        // Returns plain rows rather than Menu beans, without paging.
        return super.list(menuQuery(ParamMap.create(Menu.PARENT_ID, parentId).toMap()));
    }

    @Override
    public List<TreeNodeUtils.Node<Menu>> treeMenu(String[] menuIds) {
        List<Menu> menus = listMenus(ParamMap.create("menuIds", menuIds).toMap(), null);
        return TreeNodeUtils.formatTreeNode(menus, Menu.MENU_ID, Menu.MENU_NAME, Menu.PARENT_ID);
    }

    /**
     * 菜单的数据路径中含有其全部上级菜单的id
     */
    @Override
    public List<Menu> listPathMenus(String[] menuIds) {
        if (menuIds == null || menuIds.length == 0) {
            return new ArrayList<>();
        }
        // LinkedHashSet drops ids shared by several paths and keeps them in first-seen order. For
        // example, paths /-1/10/25/ and /-1/10/30/ give -1, 10, 25, 30.
        Set<String> pathIds = new LinkedHashSet<>();
        for (Menu menu : listMenus(ParamMap.create("menuIds", menuIds).toMap(), null)) {
            for (String id : menu.getDataPath().split("/")) {
                // Splitting a path that starts with / yields a leading empty string, which is
                // skipped here.
                if (!id.isEmpty()) {
                    pathIds.add(id);
                }
            }
        }
        return pathIds.isEmpty() ? new ArrayList<>() : listMenus(ParamMap.create("menuIds", pathIds).toMap(), null);
    }

    /**
     * Throws instead of returning null, for operations that cannot go on without the menu.
     */
    private Menu getExistingMenu(String menuId) {
        Menu menu = getMenu(menuId);
        if (menu == null) {
            throw new IllegalArgumentException("菜单不存在：" + menuId);
        }
        return menu;
    }

    /**
     * 数据路径以dataPath开头的菜单，即该菜单及其全部下级菜单
     */
    private List<Menu> listByDataPath(String dataPath) {
        return listMenus(ParamMap.create(Menu.DATA_PATH, dataPath).toMap(), null);
    }

    /**
     * Takes MAX(ORDER_NUM) over the parent's children. With no children the max is null and the
     * result is 1; otherwise it is max + 1, so 3 gives 4.
     */
    private int nextOrderNum(String parentId) {
        BeanEntityDef menuDef = super.getEntityDef(TABLE_MENU);
        SelectBuilder builder = new SelectBuilder(menuDef, ParamMap.create(Menu.PARENT_ID, parentId).toMap());
        builder.bindFields("", BeanDefUtils.includeField(menuDef.getFieldList(), Menu.ORDER_NUM)).bindAggregate("ORDER_NUM", SelectBuilder.AggregateType.MAX);
        builder.where("PARENT_ID", ConditionBuilder.ConditionType.EQUALS, Menu.PARENT_ID);
        Integer max = super.get(builder.build()).getValueAsInteger(Menu.ORDER_NUM);
        return max == null ? 1 : max + 1;
    }

    private List<Menu> listMenus(Map<String, Object> params, Page page) {
        return super.listForBean(menuQuery(params), page, Menu::new);
    }

    /**
     * 按参数中出现的条件查询菜单，按排序号排列；给出menuGroupIds时只查询属于这些菜单分组的菜单
     */
    private QuerySupport menuQuery(Map<String, Object> params) {
        BeanEntityDef menuDef = super.getEntityDef(TABLE_MENU);
        SelectBuilder builder = new SelectBuilder(params);
        builder.bindFields("m", menuDef.getFieldList()).from("m", menuDef);
        // The group table is joined only when group ids are given, and the mg.MENU_GROUP_ID
        // condition refers to that join.
        if (!ObjectUtils.isEmpty(params.get("menuGroupIds"))) {
            builder.innerJoinOn("mg", super.getEntityDef("K_MENU_GROUP"), Menu.MENU_ID);
        }
        // Ordering by menu id after order number gives siblings with equal order numbers a fixed
        // sequence.
        builder.where("m.MENU_ID", ConditionBuilder.ConditionType.IN, "menuIds")
                .and("m.PARENT_ID", ConditionBuilder.ConditionType.EQUALS, Menu.PARENT_ID)
                .and("m.PARENT_ID", ConditionBuilder.ConditionType.IN, "parentIds")
                .and("m.DATA_PATH", ConditionBuilder.ConditionType.BEGIN_WITH, Menu.DATA_PATH)
                .and("m.MENU_NAME", ConditionBuilder.ConditionType.CONTAINS, Menu.MENU_NAME)
                .and("m.MENU_CODE", ConditionBuilder.ConditionType.EQUALS, Menu.MENU_CODE)
                .and("m.PAGE_URL", ConditionBuilder.ConditionType.CONTAINS, Menu.PAGE_URL)
                .and("m.OPEN_TYPE", ConditionBuilder.ConditionType.EQUALS, Menu.OPEN_TYPE)
                .and("mg.MENU_GROUP_ID", ConditionBuilder.ConditionType.IN, "menuGroupIds")
                .orderBy().asc("m.ORDER_NUM").asc("m.MENU_ID");
        return builder.build();
    }
}
