/*
 * Exposes REST endpoints under /manage/menu that pass menu create, update, delete, detail, paged
 * list, tree, reorder and regroup requests to the injected MenuService and wrap the results in
 * JsonObject responses. The add, update, delete and tree endpoints catch any exception and return
 * a JsonObject with null data, code -1 and the exception message instead of propagating it. The
 * detail, list, updateOrder and menuMoves endpoints let exceptions propagate. The controller holds
 * no state besides the service reference, so requests are independent. The list endpoint reshapes
 * its id arguments before calling the service and answers with a JsonPageObject built from the
 * bound Page.
 */
package com.calrenor.kduck.module.menu.web;

import com.calrenor.kduck.module.menu.service.Menu;
import com.calrenor.kduck.module.menu.service.MenuService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.TreeNodeUtils;
import com.calrenor.kduck.web.annotation.ModelOperate;
import com.calrenor.kduck.web.annotation.ModelResource;
import com.calrenor.kduck.web.json.JsonObject;
import com.calrenor.kduck.web.json.JsonPageObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * @description: 管理菜单Controller
 **/
@RestController
@RequestMapping("/manage/menu")
@Api(tags = "管理菜单")
@ModelResource(value="管理菜单")
public class ManageMenuController {
    /**
     * Injected by Spring; every endpoint delegates to this service, so no persistence logic lives
     * in the controller.
     */
    @Autowired
    private MenuService menuService;

    /**
     * 添加菜单管理
     * @param menu
     * @return
     */
    @PostMapping("/add")
    @ApiOperation(value = "添加菜单")
    @ModelOperate(name = "添加菜单")
    @ApiImplicitParams({
            // Menu is bound from query parameters and hidden from Swagger by @ApiIgnore, so these
            // declarations only document its fields; they validate nothing.
            @ApiImplicitParam(name = "parentId", value = "上级菜单主键（非必填）", paramType = "query"),
            @ApiImplicitParam(name = "menuName", value = "菜单名称", paramType = "query"),
            @ApiImplicitParam(name = "menuCode", value = "菜单编码", paramType = "query"),
            @ApiImplicitParam(name = "pageUrl", value = "页面地址", paramType = "query"),
            @ApiImplicitParam(name = "menuIcon", value = "菜单图标", paramType = "query"),
            @ApiImplicitParam(name = "openType", value = "打开方式（1：内部打开，2：外部打开）", paramType = "query"),
    })
    public JsonObject addMenu(@ApiIgnore Menu menu){
        // A service failure becomes a body with code -1 rather than an error status, so callers
        // must inspect the code in the body even when the request completes normally.
        try {
            menuService.addMenu(menu);
        } catch (Exception e) {
            return new JsonObject(null, -1, e.getMessage());
        }
        // The shared SUCCESS constant is returned for every successful write, carrying no data
        // about the created menu.
        return JsonObject.SUCCESS;
    }

    /**
     * 菜单更新
     * @param menu
     * @return
     */
    @PutMapping("/update")
    @ApiOperation(value = "更新菜单")
    @ModelOperate(name = "更新菜单")
    @ApiImplicitParams({
            // required=true here is documentation only; nothing in this controller checks that
            // menuId is present before updateMenu is called.
            @ApiImplicitParam(name = "menuId", value = "菜单主键", paramType = "query", required = true),
            @ApiImplicitParam(name = "parentId", value = "上级菜单主键（非必填）", paramType = "query"),
            @ApiImplicitParam(name = "menuName", value = "菜单名称", paramType = "query"),
            @ApiImplicitParam(name = "menuCode", value = "菜单编码", paramType = "query"),
            @ApiImplicitParam(name = "pageUrl", value = "页面地址", paramType = "query"),
            @ApiImplicitParam(name = "menuIcon", value = "菜单图标", paramType = "query"),
            @ApiImplicitParam(name = "openType", value = "打开方式（1：内部打开，2：外部打开）", paramType = "query"),
    })
    public JsonObject updateMenu(@ApiIgnore Menu menu){
        try {
            // Same error convention as addMenu: the exception message is returned with code -1.
            menuService.updateMenu(menu);
        } catch (Exception e) {
            return new JsonObject(null, -1, e.getMessage());
        }
        return JsonObject.SUCCESS;
    }

