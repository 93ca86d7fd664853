/*
 * Maintains role records in the k_role table through the generic add, update, delete, get and list
 * calls inherited from DefaultService. save and updateById both enforce unique role names and
 * codes through existRoleName and existRoleCode, which can exclude one roleId so an update does
 * not clash with its own row. removeById refuses when any chosen role still has users, as
 * RoleUserService reports, and otherwise deletes the roles and then calls AuthorityService for the
 * same ids. getRole and getByCode return an empty Role instead of null on a miss, so callers test
 * getRoleId for emptiness, as RoleUserServiceImpl.saveRoleUser does.
 */
package com.calrenor.kduck.module.role.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.authority.service.AuthorityService;
import com.calrenor.kduck.module.role.query.RoleListQuery;
import com.calrenor.kduck.module.role.service.Role;
import com.calrenor.kduck.module.role.service.RoleQuery;
import com.calrenor.kduck.module.role.service.RoleService;
import com.calrenor.kduck.module.role.service.RoleUserService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 角色管理--角色维护实现
 */
@Service
public class RoleServiceImpl extends DefaultService implements RoleService {

    /**
     * Used only by removeById, to block deleting roles that still have user assignments.
     */
    @Autowired
    private RoleUserService roleUserService;
    /**
     * Used only by removeById, which passes it the type "role" and the deleted role ids.
     */
    @Autowired
    private AuthorityService authorityService;

    /**
     * 保存角色
     * @param roleName        角色名称
     * @param roleCode        角色编码
     * @param roleType        角色类型
     * @param remark          备注
    * @return com.calrenor.kduck.module.role.service.Role
    */
    @Override
    public Role save(String roleName, String roleCode, Integer roleType, String remark) {
        // The code is checked before the name, so when both are empty the caller sees the code
        // message.
        if(StringUtils.isEmpty(roleCode)){
            throw new RuntimeException("保存失败，角色编码，不能为空");
        }
        if(StringUtils.isEmpty(roleName)){
            throw new RuntimeException("保存失败，角色名称，不能为空");
        }
        // A new role has no row of its own to exclude, so no roleId is passed.
        if(existRoleName(roleName,null)){
            throw new RuntimeException("保存失败，角色名称已存在，请重新输入");
        }
        if(existRoleCode(roleCode, null)){
            throw new RuntimeException("保存失败，角色编码已存在，请重新输入");
        }
        
        Role role = new Role();

        role.setRemark(remark);
        role.setRoleCode(roleCode);
        role.setRoleName(roleName);
        role.setRoleType(roleType);
        // New roles always start enabled; the caller cannot choose otherwise here.
        role.setEnabled(Role.ENABLED_YES);

        super.add("k_role", role);
        return role;
    }

    /**
     * 角色管理--角色维护删除
     * @param roleIds 主键ID
    * @return void
    */
    @Override
    public void removeById(String[] roleIds) {

        // One assigned user on any of the ids aborts the whole call, and no role is removed.
        if(roleUserService.isHaveRoleUser(roleIds)){
            throw new RuntimeException("删除失败，选中角色已有用户，请重新选择");
        }
        if( roleIds != null && roleIds.length > 0){
            super.delete("k_role", roleIds);

            authorityService.delete("role",null,roleIds);
        }
    }

    /**
     * 角色管理--角色维护修改
     * @param role   角色维护实体类
     * @param roleId 主键ID
    * @return void
    */
    @Override
    public void updateById(Role role, String roleId) {
        // Only the id is required; an empty name or code makes the matching exist check return
        // false, so that check is skipped.
        if(StringUtils.isEmpty(roleId)){
            throw new RuntimeException("修改失败，角色id，不能为空");
        }
        if(existRoleName(role.getRoleName(), roleId)){
            throw new RuntimeException("修改失败，角色名称已存在，请重新输入");
        }
        if(existRoleCode(role.getRoleCode(), roleId)){
            throw new RuntimeException("修改失败，角色编码已存在，请重新输入");
        }

        // The roleId argument overrides any id already inside role, so the argument decides which
        // row is updated.
        role.setRoleId(roleId);
        super.update("k_role", role);
    }

    /**
     * 角色管理--角色维护查询一条记录
     * @param roleId 主键id
    * @return com.calrenor.kduck.module.role.service.Role
    */
    @Override
    public Role getRole(String roleId) {

        ValueMap valueMap = super.get("k_role", roleId);
        if(valueMap != null){
            // A miss yields an empty Role rather than null, so callers must test its fields
            // instead of testing for null.
            return new Role(valueMap);
        }
        return new Role();
    }

