/*
 * Round-trips menu authority data through the handover endpoints: a menu with three operation
 * links is exported as XML, deleted, then imported back. importXml posts the XML as a multipart
 * file with an optional confirm flag. operate looks up operation ids by path straight from
 * K_RESOURCE_OPERATE. The import answers with the links whose operation code it cannot find: with
 * confirm false nothing is written, and with confirm true the known links are restored and the
 * unknown ones skipped.
 */
package com.calrenor.kduck.module.handover.web;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.module.menu.service.Menu;
import com.calrenor.kduck.module.menu.service.MenuResource;
import com.calrenor.kduck.module.menu.service.MenuResourceService;
import com.calrenor.kduck.module.menu.service.MenuService;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

@ServiceTest
class AuthDataControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private MenuService menuService;

    @Autowired
    private MenuResourceService menuResourceService;

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * A null confirm sends no confirm parameter at all; every request carries the admin bearer
     * token.
     */
    private ResultActions importXml(String xml, String confirm) throws Exception {
        MockMultipartHttpServletRequestBuilder request = multipart("/authdata/importXml").file(new MockMultipartFile("file", "a.xml", "text/xml", xml.getBytes(StandardCharsets.UTF_8)));
        return mockMvc.perform((confirm == null ? request : request.param("confirm", confirm)).header("Authorization", "Bearer admin"));
    }

    private String operate(String path) {
        return jdbc.queryForObject("SELECT OPERATE_ID FROM K_RESOURCE_OPERATE WHERE OPERATE_PATH = :path", Map.of("path", path), String.class);
    }

    /**
     * Codes are sorted and comma-joined, so the comparison does not depend on the order in which
     * links come back.
     */
    private String codesOf(String menuId) {
        return menuResourceService.listRes(menuId).stream().map(MenuResource::getCode).sorted().collect(Collectors.joining(","));
    }

    @Test
    void exportedMenusComeBackByImportAndUnknownOperationsAreListed() throws Exception {
        Menu menu = new Menu();
        menu.setMenuName("handover" + System.nanoTime());
        menuService.addMenu(menu);
        String menuId = menu.getMenuId();
        // Both tree operations carry the code treeMenuRes, which is why that code appears twice in
        // the export.
        menuResourceService.addBatchMenuRes(menuId, new String[]{operate("/manage/menu/list"), operate("/menures/tree"), operate("/menures/treeByUser")});

        String xml = mockMvc.perform(get("/authdata/export").header("Authorization", "Bearer admin"))
                .andExpect(header().string("Content-Disposition", "attachment;filename=authorities-0.0.1.xml"))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        // The menu is deleted after exporting so the import has something to recreate;
        // String.replace renames every occurrence, so both tree links point to a code the service
        // lacks.
        menuService.deleteMenu(new String[]{menuId});
        // 导入的服务没有菜单资源树这一操作
        String lacking = xml.replace("operateCode=\"treeMenuRes\"", "operateCode=\"treeMenuResGone\"");

        // With confirm false, the two renamed links of this menu are reported and the menu stays
        // absent.
        importXml(lacking, "false").andExpect(jsonPath("$.code").value(0))
                .andExpect(jsonPath("$.data[?(@.menuName == '" + menu.getMenuName() + "')].operateCode").value(contains("treeMenuResGone", "treeMenuResGone")));
        assertNull(menuService.getMenu(menuId));

        // With confirm true, the menu returns with only the listMenu link, and the two unmatched
        // links are left out.
        importXml(lacking, "true").andExpect(jsonPath("$.data[*].operateCode").value(hasItem("treeMenuResGone")));
        assertEquals(menu.getMenuName(), menuService.getMenu(menuId).getMenuName());
        assertEquals("listMenu", codesOf(menuId));

        // Importing the untouched export over the restored menu reports nothing unknown and adds
        // the two missing tree links.
        importXml(xml, "true").andExpect(jsonPath("$.code").value(0)).andExpect(jsonPath("$.data").doesNotExist());
        assertEquals("listMenu,treeMenuRes,treeMenuRes", codesOf(menuId));
        // 两个同名的treeMenuRes操作按路径各自匹配
        assertEquals("/manage/menu/list,/menures/tree,/menures/treeByUser", menuResourceService.listRes(menuId).stream()
                .map(res -> res.getValueAsString("operatePath")).sorted().collect(Collectors.joining(",")));
    }

    @Test
    void aBrokenFileIsRefused() throws Exception {
        // The menu element is never closed, so the XML cannot be parsed and the endpoint answers
        // code -1.
        importXml("<authorities><menu menuId=\"x\"></authorities>", null).andExpect(jsonPath("$.code").value(-1));
    }
}
