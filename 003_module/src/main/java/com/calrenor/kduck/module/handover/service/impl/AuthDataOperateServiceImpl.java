/*
 * Matches imported menu resources to locally registered operations using a key made of resource
 * code, operate code and operate path. operate loads every local operation and indexes it by that
 * key. It then splits the imported resources into matched and unmatched, stores a summary of the
 * unmatched ones for getDiffInfo, and writes menus and matched resources only when confirm is
 * true. Instances are shared per confirm flag, so diffInfo reflects the most recent operate call
 * on the instance.
 */
package com.calrenor.kduck.module.handover.service.impl;

import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.handover.service.AuthDataOperateService;
import com.calrenor.kduck.module.menu.service.Menu;
import com.calrenor.kduck.module.menu.service.MenuResourceService;
import com.calrenor.kduck.module.menu.service.MenuService;
import com.calrenor.kduck.module.resource.service.ResourceOperate;
import com.calrenor.kduck.module.resource.service.ResourceService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 导入授权数据的操作。操作的主键在各服务启动登记时生成，故按资源编码、操作编码与操作路径匹配；confirm为false时只检查
 */
public class AuthDataOperateServiceImpl extends DefaultService implements AuthDataOperateService {

    /**
     * Set at construction. When it is false, operate only fills diffInfo and writes nothing.
     */
    private final boolean confirm;

    /**
     * Replaced as a whole at the end of each operate call, not appended to.
     */
    private List<LinkedHashMap> diffInfo = new ArrayList<>();

    public AuthDataOperateServiceImpl(boolean confirm) {
        this.confirm = confirm;
    }

    @Override
    public void operate(List<ValueMap> menus, List<ValueMap> menuResources) {
        // Maps each match key to its local operate id. If two local operations yield the same key,
        // the one listed later overwrites the earlier.
        Map<String, String> operateIds = new HashMap<>();
        for (ValueMap operate : listOperates()) {
            operateIds.put(operateKey(operate), operate.getValueAsString(ResourceOperate.OPERATE_ID));
        }
        // Maps menu id to menu name. It is used only to label unmatched resources.
        Map<String, String> menuNames = new HashMap<>();
        menus.forEach(menu -> menuNames.put(menu.getValueAsString(Menu.MENU_ID), menu.getValueAsString(Menu.MENU_NAME)));
        List<LinkedHashMap> diff = new ArrayList<>();
        List<ValueMap> matched = new ArrayList<>();
        for (ValueMap menuResource : menuResources) {
            String operateId = operateIds.get(operateKey(menuResource));
            // No local operation has this key, so the resource is reported and will not be saved.
            if (operateId == null) {
                LinkedHashMap<String, Object> info = new LinkedHashMap<>();
                // Stays null when the resource's menuId is not among the imported menus.
                info.put("menuName", menuNames.get(menuResource.getValueAsString(Menu.MENU_ID)));
                info.put("name", menuResource.get("name"));
                info.put("code", menuResource.get("code"));
                info.put("resourceCode", menuResource.get("resourceCode"));
                info.put("operateCode", menuResource.get(ResourceOperate.OPERATE_CODE));
                diff.add(info);
            } else {
                // The imported operate id is replaced by the local one, so the saved row points at
                // this system's operation.
                menuResource.setValue(ResourceOperate.OPERATE_ID, operateId);
                matched.add(menuResource);
            }
        }
        // Set before any save, so the mismatch list is already in place if a save then throws.
        diffInfo = diff;
        if (confirm) {
            // Menus are saved before resources. Every imported menu is written, while unmatched
            // resources are left out.
            save(MenuService.TABLE_MENU, Menu.MENU_ID, menus);
            save(MenuResourceService.TABLE_MENU_RESOURCE, "menuResId", matched);
        }
    }

    @Override
    public List<LinkedHashMap> getDiffInfo() {
        return diffInfo;
    }

    /**
     * 本服务登记的全部操作及其资源编码
     */
    private List<ValueMap> listOperates() {
        // Each operation is inner-joined to its resource on the resource id to obtain
        // resourceCode. Only the operate id, operate code, operate path and resourceCode are
        // bound.
        BeanEntityDef operateDef = super.getEntityDef(ResourceService.TABLE_RESOURCE_OPERATE);
        BeanEntityDef resourceDef = super.getEntityDef(ResourceService.TABLE_RESOURCE);
        // With no where clause, every operation that has a matching resource row is listed.
        SelectBuilder builder = new SelectBuilder(new HashMap<>());
        builder.bindFields("ro", BeanDefUtils.includeField(operateDef.getFieldList(), ResourceOperate.OPERATE_ID, ResourceOperate.OPERATE_CODE, ResourceOperate.OPERATE_PATH))
                .bindFields("r", BeanDefUtils.includeField(resourceDef.getFieldList(), "resourceCode"))
                .from("ro", operateDef).innerJoinOn("r", resourceDef, ResourceOperate.RESOURCE_ID);
        return super.list(builder.build());
    }

    /**
     * 操作的匹配键：资源编码、操作编码与操作路径（同一控制器中可有同名的方法）
     */
    private String operateKey(ValueMap operate) {
        // For example, resourceCode "user", operateCode "list" and operatePath "/user/list" give
        // the key "user/list /user/list".
        return operate.getValueAsString("resourceCode") + "/" + operate.getValueAsString(ResourceOperate.OPERATE_CODE) + " " + operate.getValueAsString(ResourceOperate.OPERATE_PATH);
    }

    /**
     * 主键已有的更新，没有的以原主键新增
     */
    private void save(String entityCode, String pkName, List<ValueMap> rows) {
        // Runs one primary key lookup per row, then updates or inserts. Re-importing the same file
        // therefore updates the earlier rows instead of adding new ones.
        for (ValueMap row : rows) {
            if (super.get(entityCode, row.getValueAsString(pkName)) == null) {
                super.add(entityCode, row, false);
            } else {
                super.update(entityCode, row);
            }
        }
    }
}
