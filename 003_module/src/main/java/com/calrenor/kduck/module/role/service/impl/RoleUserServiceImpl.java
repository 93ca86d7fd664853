/*
 * Manages user-to-role assignments in k_role_user and the organisation scopes attached to them.
 * saveRoleUsers is the core step: it reads the pairs that already exist, inserts only the missing
 * ones with ids from IdGenerator, and returns the ids of both. saveRoleUser wraps it, and
 * saveRoleUserScope then looks up each assignment's user name and type-1 organisation and
 * registers a scope for it with ScopeService as ManagerType.role_user. removeById deletes
 * assignments together with their scopes. getUserRoles works in the other direction, from a user's
 * assignment ids through ScopeService's organisation filter back to assignment rows joined with
 * role names.
 */
package com.calrenor.kduck.module.role.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.id.IdGenerator;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.organization.service.OrgNamePathService;
import com.calrenor.kduck.module.organization.service.OrgUserService;
import com.calrenor.kduck.module.organization.service.Organization;
import com.calrenor.kduck.module.role.query.RoleUserListQuery;
import com.calrenor.kduck.module.role.query.SaveRoleUserQuery;
import com.calrenor.kduck.module.role.service.Role;
import com.calrenor.kduck.module.role.service.RoleService;
import com.calrenor.kduck.module.role.service.RoleUser;
import com.calrenor.kduck.module.role.service.RoleUserModel;
import com.calrenor.kduck.module.role.service.RoleUserQuery;
import com.calrenor.kduck.module.role.service.RoleUserService;
import com.calrenor.kduck.module.scope.service.ManagerType;
import com.calrenor.kduck.module.scope.service.ScopeManager;
import com.calrenor.kduck.module.scope.service.ScopeOrgan;
import com.calrenor.kduck.module.scope.service.ScopeService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;
import com.calrenor.kduck.service.ValueMap;
import com.calrenor.kduck.service.ValueMapList;
import com.calrenor.kduck.utils.BeanDefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 角色管理--角色用户实现
 */
@Service
public class RoleUserServiceImpl extends DefaultService implements RoleUserService {

    @Autowired
    @Lazy
    private RoleService roleService;
    @Autowired
    private ScopeService scopeService;
    @Autowired
    private OrgUserService orgUserService;
    /**
     * Supplies the primary keys of new k_role_user rows in saveRoleUsers.
     */
    @Autowired
    private IdGenerator idGenerator;
    /**
     * Supplies the organisation path names stored on each ScopeOrgan.
     */
    @Autowired
    private OrgNamePathService orgNamePathService;

    /**
     * 校验删除选中角色是否有用户
     * @param roleIds 角色id
    * @return boolean
    */
    @Override
    public boolean isHaveRoleUser(String[] roleIds){
        // True when any k_role_user row has a ROLE_ID in roleIds; RoleServiceImpl.removeById
        // relies on this to refuse deletion.
        BeanEntityDef entityDef = super.getEntityDef("k_role_user");
        Map<String,Object> valueMap = ParamMap.create("roleIds",roleIds).toMap();
        SelectBuilder selectBuilder = new SelectBuilder(entityDef,valueMap);
        selectBuilder.where("ROLE_ID", ConditionBuilder.ConditionType.IN,"roleIds");

        return super.exist(selectBuilder.build());
    }

