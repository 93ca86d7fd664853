package com.calrenor.kduck.module.role.service;

import com.calrenor.kduck.service.Page;

import java.util.List;

public interface RoleService {
    /**
     * This is the same entity name RoleListQuery loads its definition by.
     */
    String TABLE_ROLE = "k_role";

    /**
     * 新增角色
     *
     * @param roleName   角色名称
     * @param roleCode   角色编码
     * @param roleType   角色类型
     * @param remark     备注
     */
    Role save(String roleName, String roleCode, Integer roleType, String remark);

    /**
     * 删除角色
     *
     * @param roleIds   id
     */
    void removeById(String[] roleIds);

    /**
     * 修改角色
     * @param role
     * @param roleId
     */
    void updateById(Role role, String roleId);

    /**
     * 根据角色id获取角色信息
     * @param roleId
     * @return
     */
    Role getRole(String roleId);

    /**
     * 获取角色列表
     * @param roleQuery
     * @param page
     * @return
     */
    List<Role> listRole(RoleQuery roleQuery, Page page);

    /**
     * Looks up a single role by roleCode, for example Role.SYSTEM_MANAGER_ROLE_CODE.
     */
    Role  getByCode(String roleCode);

    /**
     * 更新角色启用状态
     * @param roleId 角色id
     * @param enabled 是否启用
     */
    void updateEnable(String roleId,boolean enabled);
}
