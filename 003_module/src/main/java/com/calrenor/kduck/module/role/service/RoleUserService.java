package com.calrenor.kduck.module.role.service;

import com.calrenor.kduck.service.Page;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * saveRoleUser is overloaded on String and String[] for the first argument. A bare null there does
 * not compile, so cast it to pick one.
 */
public interface RoleUserService {
    /**
     * Matches the entity name that RoleUserListQuery and SaveRoleUserQuery load.
     */
    String TABLE_ROLE_USER = "k_role_user";

    /**
     * 查询角色下是否绑定用户
     * @param roleIds
     * @return
     */
    boolean isHaveRoleUser(String[] roleIds);

    /**
     * 保存角色用户
     * @param roleIdArr
     * @param userIdArr
     */
    @Transactional(rollbackFor = Exception.class)
    void saveRoleUser(String[] roleIdArr, String[] userIdArr);

    /**
     * 保存角色用户 以及范围
     * @param roleIdArr
     * @param userIdArr
     */
    void saveRoleUserScope(String[] roleIdArr, String[] userIdArr,String[] scopeIdArr);

    /**
     * 保存角色用户,以及权限
     * @param roleIdArr
     * @param userIdArr
     */
    void saveRoleUserScope(String[] roleIdArr, String[] userIdArr);

    /**
     * 保存某个角色的用户,单个角色
     * @param roleCode 角色编码
     * @param userIdArr
     */
    void saveRoleUser(String roleCode, String[] userIdArr);

    /**
     * 删除角色用户
     * @param roleUserIds
     */
    void removeById(String[] roleUserIds);

    /**
     * 获取角色用户列表
     * @param roleUserQuery
     * @param page
     * @return
     */
    List<RoleUserModel> listRoleUser(RoleUserQuery roleUserQuery, Page page);

    List<RoleUser> listRoleUsers(String[] roleUserIds);

    void updateRoleUser(String roleUserId,String roleId);

    List<RoleUser> getUserRoles(String userId,String orgId);

    /**
     * 获取角色用户
     * @param roleId
     * @param userId
     * @return
     */
    String getRoleUserId(String roleId, String userId);

    /**
     * 是否包含内置角色
     * @param userId
     * @param roleCodes 角色编码
     * @return
     */
    boolean isBuildInRole(String userId, String[] roleCodes);
}
