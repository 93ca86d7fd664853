/*
 * Exposes /menures endpoints that link menus to operation ids, remove and rename those links, list
 * them per menu, and build operation-menu trees, each by delegating to MenuResourceService. The
 * per-user tree reads the current user from AuthUserThreadLocal, so it depends on authentication
 * having stored that user for the request thread. No endpoint catches exceptions. The write
 * endpoints return the shared JsonObject.SUCCESS once the service call returns.
 */
package com.calrenor.kduck.module.menu.web;

import com.calrenor.kduck.auth.AuthUserInfo;
import com.calrenor.kduck.auth.AuthUserThreadLocal;
import com.calrenor.kduck.module.menu.service.MenuResource;
import com.calrenor.kduck.module.menu.service.MenuResourceService;
import com.calrenor.kduck.module.user.service.User;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.TreeNodeUtils;
import com.calrenor.kduck.web.annotation.ModelOperate;
import com.calrenor.kduck.web.annotation.ModelResource;
import com.calrenor.kduck.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/menures")
@Api(tags = "菜单资源关联")
@ModelResource(value="菜单资源关联")
public class MenuResourceController {

	@Autowired
	private MenuResourceService menuResourceService;

	private final static List<String> EMPTY_LIST = new ArrayList<>();

	@PostMapping("/add")
	@ApiOperation(value = "添加菜单资源关联")
	@ModelOperate(name = "添加菜单资源关联")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "menuId", value = "菜单主键", paramType = "query"),
		@ApiImplicitParam(name = "operateIds", allowMultiple=true, value = "操作主键", paramType = "query")
	})
	public JsonObject addMenu(@RequestParam("menuId") String menuId,@RequestParam("operateIds") String[] operateIds){
		// The whole operateIds array goes to the service in one call for a single menuId. Both
		// parameters are mandatory through @RequestParam, although the documentation does not mark
		// them required.
		menuResourceService.addBatchMenuRes(menuId,operateIds);
		return JsonObject.SUCCESS;
	}

	@DeleteMapping("/delete")
	@ApiOperation(value = "删除菜单资源关联")
	@ModelOperate(name = "删除菜单资源关联")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "menuResIds", allowMultiple=true, value = "菜单资源关联主键", paramType = "query", collectionFormat = "true")
	})
	public JsonObject deleteRes(@RequestParam("menuResIds") String[] menuResIds){
		// menuResIds is bound from repeated or comma-separated query values and passed on
		// unchanged.
		menuResourceService.deleteRes(menuResIds);
		return JsonObject.SUCCESS;
	}

	@GetMapping("/list")
	@ApiOperation(value = "查询资源列表")
	@ModelOperate(name = "查询资源列表")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "menuId", value = "菜单主键", paramType = "query")
	})
	public JsonObject listRes(String menuId){
		// menuId has no @RequestParam, so it is optional and arrives as null when absent; this
		// controller does not handle that case itself.
		List<MenuResource> menuResources = menuResourceService.listRes(menuId);
		return new JsonObject(menuResources);
	}

	@PutMapping("/update")
	@ApiOperation(value = "更新菜单操作编码和名称")
	@ModelOperate(name = "更新菜单操作编码和名称")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "menuResId", value = "菜单操作主键", paramType = "query", required = true),
			@ApiImplicitParam(name = "code", value = "操作编码", paramType = "query", required = true),
			@ApiImplicitParam(name = "name", value = "操作名称", paramType = "query", required = true)
	})
	public JsonObject updateRes(@RequestParam("menuResId") String menuResId, @RequestParam("code") String code, @RequestParam("name") String name){
		// All three values are mandatory request parameters and are passed to the service without
		// further checks here.
		menuResourceService.updateRes(menuResId, code, name);
		return JsonObject.SUCCESS;
	}
	
	@GetMapping("/tree")
	@ApiOperation(value = "查询操作菜单树")
	@ModelOperate(name = "查询操作菜单树")
	public JsonObject treeMenuRes(){
		// This overload takes no arguments, so no user or organization is passed to the service,
		// unlike the /treeByUser overload below.
		List<TreeNodeUtils.Node<ValueMap>> nodes = menuResourceService.treeMenuRes();
		return new JsonObject(nodes);
	}
	
	@GetMapping("/treeByUser")
	@ApiOperation(value = "查询机构下的操作菜单树")
	@ModelOperate(name = "查询机构下的操作菜单树")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "orgId", value = "当前机构主键", paramType = "query",required = true),
	})
	public JsonObject treeMenuRes(@RequestParam("orgId") String orgId){
		// The user comes from the thread's auth context, so orgId is the only value the client
		// supplies. If getAuthUserInfo returns null, the getUser call below throws a
		// NullPointerException.
		AuthUserInfo authUserInfo = AuthUserThreadLocal.getAuthUserInfo();
		User user = authUserInfo.getUser();
		// The tree is requested for the pair of the current user id and the given orgId.
		List<TreeNodeUtils.Node<ValueMap>> nodes = menuResourceService.treeMenuRes(user.getUserId(), orgId);
		return new JsonObject(nodes);
	}
}
