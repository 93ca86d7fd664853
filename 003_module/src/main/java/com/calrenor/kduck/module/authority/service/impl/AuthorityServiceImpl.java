/*
 * Reads and deletes rows of the K_AUTHORITY table, where each row links a holder, given by holder
 * type and holder id, to a menu resource id. Deletions and listings fill a parameter map, build
 * the statement with DeleteBuilder or SelectBuilder, and run it through the inherited
 * DefaultService helpers. The user listing first loads rows held by the user directly. It then
 * appends rows held by the user's roles in the given organization, which it looks up through
 * RoleUserService.
 */
package com.calrenor.kduck.module.authority.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.DeleteBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.authority.service.Authority;
import com.calrenor.kduck.module.authority.service.AuthorityService;
import com.calrenor.kduck.module.role.service.RoleUser;
import com.calrenor.kduck.module.role.service.RoleUserService;
import com.calrenor.kduck.service.DefaultService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 授权维护实现
 */
@Service
public class AuthorityServiceImpl extends DefaultService implements AuthorityService {

    @Autowired
    private RoleUserService roleUserService;

    @Override
    public void delete(String holderType, String[] authIds, String[] holderIds) {
        // The map keys are the placeholder names that the where clause below refers to by string.
        // A key renamed here must also be renamed in the conditions.
        Map<String, Object> paramMap = ParamMap.create("holderType", holderType).set("authIds", authIds).set("holderIds", holderIds).toMap();
        DeleteBuilder deleteBuilder = new DeleteBuilder(super.getEntityDef(TABLE_AUTHORITY), paramMap);
        deleteBuilder.where().and("HOLDER_TYPE", ConditionBuilder.ConditionType.EQUALS, "holderType")
                .and("MENU_RES_ID", ConditionBuilder.ConditionType.IN, "authIds")
                .and("HOLDER_ID", ConditionBuilder.ConditionType.IN, "holderIds");
        super.executeUpdate(deleteBuilder.build());
    }

    @Override
    public void deleteByAuthIds(String[] authIds) {
        // Removes every authority row whose menu resource id is in authIds, whatever the holder
        // type or holder id.
        super.delete(TABLE_AUTHORITY, Authority.MENU_RES_ID, authIds);
    }

    @Override
    public List<Authority> listAllAuthority(String userId, String orgId, boolean withRoles) {
        // Rows held directly by the user come first, and any role rows are appended after them.
        List<Authority> authorities = listByHolders(HOLDER_TYPE_USER, new String[]{userId});
        if (withRoles) {
            // 用户在机构下所任角色持有的授权；没有角色时不查询，空的id列表不成为条件
            String[] roleIds = roleUserService.getUserRoles(userId, orgId).stream().map(RoleUser::getRoleId).toArray(String[]::new);
            if (roleIds.length > 0) {
                // Role holders are matched by the literal holder type "role".
                authorities.addAll(listByHolders("role", roleIds));
            }
        }
        return authorities;
    }

    /**
     * Selects authority rows whose holder type equals holderType and whose holder id is in
     * holderIds, and maps each row into an Authority bean.
     */
    private List<Authority> listByHolders(String holderType, String[] holderIds) {
        Map<String, Object> paramMap = ParamMap.create("holderType", holderType).set("holderIds", holderIds).toMap();
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_AUTHORITY), paramMap);
        builder.where("HOLDER_TYPE", ConditionBuilder.ConditionType.EQUALS, "holderType")
                .and("HOLDER_ID", ConditionBuilder.ConditionType.IN, "holderIds");
        return super.listForBean(builder.build(), Authority::new);
    }
}
