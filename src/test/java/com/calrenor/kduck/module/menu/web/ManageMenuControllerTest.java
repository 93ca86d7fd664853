/*
 * Drives the menu management and menu tree endpoints through MockMvc as the admin user. It checks
 * adding, filtered and paged listing, reordering, moving, updating, deletion and error answers.
 * Menus are found again by their unique codes through idOf, which queries MenuService directly.
 * Tree endpoints return nodes with title, id and children, with the menu itself under data. Its
 * dataPath lists the root -1 and every ancestor down to the menu itself, each followed by a slash.
 */
package com.calrenor.kduck.module.menu.web;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.module.menu.service.Menu;
import com.calrenor.kduck.module.menu.service.MenuService;

import com.jayway.jsonpath.JsonPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@ServiceTest
class ManageMenuControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private MenuService menuService;

    /**
     * Every request goes out with the admin bearer token.
     */
    private ResultActions call(MockHttpServletRequestBuilder request) throws Exception {
        return mockMvc.perform(request.header("Authorization", "Bearer admin"));
    }

    /**
     * Takes the first match; the codes carry a nanoTime suffix, so only one menu matches.
     */
    private String idOf(String menuCode) {
        return menuService.listMenu(null, null, null, Map.of("menuCode", menuCode), null).get(0).getMenuId();
    }

    @Test
    void administersMenus() throws Exception {
        String code = "adm" + System.nanoTime();
        call(post("/manage/menu/add").param("menuName", "Top " + code).param("menuCode", code)).andExpect(jsonPath("$.code").value(0));
        String top = idOf(code);
        for (String name : new String[]{"A", "B", "C"}) {
            call(post("/manage/menu/add").param("parentId", top).param("menuName", name).param("menuCode", code + name).param("openType", "1"));
        }
        String a = idOf(code + "A"), b = idOf(code + "B"), c = idOf(code + "C");
        // Filtering by parent and name with page size 5 yields only B, and the page count reports
        // 1.
        call(get("/manage/menu/list").param("parentId", top).param("menuName", "B").param("pageSize", "5"))
                .andExpect(jsonPath("$.data[*].menuId").value(contains(b))).andExpect(jsonPath("$.page.count").value(1));
        // B sits under top, which sits under the root, so its path is "/-1/" + top + "/" + b +
        // "/".
        call(get("/manage/menu/get").param("menuId", b)).andExpect(jsonPath("$.data.dataPath").value("/-1/" + top + "/" + b + "/"));

        // Placing C at A's position gives the order C, A, B under the coded menu.
        call(put("/manage/menu/updateOrder").param("sourceId", c).param("targetId", a));
        call(get("/manage/menu/manageMenu/tree").param("menuCode", code)).andExpect(jsonPath("$.data[*].title").value(contains("C", "A", "B")));

        // B moves under A, then C is renamed C2 and put under B, which leaves only A at the first
        // level with the chain A, B, C2 below it.
        call(put("/manage/menu/menuMoves").param("currentKey", b).param("targetKey", a));
        call(put("/manage/menu/update").param("menuId", c).param("menuName", "C2").param("parentId", b));
        call(get("/manage/menu/manageMenu/tree").param("menuCode", code))
                .andExpect(jsonPath("$.data[*].title").value(contains("A")))
                .andExpect(jsonPath("$.data[0].children[0].children[0].title").value("C2"))
                .andExpect(jsonPath("$.data[0].children[0].children[0].data.dataPath").value("/-1/" + top + "/" + a + "/" + b + "/" + c + "/"));

        // Deleting A also removes its descendants: C can no longer be fetched and top has no
        // children left.
        call(delete("/manage/menu/delete").param("menuIds", a)).andExpect(jsonPath("$.code").value(0));
        call(get("/manage/menu/get").param("menuId", c)).andExpect(jsonPath("$.data").doesNotExist());
        call(get("/manage/menu/list").param("parentId", top)).andExpect(jsonPath("$.data").value(empty()));

        // 排序号在不同上级之间重复，逐页查询时每个菜单仍只出现一次
        List<String> codes = new ArrayList<>(List.of(code));
        // Three parents with three children each make 12 menus, which with top gives 13 codes in
        // all.
        for (String name : new String[]{"P", "Q", "R"}) {
            call(post("/manage/menu/add").param("parentId", top).param("menuName", name).param("menuCode", code + name));
            String parent = idOf(code + name);
            for (String child : new String[]{"1", "2", "3"}) {
                call(post("/manage/menu/add").param("parentId", parent).param("menuName", name + child).param("menuCode", code + name + child));
                codes.add(code + name + child);
            }
            codes.add(code + name);
        }
        List<String> walked = new ArrayList<>();
        // The dataPath prefix filter includes top itself, so 13 rows at page size 4 span pages 1
        // to 4 as 4, 4, 4 and 1; sorting both lists checks that each code appears exactly once.
        for (int page = 1; page <= 4; page++) {
            String json = call(get("/manage/menu/list").param("dataPath", "/-1/" + top + "/").param("currentPage", String.valueOf(page)).param("pageSize", "4"))
                    .andReturn().getResponse().getContentAsString();
            walked.addAll(JsonPath.read(json, "$.data[*].menuCode"));
        }
        Collections.sort(codes);
        Collections.sort(walked);
        assertEquals(codes, walked);
    }

    @Test
    void failuresAnswerMinusOne() throws Exception {
        // Without a menuId the update fails, and its message starts with the K_MENU update text.
        call(put("/manage/menu/update").param("menuName", "no id"))
                .andExpect(jsonPath("$.code").value(-1)).andExpect(jsonPath("$.message").value(startsWith("更新K_MENU")));
        // A parent id that does not exist makes the add fail with -1.
        call(post("/manage/menu/add").param("menuName", "orphan").param("parentId", "no-such-menu"))
                .andExpect(jsonPath("$.code").value(-1));
    }

    @Test
    void readsMenuTrees() throws Exception {
        String code = "tree" + System.nanoTime();
        Menu top = new Menu();
        top.setMenuName("T");
        top.setMenuCode(code);
        menuService.addMenu(top);
        Menu child = new Menu();
        child.setParentId(top.getMenuId());
        child.setMenuName("T1");
        menuService.addMenu(child);

        // The tree for a menu code lists the coded menu's children, not the menu itself.
        call(get("/menu/menu/tree").param("menuCode", code))
                .andExpect(jsonPath("$.data[*].id").value(contains(child.getMenuId()))).andExpect(jsonPath("$.data[0].data.menuName").value("T1"));
        // Given both ids, the tree is rooted at the top menu with the child nested under it.
        call(get("/menu/menu/treeByIds").param("menuIds", top.getMenuId() + "," + child.getMenuId()))
                .andExpect(jsonPath("$.data[*].id").value(contains(top.getMenuId())))
                .andExpect(jsonPath("$.data[0].children[0].data.menuName").value("T1"));
        // An unknown code gives an empty list.
        call(get("/menu/menu/tree").param("menuCode", code + "-none")).andExpect(jsonPath("$.data").value(empty()));
    }
}
