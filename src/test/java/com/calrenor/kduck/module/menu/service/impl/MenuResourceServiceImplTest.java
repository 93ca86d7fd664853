/*
 * Calls the menu resource service directly for its lookups by link ids and by menu groups. Menus
 * are created through MenuService under a per-instance name key. link attaches the list-menu
 * operation to a menu and returns the new link id. The group test writes K_RESOURCE_GROUP,
 * K_MENU_GROUP and K_MENU_GROUP_RESOURCE rows itself, with ids built from the same key so they
 * stay apart from rows written by other tests.
 */
package com.calrenor.kduck.module.menu.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.module.menu.service.Menu;
import com.calrenor.kduck.module.menu.service.MenuResource;
import com.calrenor.kduck.module.menu.service.MenuResourceService;
import com.calrenor.kduck.module.menu.service.MenuService;
import com.calrenor.kduck.module.resource.service.ResourceOperate;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * The menu resource queries that no controller reaches.
 */
@ServiceTest
class MenuResourceServiceImplTest {

    @Autowired
    private MenuService menuService;

    @Autowired
    private MenuResourceService menuResourceService;

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * The nanoTime suffix makes the key unique to this test instance; it names the menus and forms
     * the group ids.
     */
    private final String key = "mrs" + System.nanoTime();

    /**
     * A null parent is passed straight to addMenu, and the assertions below count such menus as
     * lying under the root.
     */
    private Menu menu(String parentId) {
        Menu menu = new Menu();
        menu.setParentId(parentId);
        menu.setMenuName(key);
        menuService.addMenu(menu);
        return menu;
    }

    /**
     * Links the menu to the list operation; returns the link id.
     */
    private String link(Menu child) {
        String operateId = jdbc.queryForObject("SELECT OPERATE_ID FROM K_RESOURCE_OPERATE WHERE OPERATE_PATH = '/manage/menu/list'", Map.of(), String.class);
        menuResourceService.addBatchMenuRes(child.getMenuId(), new String[]{operateId});
        // Taking the first link works only because each menu here is given this single operation.
        return menuResourceService.listRes(child.getMenuId()).get(0).getMenuResId();
    }

    private static List<String> ids(List<Menu> menus) {
        return menus.stream().map(Menu::getMenuId).collect(Collectors.toList());
    }

    @Test
    void listsMenusAndOperatesOfLinks() {
        Menu parent = menu(null), child = menu(parent.getMenuId()), other = menu(null);
        String menuResId = link(child);
        String otherResId = link(other);

        // Restricting to the parent keeps the child, whose link was asked for, and drops the other
        // menu, which lies outside that parent; from the root both links give 2 menus.
        assertEquals(List.of(child.getMenuId()), ids(menuResourceService.listMenuByRes(new String[]{menuResId}, parent.getMenuId())));
        assertEquals(List.of(), ids(menuResourceService.listMenuByRes(new String[]{otherResId}, parent.getMenuId())));
        assertEquals(2, menuResourceService.listMenuByRes(new String[]{menuResId, otherResId}, MenuService.ROOT_ID).size());

        // The result maps each menu id to its links, here one link per menu.
        Map<String, List<MenuResource>> byMenu = menuResourceService.listAllMenuRes(new String[]{menuResId, otherResId});
        assertEquals(menuResId, byMenu.get(child.getMenuId()).get(0).getMenuResId());
        assertEquals(otherResId, byMenu.get(other.getMenuId()).get(0).getMenuResId());

        List<ResourceOperate> operates = menuResourceService.listOperates(new String[]{menuResId});
        assertEquals(1, operates.size());
        // Operation rows read as maps, and their path and display name come from the registered
        // list operation.
        assertEquals("/manage/menu/list", operates.get(0).get("operatePath"));
        assertEquals("查询菜单列表", operates.get(0).get("name"));
    }

    @Test
    void listsThroughMenuGroups() {
        Menu parent = menu(null), child = menu(parent.getMenuId());
        String menuResId = link(child);
        // Two resource groups, view and edit, are both attached to the child menu, but only edit
        // is given the child's link.
        jdbc.update("INSERT INTO K_RESOURCE_GROUP VALUES (:view, 'view'), (:edit, 'edit')", Map.of("view", key + "v", "edit", key + "e"));
        jdbc.update("INSERT INTO K_MENU_GROUP VALUES (:view, :menu, :view), (:edit, :menu, :edit)", Map.of("view", key + "v", "edit", key + "e", "menu", child.getMenuId()));
        jdbc.update("INSERT INTO K_MENU_GROUP_RESOURCE VALUES (:group, :res)", Map.of("group", key + "e", "res", menuResId));

        // The child is listed once even though both groups point to it.
        assertEquals(List.of(child.getMenuId()), ids(menuResourceService.listMenuByGroup(new String[]{key + "v", key + "e"}, parent.getMenuId())));
        assertEquals(List.of(), ids(menuResourceService.listMenuByGroup(new String[]{key + "e"}, parent.getMenuId())));

        // Only the edit group holds a link, so it yields the single listMenu operation and the
        // view group yields none.
        List<ResourceOperate> operates = menuResourceService.listOperatesByMenuGroupIds(new String[]{key + "e"});
        assertEquals(1, operates.size());
        assertEquals("listMenu", operates.get(0).getOperateCode());
        assertTrue(menuResourceService.listOperatesByMenuGroupIds(new String[]{key + "v"}).isEmpty());
    }
}
