/*
 * Covers the menu resource endpoints that link operations to menus, list and rename those links,
 * delete them and build operation trees. Operations are looked up by path among those registered
 * at startup, and links are found through MenuResourceService. Grants are written and counted in
 * K_AUTHORITY with plain SQL. The tests check that links which go away take their grants with
 * them, while links that remain keep their ids.
 */
package com.calrenor.kduck.module.menu.web;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.module.menu.service.Menu;
import com.calrenor.kduck.module.menu.service.MenuResource;
import com.calrenor.kduck.module.menu.service.MenuResourceService;
import com.calrenor.kduck.module.menu.service.MenuService;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@ServiceTest
class MenuResourceControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private MenuService menuService;

    @Autowired
    private MenuResourceService menuResourceService;

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    private ResultActions call(MockHttpServletRequestBuilder request) throws Exception {
        return mockMvc.perform(request.header("Authorization", "Bearer admin"));
    }

    /**
     * 启动时登记的操作
     */
    private String operate(String path) {
        return jdbc.queryForObject("SELECT OPERATE_ID FROM K_RESOURCE_OPERATE WHERE OPERATE_PATH = :path", Map.of("path", path), String.class);
    }

    private String menu(String name) {
        Menu menu = new Menu();
        menu.setMenuName(name);
        menuService.addMenu(menu);
        return menu.getMenuId();
    }

    /**
     * Returns null when the menu has no link to the operation.
     */
    private String link(String menuId, String operateId) {
        return menuResourceService.listRes(menuId).stream().filter(r -> r.getOperateId().equals(operateId)).findFirst().map(MenuResource::getMenuResId).orElse(null);
    }

    /**
     * Each grant id takes a nanoTime suffix so that repeated inserts stay distinct.
     */
    private void grant(String holderType, String holderId, String menuResId) {
        jdbc.update("INSERT INTO K_AUTHORITY VALUES (:id, :type, :holder, :res)",
                Map.of("id", "auth" + System.nanoTime(), "type", holderType, "holder", holderId, "res", menuResId));
    }

    private int grants(String menuResId) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM K_AUTHORITY WHERE MENU_RES_ID = :res", Map.of("res", menuResId), Integer.class);
    }

    @Test
    void addReplacesTheOperationsOfAMenu() throws Exception {
        String menuId = menu("links");
        String list = operate("/manage/menu/list"), add = operate("/manage/menu/add"), get = operate("/manage/menu/get");
        // The two operation ids are sent as a repeated operateIds parameter.
        call(post("/menures/add").param("menuId", menuId).param("operateIds", list, add)).andExpect(jsonPath("$.code").value(0));
        // Listed links carry the operation names and the resourceCode of the owning controller,
        // ManageMenuController for both.
        call(get("/menures/list").param("menuId", menuId))
                .andExpect(jsonPath("$.data[*].name").value(containsInAnyOrder("查询菜单列表", "添加菜单")))
                .andExpect(jsonPath("$.data[*].resourceCode").value(contains("ManageMenuController", "ManageMenuController")));
        String kept = link(menuId, list), dropped = link(menuId, add);
        // Places a grant on the link that the next call drops.
        grant("role", "r-links", dropped);

        // Posting list and get replaces the set: add is dropped, get is linked, and list keeps its
        // original link id.
        call(post("/menures/add").param("menuId", menuId).param("operateIds", list, get));
        call(get("/menures/list").param("menuId", menuId)).andExpect(jsonPath("$.data[*].code").value(containsInAnyOrder("listMenu", "getMenu")));
        assertEquals(kept, link(menuId, list));
        // The grant on the dropped link is removed along with the link.
        assertEquals(0, grants(dropped));

        // Without a menuId the request is rejected with status 400.
        call(post("/menures/add").param("operateIds", list)).andExpect(status().isBadRequest());
    }

    @Test
    void updateRenamesAndDeleteRemovesLinksWithTheirGrants() throws Exception {
        String menuId = menu("edit");
        menuResourceService.addBatchMenuRes(menuId, new String[]{operate("/manage/menu/list")});
        String menuResId = link(menuId, operate("/manage/menu/list"));
        // The update changes the link's own code and name, while operateCode still shows the
        // underlying listMenu operation.
        call(put("/menures/update").param("menuResId", menuResId).param("code", "menu:list").param("name", "列表"));
        call(get("/menures/list").param("menuId", menuId))
                .andExpect(jsonPath("$.data[0].code").value("menu:list")).andExpect(jsonPath("$.data[0].operateCode").value("listMenu"));

        grant("user", "u-edit", menuResId);
        // Deleting the link also removes the user grant on it.
        call(delete("/menures/delete").param("menuResIds", menuResId)).andExpect(jsonPath("$.code").value(0));
        call(get("/menures/list").param("menuId", menuId)).andExpect(jsonPath("$.data").value(empty()));
        assertEquals(0, grants(menuResId));
    }

    @Test
    void treesShowMenusWithTheirLinks() throws Exception {
        String menuId = menu("tree-links");
        String list = operate("/manage/menu/list"), get = operate("/manage/menu/get");
        menuResourceService.addBatchMenuRes(menuId, new String[]{list, get});
        String granted = link(menuId, list);

        // The full tree starts at the root node -1, and under the menu its two links appear as
        // nodes flagged isOperate.
        call(get("/menures/tree"))
                .andExpect(jsonPath("$.data[*].id").value(contains("-1")))
                .andExpect(jsonPath("$.data[0].children[?(@.id == '" + menuId + "')].children[*].data.isOperate").value(contains(true, true)));

        // After the grant to holder 1, the tree by user shows the menu with just that one link and
        // no -1 root node.
        grant("user", "1", granted);
        call(get("/menures/treeByUser").param("orgId", "any"))
                .andExpect(jsonPath("$.data[?(@.id == '" + menuId + "')].children[*].id").value(contains(granted)))
                .andExpect(jsonPath("$.data[?(@.id == '-1')]").value(empty()));
        // The holder id 1 is not unique to this test, so its grant rows are deleted at the end.
        jdbc.update("DELETE FROM K_AUTHORITY WHERE MENU_RES_ID = :res", Map.of("res", granted));
    }
}