    /**
     * 角色管理--角色维护多条件分页查询角色列表
     * @param query 角色维护查询实体类
     * @param page  分页模型
    * @return java.util.List<com.calrenor.kduck.module.role.service.Role>
    */
    @Override
    public List<Role> listRole(RoleQuery query, Page page) {

        // Collects the query's filter fields under the names the RoleListQuery definition reads.
        Map<String,Object> map = ParamMap.create("roleName",query.getRoleName()).set("enabled",
                query.getEnabled()).set("roleCode",query.getRoleCode()).set("roleType",query
                .getRoleType()).set("remark",query.getRemark()).toMap();

        // 查询条件中未指定角色类型时，默认为2
        map.putIfAbsent("roleType", Role.SYSTEM_ROLE);

        // RoleListQuery turns the map into the select; page controls which slice of rows comes
        // back.
        ValueMapList list = super.list(super.getQuery(RoleListQuery.class,map), page);

        return list.stream()
                .map(p -> new Role(p))
                .collect(Collectors.toList());
    }

    /**
     * 校验角色名称是否存在
     * @param roleName 角色名称
     * @param roleId   主键id
    * @return boolean
    */
    private boolean existRoleName(String roleName, String roleId){

        // An empty name is reported as "no conflict", so the caller's uniqueness check passes.
        if(StringUtils.isEmpty(roleName)){
            return false;
        }

        BeanEntityDef entityDef = super.getEntityDef("k_role");
        Map<String,Object> valueMap = ParamMap.create("roleName",roleName).set("roleId",
                roleId).toMap();
        SelectBuilder selectBuilder = new SelectBuilder(entityDef,valueMap);
        // Example: renaming role "7" to "Admin" conflicts only when some row with an id other than
        // "7" already has ROLE_NAME "Admin".
        selectBuilder.where("ROLE_NAME", ConditionBuilder.ConditionType.EQUALS,"roleName").and("ROLE_ID",
                ConditionBuilder.ConditionType.NOT_EQUALS,"roleId");

        // True when at least one row matches both conditions.
        return super.exist(selectBuilder.build());
    }

    /**
     * 校验角色编码是否存在
     * @param roleCode 角色编码
     * @param roleId   主键id
    * @return boolean
    */
    private boolean existRoleCode(String roleCode, String roleId){

        if(StringUtils.isEmpty(roleCode)){
            return false;
        }

        BeanEntityDef entityDef = super.getEntityDef("k_role");
        Map<String,Object> valueMap = ParamMap.create("roleCode",roleCode).set("roleId",
                roleId).toMap();
        SelectBuilder selectBuilder = new SelectBuilder(entityDef,valueMap);
        // Same pattern as existRoleName, applied to ROLE_CODE.
        selectBuilder.where("ROLE_CODE", ConditionBuilder.ConditionType.EQUALS,"roleCode").and(
                "ROLE_ID", ConditionBuilder.ConditionType.NOT_EQUALS,"roleId");

        return super.exist(selectBuilder.build());
    }

    /**
     * Unlike the exist helpers, this does not check roleCode for emptiness before querying.
     */
    @Override
    public Role getByCode(String roleCode) {
        BeanEntityDef entityDef = super.getEntityDef("k_role");
        Map<String,Object> valueMap = ParamMap.create("roleCode",roleCode).toMap();
        SelectBuilder selectBuilder = new SelectBuilder(entityDef,valueMap);
        selectBuilder.where("ROLE_CODE", ConditionBuilder.ConditionType.EQUALS,"roleCode");

        ValueMap entity = super.get(selectBuilder.build());

        // No match gives an empty Role, whose empty roleId callers use as the "unknown code"
        // signal.
        if(entity == null){
            return new Role();
        }
        return new Role(entity);
    }

    /**
     * The map holds only the key and the flag, so no other column of the role is passed to the
     * update.
     */
    @Override
    public void updateEnable(String roleId, boolean enabled){
        Map<String ,Object> map = new HashMap<>();
        map.put("roleId",roleId);

        if(enabled){
            map.put("enabled", Role.ENABLED_YES);
        }
        else{
            map.put("enabled", Role.ENABLED_NO);
        }
        super.update("k_role",map);
    }

}
