package com.calrenor.kduck.module.menu.service;

import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;
import com.calrenor.kduck.utils.TreeNodeUtils;

import java.util.List;
import java.util.Map;

/**
 * 菜单维护接口
 */
public interface MenuService {

    /**
     * Menu table. The menu resource queries join it with K_MENU_RESOURCE on menuId.
     */
    String TABLE_MENU = "K_MENU";

    /**
     * Id of the top menu. listPathMenus may return it, and treeMenuRes drops the menu with this
     * id, so it never becomes a tree node.
     */
    String ROOT_ID = "-1";
    /**
     * Distinct from ROOT_ID. The menu resource tree filters only on ROOT_ID, so a menu with this
     * id is not removed there.
     */
    String PARENT_ROOT_ID = "-2";

    /**
     * 新增菜单
     *
     * @param menu
     */
    boolean addMenu(Menu menu);

    /**
     * 修改菜单
     *
     * @param menu
     */
    void updateMenu(Menu menu);

    /**
     * 删除菜单
     *
     * @param menuIds 菜单id列表
     * @return
     */
    boolean deleteMenu(String[] menuIds) throws Exception;

    /**
     * 更新同级菜单排序号
     *
     * @param parent 父菜单id
     * @param ids    菜单id列表
     */
    void updateOrder(String parent, String[] ids);

    /**
     * 拖动更新同级菜单排序号：拖动的菜单移到目标菜单的位置
     *
     * @param sourceId 拖动的菜单id
     * @param targetId 目标菜单id
     */
    void updateOrder(String sourceId, String targetId);

    /**
     * 批量移动菜单
     *
     * @param menuIds   菜单id列表
     * @param targetPid 目标父菜单id
     */
    void menuMoves(String menuIds, String targetPid);

    /**
     * 获取菜单信息
     *
     * @param menuId
     * @return
     */
    Menu getMenu(String menuId);

    /**
     * 获取菜单列表
     *
     * @param menuIds      菜单ID列表
     * @param parentId     父菜单Id
     * @param menuGroupIds 菜单分组ID列表
     * @return
     */
    List<Menu> listMenu(String[] menuIds, String parentId, String[] menuGroupIds);

    /**
     * 获取菜单列表
     *
     * @param menuIds   菜单ID列表
     * @param menuName  菜单名称
     * @param parentIds 父菜单Id列表
     * @param paramMap  其它查询条件：menuCode、pageUrl、openType
     * @return
     */
    List<Menu> listMenu(String[] menuIds, String menuName, String[] parentIds, Map paramMap, Page page);


    /**
     * 根据父菜单编码获取其下的菜单树
     *
     * @param menuCode 父菜单编码
     */
    List<TreeNodeUtils.Node<ValueMap>> treeMenu(String menuCode);

    /**
     * 根据父菜单编码获取其下的菜单树
     *
     * @param menuCode 父菜单编码
     */
    List<TreeNodeUtils.Node<ValueMap>> treeManageMenu(String menuCode);

    /**
     * 根据父菜单id获取菜单列表，parentId为null时获取全部菜单
     *
     * @param parentId 父菜单id
     */
    ValueMapList getMenusByParentId(String parentId);

    /**
     * 根据菜单id列表获取这些菜单组成的树
     *
     * @param menuIds 菜单id列表
     */
    List<TreeNodeUtils.Node<Menu>> treeMenu(String[] menuIds);

    /**
     * 根据菜单ID列表获取菜单以及所有父级菜单列表
     *
     * @param menuIds
     * @return
     */
    List<Menu> listPathMenus(String[] menuIds);

}