    @Override
    @Transactional
    public void saveRoleUser(String[] roleIds, String[] userIds) {
        // Every exception, including the validation RuntimeExceptions with their messages, is
        // rethrown wrapped in a new RuntimeException, so the original message travels as the
        // cause, and the unchecked exception lets @Transactional roll back.
        try {
            saveRoleUsers(roleIds, userIds);
        }catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 角色管理--角色用户添加,不添加相同的角色用户id
     * @param roleIds  角色主键id集合
     * @param userIds  用户id集合
    * @return java.lang.String[]
    */
    private String[] saveRoleUsers(String[] roleIds, String[] userIds) throws RuntimeException{

        if(roleIds == null || roleIds.length == 0){
            throw new RuntimeException("添加失败，请选择角色");
        }
        if(userIds == null || userIds.length == 0){
            throw new RuntimeException("添加失败，请选择用户");
        }

        Map<String,Object> valueMap = ParamMap.create("roleIds",roleIds).set("userIds",userIds).toMap();
        // Loads the rows SaveRoleUserQuery returns for these role and user ids; each row must
        // carry roleId, userId and roleUserId for the loop below.
        ValueMapList list = super.list(super.getQuery(SaveRoleUserQuery.class, valueMap));

        List<RoleUser> roleUserList = list.stream().map(p -> new RoleUser(p)).collect(Collectors.toList());

        List<RoleUser> addList = new ArrayList<>();
        List<String> returnRoleUserIds = new ArrayList<>();

        for(String roleId : roleIds){
            List<RoleUser> roleUsers = roleUserList.stream().filter(role -> role.getRoleId().equals(roleId)).collect(Collectors.toList());
            // A fresh mutable copy for each role is needed: Arrays.asList is fixed-size and
            // rejects remove, and a shared list would carry one role's removals into the next
            // role.
            List<String> userIdList = new ArrayList<>(Arrays.asList(userIds));
            if(!roleUsers.isEmpty()){
                roleUsers.forEach(role -> {
                    // Example: roleIds [R1], userIds [U1, U2], existing pair R1-U1; U1 is dropped
                    // here and its id kept, so only R1-U2 gets a new row, and both ids are
                    // returned.
                    userIdList.remove(role.getUserId());
                    returnRoleUserIds.add(role.getRoleUserId());
                });
            }
            userIdList.forEach(userId -> {
                RoleUser roleUser = new RoleUser();
                roleUser.setRoleUserId(idGenerator.nextId().toString());
                roleUser.setRoleId(roleId);
                roleUser.setUserId(userId);
                addList.add(roleUser);
            });
        }
        if(!addList.isEmpty()){
            // All new pairs for every role are inserted in one batch after the loop.
            super.batchAdd("k_role_user",addList.toArray(new RoleUser[0]),false);
            // New ids follow the existing ones, so the result covers every requested role and user
            // pair.
            returnRoleUserIds.addAll(addList.stream().map(RoleUser::getRoleUserId).collect(Collectors.toList()));
        }

        return returnRoleUserIds.toArray(new String[0]);
    }

    @Override
    @Transactional
    public void saveRoleUserScope(String[] roleIds, String[] userIds, String[] orgIds) {
        String[] roleUserIds = null;
        try {
            // Calls the private helper directly, so scopes are built from the ids of all requested
            // pairs, both old and new.
            roleUserIds = this.saveRoleUsers(roleIds, userIds);
        }catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (roleUserIds != null) {
            // Both maps are keyed by roleUserId; the scope loop below walks the name map.
            Map<String, String> roleUserNameMap = getUserName(roleUserIds);
            Map<String, String> roleUserOrgMap = getUserOrg(roleUserIds);
            // Maps orgId to its path name and serves the explicit orgIds branch.
            Map<String, String> pathNameCache = orgNamePathService.getPathNameCache();
            List<ScopeOrgan> scopeOrgans = new ArrayList<>();

            // With explicit orgIds, one shared list of scope organisations is built once and
            // applied to every assignment.
            if (orgIds != null) {
                for (String orgId : orgIds) {
                    scopeOrgans.add(new ScopeOrgan(orgId, pathNameCache.get(orgId)));
                }

            }

            // Only assignments whose user row was found by getUserName's inner join get a scope.
            for (Map.Entry<String, String> entry : roleUserNameMap.entrySet()) {
                if (orgIds != null) {
                    scopeService.addScopeByManager(entry.getKey(), entry.getValue(), scopeOrgans.toArray(new ScopeOrgan[0]), ManagerType.role_user, false);
                } else {
                    // Without orgIds, each assignment uses its own user's type-1 organisation;
                    // when the user has none, get returns null and that null orgId is passed on.
                    String orgId = roleUserOrgMap.get(entry.getKey());
                    scopeService.addScopeByManager(entry.getKey(), entry.getValue(), new ScopeOrgan[]{new ScopeOrgan(orgId, orgNamePathService.getPathNameFromCache(orgId))}, ManagerType.role_user, false);
                }
            }
        }
    }

    /**
     * 角色管理--角色用户授权范围
     * @param roleIds 角色id主键
     * @param userIds 用户id
    * @return void
    */
    @Override
    @Transactional
    public void saveRoleUserScope(String[] roleIds, String[] userIds) {
        // With null orgIds, the scope of each assignment comes from its user's own organisation.
        this.saveRoleUserScope(roleIds, userIds, null);
    }

    /**
     * 根据roleUserIds[角色用户id数组]查询
     * @param roleUserIds 角色用户ids
    * @return java.util.Map<java.lang.String,java.lang.String>
    */
    private Map<String,String> getUserName(String[] roleUserIds){
        BeanEntityDef roleUserEntity = super.getEntityDef("k_role_user");
        BeanEntityDef userEntity = super.getEntityDef("k_user");

        Map<String, Object> paramMap = ParamMap.create("roleUserIds", roleUserIds).toMap();
        SelectBuilder builder = new SelectBuilder(paramMap);
        // Only ru.roleUserId and u.userName are selected, and they become the result map's key and
        // value.
        builder.bindFields("ru", BeanDefUtils.includeField(roleUserEntity.getFieldList(), "roleUserId"));
        builder.bindFields("u", BeanDefUtils.includeField(userEntity.getFieldList(), "userName"));

        // The inner join on userId drops assignments whose user has no k_user row.
        builder.from("u", userEntity)
                .innerJoinOn("ru", roleUserEntity, "userId")
                .where().and("ROLE_USER_ID", ConditionBuilder.ConditionType.IN, "roleUserIds");

        ValueMapList list = super.list(builder.build());
        Map<String,String> result = new HashMap<>();
        for(ValueMap valueMap : list){
            result.put(valueMap.get("roleUserId").toString(), valueMap.get("userName").toString());
        }

        return result;
    }

    /**
     * 根据roleUserIds[角色用户id数组]查询
     * @param roleUserIds 角色用户ids
    * @return java.util.Map<java.lang.String,java.lang.String>
    */
    private Map<String,String> getUserOrg(String[] roleUserIds){
        BeanEntityDef roleUserEntity = super.getEntityDef("k_role_user");
        BeanEntityDef orgUserEntity = super.getEntityDef("k_organization_user");

        // 查询用户类型为1的部门id
        Map<String, Object> paramMap = ParamMap.create("roleUserIds", roleUserIds).set("userType", 1).toMap();
        SelectBuilder builder = new SelectBuilder(paramMap);
        builder.bindFields("ru", BeanDefUtils.includeField(roleUserEntity.getFieldList(), "roleUserId"));
        builder.bindFields("ou", BeanDefUtils.includeField(orgUserEntity.getFieldList(), "orgId"));

        builder.from("ou", orgUserEntity)
                .innerJoinOn("ru", roleUserEntity, "userId")
                .where().and("ROLE_USER_ID", ConditionBuilder.ConditionType.IN, "roleUserIds")
                .and("USER_TYPE", ConditionBuilder.ConditionType.EQUALS, "userType");

        ValueMapList list = super.list(builder.build());
        Map<String,String> result = new HashMap<>();
        // A user with several type-1 rows leaves only the last orgId read, because put overwrites
        // earlier entries.
        for(ValueMap valueMap : list){
            result.put(valueMap.get("roleUserId").toString(), valueMap.get("orgId").toString());
        }

        return result;
    }

    @Override
    public void saveRoleUser(String roleCode, String[] userIds) {

        Role role = roleService.getByCode(roleCode);

        // getByCode returns an empty Role when the code is unknown, so an empty roleId is the miss
        // signal.
        if(StringUtils.isEmpty(role.getRoleId())){
            throw new RuntimeException("该角色编码不存在，请重新输入");
        }
        saveRoleUser(new String[]{role.getRoleId()}, userIds);

    }

    /**
     * 角色用户管理--角色用户删除
     * @param roleUserIds 角色用户主键id
    * @return void
    */
    @Override
    public void removeById(String[] roleUserIds) {

        // A null or empty array is ignored without error; otherwise scopes are removed with the
        // assignments.
        if( roleUserIds != null && roleUserIds.length > 0){
            super.delete("k_role_user", roleUserIds);

            scopeService.deleteScope(null, roleUserIds);
        }

    }

    /**
     * 角色用户分页查询角色用户列表，但展示角色用户信息
     * @param query 查询实体
     * @param page  分页模型
    * @return java.util.List<com.calrenor.kduck.module.role.service.RoleUserModel>
    */
    @Override
    public List<RoleUserModel> listRoleUser(RoleUserQuery query, Page page) {

        Map<String,Object> map = ParamMap.create("roleId",query.getRoleId()).set("userName",
                query.getUserName()).set("userType",query.getUserType()).set("accountName",
                query.getAccountName()).set("accountState",query.getAccountState()).toMap();

        ValueMapList list = super.list(super.getQuery(RoleUserListQuery.class,map),page);
        List<RoleUserModel> result = list.stream().map(item -> new RoleUserModel(item)).collect(Collectors.toList());

        // Returning early skips the organisation lookup when the page has no rows.
        if(result.isEmpty()){
            return Collections.emptyList();
        }

        //查询所属部门
        List<String> userIds = result.stream().map(item -> item.getValueAsString("userId")).collect(Collectors.toList());
        // One lookup fetches the organisations of every user on the page, and they are matched to
        // rows in memory below.
        List<Organization> orgList = orgUserService.listByUserIds(userIds.toArray(new String[0]));

        result.forEach(item -> {
            // Example: a user in organisations "Sales" and "Support" gets orgName "Sales,Support";
            // a user with no organisation gets no orgName value at all.
            List<Organization> orgs = orgList.stream().filter(org -> org.get("userId").toString().equals(item.get("userId").toString())).collect(Collectors.toList());
            if(!orgs.isEmpty()){
                item.setValue("orgName",String.join(",", orgs.stream().map(Organization::getOrgName).collect(Collectors.toList())));
            }
        });

        return result;
    }

    /**
     * 角色用户管理--根据角色用户id查询角色用户及角色名称
     * @param roleUserIds 主键id
    * @return java.util.List<com.calrenor.kduck.module.role.service.RoleUser>
    */
    @Override
    public List<RoleUser> listRoleUsers(String[] roleUserIds) {

        BeanEntityDef roleUserEntity = super.getEntityDef("k_role_user");
        BeanEntityDef roleEntity = super.getEntityDef("k_role");

        SelectBuilder builder = new SelectBuilder(roleUserEntity, ParamMap.create("roleUserIds",
                roleUserIds).toMap());
        // Adds r.roleName to all ru columns, so each RoleUser carries its role's name.
        builder.bindFields("r", BeanDefUtils.includeField(roleEntity.getFieldList(), "roleName"));
        builder.bindFields("ru",roleUserEntity.getFieldList());

        // The inner join drops assignments whose role row no longer exists.
        builder.from("ru",roleUserEntity).innerJoinOn("r",roleEntity,"roleId").where().and("ru.role_user_id",
                ConditionBuilder.ConditionType.IN,"roleUserIds");

        return super.listForBean(builder.build(), RoleUser::new);
    }

    @Override
    public void updateRoleUser(String roleUserId, String roleId ){
        RoleUser roleUser = new RoleUser();
        // Only the role id and key are set, so this moves an existing assignment to another role.
        roleUser.setRoleId(roleId);
        roleUser.setRoleUserId(roleUserId);
        super.update("k_role_user",roleUser);
    }

    @Override
    public List<RoleUser> getUserRoles(String userId, String orgId) {
        // Null here means the user has no assignments at all.
        List<String> roleUserIds = getRoleUserIds(new String[]{userId});

        if(roleUserIds != null){
            // Keeps only the user's assignments that ScopeService lists for orgId.
            List<ScopeManager> scopeManagers = scopeService.listByOrgUser(orgId, roleUserIds.toArray(new String[0]), ManagerType.role_user);

            String[] managerIds = scopeManagers.stream().map(ScopeManager::getManagerId).toArray(String[]::new);
            if(managerIds != null && managerIds.length > 0){
                return listRoleUsers(managerIds);
            }
        }
        // The fallback is the shared immutable empty list, so callers cannot add to it.
        return Collections.EMPTY_LIST;
    }

    /**
     * Collects the roleUserId values of the given users. It returns null, not an empty list, when
     * there are none.
     */
    private List<String> getRoleUserIds(String[] userIds){
        Map<String,Object> paramMap = ParamMap.create("userIds",userIds).toMap();

        BeanEntityDef entityDef = super.getEntityDef("k_role_user");
        SelectBuilder builder = new SelectBuilder(entityDef, paramMap);
        builder.where("user_id", ConditionBuilder.ConditionType.IN, "userIds");

        ValueMapList list = super.list(builder.build());

        if(list.isEmpty()){
            return null;
        }
        List<String> roleUserIds = new ArrayList<>();
        for(ValueMap valueMap : list){
            roleUserIds.add(valueMap.getValueAsString("roleUserId"));
        }
        return roleUserIds;
    }

    @Override
    public String getRoleUserId(String roleId, String userId) {
        Map<String,Object> paramMap = ParamMap.create("userId",userId).set("roleId",roleId).toMap();

        BeanEntityDef entityDef = super.getEntityDef("k_role_user");
        SelectBuilder builder = new SelectBuilder(entityDef, paramMap);
        builder.where("user_id", ConditionBuilder.ConditionType.EQUALS, "userId")
                .and("role_id", ConditionBuilder.ConditionType.EQUALS,"roleId");

        ValueMapList list = super.list(builder.build());

        // Returns the first row's id, if any; with no matching row the loop does not run and null
        // is returned.
        for(ValueMap valueMap : list){
            return valueMap.getValueAsString("roleUserId");
        }
        return null;
    }

    /**
     * True when the user holds at least one built-in role (roleType 1) whose code is in roleCodes.
     */
    @Override
    public boolean isBuildInRole(String userId,String[] roleCodes){

        BeanEntityDef roleUserEntity = super.getEntityDef("k_role_user");
        BeanEntityDef roleEntity = super.getEntityDef("k_role");

        // The key "role_type" must match the parameter name used by the last condition below.
        SelectBuilder builder = new SelectBuilder(roleUserEntity,
                ParamMap.create("role_type", Role.BUILT_IN_ROLE).set("roleCodes", roleCodes).set("userId", userId).toMap());

        // roleName is selected but only row existence decides the result.
        builder.bindFields("r", BeanDefUtils.includeField(roleEntity.getFieldList(), "roleName"));
        builder.bindFields("ru",roleUserEntity.getFieldList());

        builder.from("ru",roleUserEntity)
                .innerJoinOn("r",roleEntity,"roleId").where()
                .and("r.role_code", ConditionBuilder.ConditionType.IN, "roleCodes")
                .and("ru.user_id", ConditionBuilder.ConditionType.EQUALS, "userId")
                .and("r.role_type", ConditionBuilder.ConditionType.EQUALS, "role_type");

        return super.exist(builder.build());
    }

}
