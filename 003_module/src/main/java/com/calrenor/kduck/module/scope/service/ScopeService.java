package com.calrenor.kduck.module.scope.service;

import java.util.List;

/**
 * 管理范围：管理者（如角色用户）所管理的机构
 */
public interface ScopeService {

    String TABLE_SCOPE = "K_SCOPE";

    /**
     * 保存管理者的管理范围
     *
     * @param managerId   管理者id
     * @param managerName 管理者名称
     * @param organs      管理的机构
     * @param managerType 管理者类型
     * @param append      true时追加到已有范围，false时替换已有范围
     */
    void addScopeByManager(String managerId, String managerName, ScopeOrgan[] organs, ManagerType managerType, boolean append);

    /**
     * 删除管理者的管理范围
     *
     * @param managerType 管理者类型，为null时不限
     * @param managerIds  管理者id列表
     */
    void deleteScope(ManagerType managerType, String[] managerIds);

    /**
     * 获取管理范围含有机构的管理者
     *
     * @param orgId       机构id
     * @param managerIds  在这些管理者中查找
     * @param managerType 管理者类型
     * @return
     */
    List<ScopeManager> listByOrgUser(String orgId, String[] managerIds, ManagerType managerType);
}
