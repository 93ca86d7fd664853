/*
 * Map-backed bean for a menu row. The public key constants are shared with the services that build
 * parameter maps and query conditions from these names. Not every key has a setter, and fewer have
 * getters, so other fields are reached through setValue or get with the constants.
 */
package com.calrenor.kduck.module.menu.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 菜单
 */
public class Menu extends ValueMap {

    /**
     * Also used as the join field for menu groups and as the primary key name when imported menus
     * are saved.
     */
    public static final String MENU_ID = "menuId";
    /**
     * Holds the parent's menu id. A menu added without one is placed under the service's root id.
     */
    public static final String PARENT_ID = "parentId";
    public static final String MENU_NAME = "menuName";
    public static final String MENU_CODE = "menuCode";
    public static final String PAGE_URL = "pageUrl";
    public static final String MENU_ICON = "menuIcon";
    public static final String OPEN_TYPE = "openType";
    /**
     * 从顶级菜单到本菜单的主键路径，如 /-1/父菜单id/菜单id/
     */
    public static final String DATA_PATH = "dataPath";
    /**
     * A 1-based position among siblings, assigned by the menu service rather than through a setter
     * here.
     */
    public static final String ORDER_NUM = "orderNum";

    public Menu() {
    }

    public Menu(Map<String, Object> map) {
        super(map);
    }

    public void setMenuId(String menuId) {
        super.setValue(MENU_ID, menuId);
    }

    public String getMenuId() {
        return super.getValueAsString(MENU_ID);
    }

    public void setParentId(String parentId) {
        super.setValue(PARENT_ID, parentId);
    }

    public String getParentId() {
        return super.getValueAsString(PARENT_ID);
    }

    public void setMenuName(String menuName) {
        super.setValue(MENU_NAME, menuName);
    }

    public String getMenuName() {
        return super.getValueAsString(MENU_NAME);
    }

    public void setMenuCode(String menuCode) {
        super.setValue(MENU_CODE, menuCode);
    }

    public void setPageUrl(String pageUrl) {
        super.setValue(PAGE_URL, pageUrl);
    }

    public void setMenuIcon(String menuIcon) {
        super.setValue(MENU_ICON, menuIcon);
    }

    /**
     * @param openType 打开方式（1：内部打开，2：外部打开）
     */
    public void setOpenType(Integer openType) {
        super.setValue(OPEN_TYPE, openType);
    }

    /**
     * There is no setter for this key. The menu service writes it with setValue and DATA_PATH.
     */
    public String getDataPath() {
        return super.getValueAsString(DATA_PATH);
    }
}
