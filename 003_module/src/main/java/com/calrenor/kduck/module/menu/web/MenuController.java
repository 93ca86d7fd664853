/*
 * Serves read-only menu tree endpoints under /menu. Each endpoint delegates to MenuService and
 * wraps the returned node list in a JsonObject without catching exceptions. One builds the tree
 * from a menu code, with nodes over ValueMap. The other builds it from an explicit id array, with
 * nodes over Menu, so the two JSON shapes differ.
 */
package com.calrenor.kduck.module.menu.web;

import com.calrenor.kduck.module.menu.service.Menu;
import com.calrenor.kduck.module.menu.service.MenuService;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.TreeNodeUtils;
import com.calrenor.kduck.web.annotation.ModelOperate;
import com.calrenor.kduck.web.annotation.ModelResource;
import com.calrenor.kduck.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/menu")
@Api(tags = "菜单")
@ModelResource(value="菜单")
public class MenuController {

	@Autowired
	private MenuService menuService;
	
	/**
	 * The class and method mappings combine, so this endpoint's full path is /menu/menu/tree.
	 */
	@GetMapping("/menu/tree")
	@ApiOperation(value = "查询菜单树")
	@ModelOperate(name = "查询菜单树")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "menuCode", value = "菜单编码",paramType = "query",required = true)
	})
	public JsonObject treeMenu(@RequestParam String menuCode){
		List<TreeNodeUtils.Node<ValueMap>> nodes = menuService.treeMenu(menuCode);
		return new JsonObject(nodes);
	}

	@GetMapping("/menu/treeByIds")
	@ApiOperation(value = "根据主键数组查询菜单树")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "menuIds", value = "菜单主键数组",paramType = "query", allowMultiple=true,required = true)
	})
	public JsonObject treeMenuByIds(@RequestParam("menuIds") String[] menuIds){
		// This overload of treeMenu takes the id array and returns Node<Menu> rather than
		// Node<ValueMap>.
		List<TreeNodeUtils.Node<Menu>> nodes = menuService.treeMenu(menuIds);
		return new JsonObject(nodes);
	}

}
