/*
 * Stores manager scopes in K_SCOPE as one row per manager and organ. addScopeByManager can clear
 * the manager's rows through deleteScope and then inserts one row per organ. listByOrgUser reads
 * rows back as ScopeManager objects, filtered by organ, manager ids and type.
 */
package com.calrenor.kduck.module.scope.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.DeleteBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.scope.service.ManagerType;
import com.calrenor.kduck.module.scope.service.ScopeManager;
import com.calrenor.kduck.module.scope.service.ScopeOrgan;
import com.calrenor.kduck.module.scope.service.ScopeService;
import com.calrenor.kduck.service.DefaultService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 管理范围实现，每个管理者与其管理的每个机构存为一行
 */
@Service
public class ScopeServiceImpl extends DefaultService implements ScopeService {

    @Override
    public void addScopeByManager(String managerId, String managerName, ScopeOrgan[] organs, ManagerType managerType, boolean append) {
        // With append false, the manager's rows of this type are removed first, so the call
        // replaces the scope; for example, organs A and B then leave two rows for this manager and
        // type.
        if (!append) {
            deleteScope(managerType, new String[]{managerId});
        }
        for (ScopeOrgan organ : organs) {
            // Each row starts from the organ's orgId and orgNamePath and then gets the manager
            // fields; managerType must be non-null, since its name is read for every organ.
            ScopeManager scope = new ScopeManager(organ);
            scope.setValue(ScopeManager.MANAGER_ID, managerId);
            scope.setValue(ScopeManager.MANAGER_NAME, managerName);
            scope.setValue(ScopeManager.MANAGER_TYPE, managerType.name());
            super.add(TABLE_SCOPE, scope);
        }
    }

    @Override
    public void deleteScope(ManagerType managerType, String[] managerIds) {
        // A null managerType is passed on as a null parameter value instead of a type name.
        Map<String, Object> paramMap = ParamMap.create("managerType", managerType == null ? null : managerType.name()).set("managerIds", managerIds).toMap();
        DeleteBuilder deleteBuilder = new DeleteBuilder(super.getEntityDef(TABLE_SCOPE), paramMap);
        deleteBuilder.where().and("MANAGER_TYPE", ConditionBuilder.ConditionType.EQUALS, "managerType")
                .and("MANAGER_ID", ConditionBuilder.ConditionType.IN, "managerIds");
        super.executeUpdate(deleteBuilder.build());
    }

    @Override
    public List<ScopeManager> listByOrgUser(String orgId, String[] managerIds, ManagerType managerType) {
        // Unlike deleteScope, managerType is dereferenced directly here, so it must not be null;
        // all three conditions are joined with and.
        Map<String, Object> paramMap = ParamMap.create("orgId", orgId).set("managerIds", managerIds).set("managerType", managerType.name()).toMap();
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_SCOPE), paramMap);
        builder.where("ORG_ID", ConditionBuilder.ConditionType.EQUALS, "orgId")
                .and("MANAGER_ID", ConditionBuilder.ConditionType.IN, "managerIds")
                .and("MANAGER_TYPE", ConditionBuilder.ConditionType.EQUALS, "managerType");
        return super.listForBean(builder.build(), ScopeManager::new);
    }
}
