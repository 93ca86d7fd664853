package com.calrenor.kduck.module.organization.service;

import java.util.List;

/**
 * 机构用户
 */
public interface OrgUserService {

    /**
     * 获取用户所在的机构，每行含机构（orgId、orgName）与用户（userId等）的字段
     *
     * @param userIds
     * @return
     */
    List<Organization> listByUserIds(String[] userIds);
}
