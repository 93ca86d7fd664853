/*
 * Map-backed record of one link between a menu and a resource operation, holding the link id, menu
 * id, operation id and a display name and code. Each accessor reads or writes one fixed key in the
 * inherited map, so query rows can be wrapped with the copying constructor and read through typed
 * getters.
 */
package com.calrenor.kduck.module.menu.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Map;

/**
 * 菜单与资源关系
 */
public class MenuResource extends ValueMap {

    /**
     * These key names match the field names bound in the menu-resource queries, so loaded rows
     * fill the getters directly.
     */
    private static final String MENU_RES_ID = "menuResId";
    private static final String MENU_ID = "menuId";
    private static final String OPERATE_ID = "operateId";
    private static final String NAME = "name";
    private static final String CODE = "code";

    public MenuResource() {
    }

    /**
     * Copies every entry, including keys beyond the five here, such as operatePath from joined
     * queries.
     */
    public MenuResource(Map<String, Object> valueMap) {
        putAll(valueMap);
    }

    public void setMenuResId(String menuResId){
        put(MENU_RES_ID,menuResId);
    }

    public String getMenuResId(){
        return getValueAsString(MENU_RES_ID);
    }

    public void setMenuId(String menuId){
        put(MENU_ID,menuId);
    }

    public String getMenuId(){
        return getValueAsString(MENU_ID);
    }

    public void setOperateId(String operateId){
        put(OPERATE_ID,operateId);
    }

    public String getOperateId(){
        return getValueAsString(OPERATE_ID);
    }

    public void setName(String name){
        put(NAME,name);
    }

    public String getName(){
        return getValueAsString(NAME);
    }

    public void setCode(String code){
        put(CODE,code);
    }

    public String getCode(){
        return getValueAsString(CODE);
    }

}
