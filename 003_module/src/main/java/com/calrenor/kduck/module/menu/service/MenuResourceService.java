package com.calrenor.kduck.module.menu.service;

import com.calrenor.kduck.module.resource.service.ResourceOperate;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.TreeNodeUtils;

import java.util.List;
import java.util.Map;

/**
 * 菜单与资源关系维护接口
 */
public interface MenuResourceService {

    /**
     * Table of menu-to-operate relations. Its ids double as the authority ids that deleteRes
     * removes.
     */
    String TABLE_MENU_RESOURCE = "K_MENU_RESOURCE";

    /**
     * 添加菜单资源
     *
     * @param menuId
     * @param operateIds
     */
    void addBatchMenuRes(String menuId, String[] operateIds);

    /**
     * 删除菜单下指定操作的关系
     *
     * @param menuId
     * @param operateIds
     */
    void delete(String menuId, String[] operateIds);

    /**
     * 删除菜单资源
     *
     * @param menuResIds
     */
    void deleteRes(String[] menuResIds);

    /**
     * 根据菜单ID获取菜单资源列表
     *
     * @param menuId
     * @return
     */
    List<MenuResource> listRes(String menuId);

    /**
     * 根据菜单ID获取菜单资源列表
     *
     * @param menuIds
     * @return
     */
    List<MenuResource> listRes(String[] menuIds, Page page);

    /**
     * 更新菜单资源的编码和名称
     *
     * @param menuResId
     * @param code
     * @param name
     */
    void updateRes(String menuResId, String code, String name);

    /**
     * 获取菜单资源id列表关联的菜单
     *
     * @param menuResIds
     * @return
     */
    List<Menu> listMenuByRes(String[] menuResIds, String dataPath);

    /**
     * Menus reached through the given menu-group ids. Only groups coded "view" count, and dataPath
     * must match a whole segment of the menu data path.
     */
    List<Menu> listMenuByGroup(String[] menuGroupIds, String dataPath);

    /**
     * 根据菜单资源ID获取菜单资源列表
     *
     * @param menuResIds
     * @return
     */
    Map<String, List<MenuResource>> listAllMenuRes(String[] menuResIds);

    /**
     * 根据菜单资源ID获取操作列表
     *
     * @param menuResIds 菜单资源id列表
     * @return
     */
    List<ResourceOperate> listOperates(String[] menuResIds);

    /**
     * 根据菜单组id列表获取操作列表
     *
     * @param menuGroupIds 菜单组id列表
     * @return
     */
    List<ResourceOperate> listOperatesByMenuGroupIds(String[] menuGroupIds);

    /**
     * 忽略权限获取菜单树
     *
     * @return
     */
    List<TreeNodeUtils.Node<ValueMap>> treeMenuRes();

    /**
     * 获取拥有权限的菜单树
     *
     * @param userId
     * @param orgId
     * @return
     */
    List<TreeNodeUtils.Node<ValueMap>> treeMenuRes(String userId, String orgId);

}
