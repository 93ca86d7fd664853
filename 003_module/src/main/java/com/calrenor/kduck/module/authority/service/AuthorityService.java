package com.calrenor.kduck.module.authority.service;

import java.util.List;

/**
 * 授权维护接口。授权id即菜单资源id
 */
public interface AuthorityService {

    String TABLE_AUTHORITY = "K_AUTHORITY";

    /**
     * 持有者类型：用户
     */
    String HOLDER_TYPE_USER = "user";

    /**
     * 删除持有者的授权
     *
     * @param holderType 持有者类型
     * @param authIds    授权id列表，为null时不限
     * @param holderIds  持有者id列表
     */
    void delete(String holderType, String[] authIds, String[] holderIds);

    /**
     * 删除授权id列表的全部授权
     *
     * @param authIds
     */
    void deleteByAuthIds(String[] authIds);

    /**
     * 获取用户在机构下的授权：用户本人持有的授权，以及用户在机构下所任角色持有的授权
     *
     * @param userId
     * @param orgId
     * @param withRoles 是否包括用户所任角色的授权
     * @return
     */
    List<Authority> listAllAuthority(String userId, String orgId, boolean withRoles);
}
