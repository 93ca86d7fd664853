package com.calrenor.kduck.module.organization.service;

import java.util.Map;

/**
 * 机构名称路径，如 集团/公司/部门
 */
public interface OrgNamePathService {

    /**
     * 缓存的键，机构变化后清除
     */
    String CACHE_KEY = "orgNamePath";

    /**
     * 获取全部机构的名称路径
     *
     * @return 机构id到名称路径
     */
    Map<String, String> getPathNameCache();

    /**
     * 获取机构的名称路径
     *
     * @param orgId
     * @return
     */
    String getPathNameFromCache(String orgId);
}