    /**
     * 删除菜单
     * @param menuIds
     * @return
     */
    @DeleteMapping("/delete")
    @ApiOperation(value = "删除菜单")
    @ModelOperate(name = "删除菜单")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "menuIds", value = "菜单主键数组", paramType = "query", collectionFormat = "true")
    })
    public JsonObject deleteMenu(@RequestParam("menuIds") String[] menuIds){
        try {
            menuService.deleteMenu(menuIds);
        } catch (Exception e) {
            return new JsonObject(null, -1, e.getMessage());
        }
        return JsonObject.SUCCESS;
    }

    /**
     * 菜单详情
     * @param menuId
     * @return
     */
    @GetMapping("/get")
    @ApiOperation(value = "菜单详情")
    @ModelOperate(name = "菜单详情")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "menuId", value = "菜单主键", paramType = "query", required = true),
    })
    public JsonObject getMenu(@RequestParam String menuId){
        // No try/catch here, so a service exception goes to Spring's error handling instead of
        // producing a -1 response.
        ValueMap result = menuService.getMenu(menuId);
        return new JsonObject(result);
    }

    /**
     * 菜单查询
     * @param menuIds
     * @param menuName
     * @param parentId
     * @param paramMap
     * @param page
     * @return
     */
    @GetMapping("/list")
    @ApiOperation(value = "查询菜单列表")
    @ModelOperate(name = "查询菜单列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "menuIds", value = "菜单主键数组", paramType = "query"),
            @ApiImplicitParam(name = "menuName", value = "菜单名称", paramType = "query"),
            @ApiImplicitParam(name = "parentId", value = "上级主键", paramType = "query"),
            @ApiImplicitParam(name = "menuCode", value = "菜单编码", paramType = "query"),
            @ApiImplicitParam(name = "pageUrl", value = "页面地址", paramType = "query"),
            @ApiImplicitParam(name = "openType", value = "打开方式（1：内部打开，2：外部打开）", paramType = "query"),
    })
    public JsonObject listMenu(String[] menuIds, String menuName, String parentId, @ApiIgnore @RequestParam Map paramMap, @ApiIgnore Page page){
        // A zero-length array is replaced by null, so an empty and an absent menuIds reach
        // listMenu in the same form.
        if(menuIds != null && menuIds.length <= 0){
            menuIds = null;
        }
        // The service takes parent ids as an array, so a single parentId such as "abc" becomes
        // {"abc"}; without parentId the array stays null.
        String parentIds[] = null;
        if(parentId != null){
            parentIds = new String[]{parentId};
        }
        // menuCode, pageUrl and openType are not method parameters and reach the service only
        // through paramMap, which holds every query parameter. JsonPageObject reads the same Page
        // object after the call, so values the service sets on it appear in the response.
        List<Menu> menus = menuService.listMenu(menuIds, menuName, parentIds, paramMap, page);
        return new JsonPageObject(page, menus);
    }

    /**
     * 查询管理菜单树
     * @param menuCode
     * @return
     */
    @GetMapping("/manageMenu/tree")
    @ApiOperation(value = "查询管理菜单树")
    @ModelOperate(name = "查询管理菜单树")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "menuCode", value = "菜单编码", paramType = "query", required = true),
    })
    public JsonObject treeManageMenu(@RequestParam String menuCode){
        // The empty-list default is replaced on success and is never returned on failure, because
        // the catch block returns directly.
        List<TreeNodeUtils.Node<ValueMap>> nodes = Collections.emptyList();
        try {
            nodes = menuService.treeManageMenu(menuCode);
        } catch (Exception e) {
            return new JsonObject(null, -1, e.getMessage());
        }
        return new JsonObject(nodes);
    }

    /**
     * Reorders sourceId relative to targetId in the service. Unlike add, update and delete,
     * exceptions are not caught here. SUCCESS is returned once the call returns.
     */
    @PutMapping(value = "/updateOrder")
    @ApiOperation(value = "拖动更新排序")
    @ModelOperate(name = "拖动更新排序")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sourceId", value = "拖动主键", paramType = "query", required = true),
            @ApiImplicitParam(name = "targetId", value = "目标主键", paramType = "query", required = true),
    })
    public JsonObject updateOrder(@RequestParam("sourceId") String sourceId, @RequestParam("targetId") String targetId) {
        menuService.updateOrder(sourceId, targetId);
        return JsonObject.SUCCESS;
    }

    /**
     * Moves the menu keyed by currentKey into the group keyed by targetKey through the service.
     * Exceptions propagate, and SUCCESS is returned without checking any result.
     */
    @PutMapping(value = "/menuMoves")
    @ApiOperation(value = "菜单移动到其他分组")
    @ModelOperate(name = "菜单移动到其他分组")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "currentKey", value = "当前主键", paramType = "query", required = true),
            @ApiImplicitParam(name = "targetKey", value = "目标主键", paramType = "query", required = true),
    })
    public JsonObject menuMoves(@RequestParam("currentKey") String currentKey, @RequestParam("targetKey") String targetKey) {
        menuService.menuMoves(currentKey, targetKey);
        return JsonObject.SUCCESS;
    }
}
