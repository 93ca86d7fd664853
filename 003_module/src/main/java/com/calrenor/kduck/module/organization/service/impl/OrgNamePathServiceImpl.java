/*
 * Builds and caches the slash-separated name path of every organization, such as
 * group/company/department. The first call after a cache miss loads all organizations, indexes
 * them by id and walks each one's parent links to prefix the ancestor names. The finished
 * id-to-path map is stored under CACHE_KEY, and later calls return the cached map directly.
 * Single-org lookups always go through the whole cached map.
 */
package com.calrenor.kduck.module.organization.service.impl;

import com.calrenor.kduck.cache.CacheHelper;
import com.calrenor.kduck.module.organization.dao.query.OrganizationQuery;
import com.calrenor.kduck.module.organization.service.OrgNamePathService;
import com.calrenor.kduck.module.organization.service.Organization;
import com.calrenor.kduck.service.DefaultService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 机构名称路径实现：由各机构沿上级机构的名称拼成，首次使用时计算并缓存
 */
@Service
public class OrgNamePathServiceImpl extends DefaultService implements OrgNamePathService {

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, String> getPathNameCache() {
        // The cached value is the complete map for all organizations, so one cache read answers
        // every lookup.
        Map<String, String> pathNames = CacheHelper.get(CACHE_KEY, Map.class);
        if (pathNames == null) {
            // 没有条件时查询全部机构
            List<Organization> orgs = super.listForBean(super.getQuery(OrganizationQuery.class, new HashMap<>()), Organization::new);
            Map<String, Organization> orgMap = new HashMap<>();
            // Index by id so each parent step is a map lookup; with duplicate ids the last row
            // loaded wins.
            orgs.forEach(org -> orgMap.put(org.getOrgId(), org));
            pathNames = new HashMap<>();
            for (Organization org : orgs) {
                String pathName = org.getOrgName();
                // Walks upward, prefixing each ancestor's name. For example, C with parent B and B
                // with parent A gives "A/B/C". Parent links must not form a cycle, or this loop
                // never ends.
                for (Organization parent = orgMap.get(org.getParentId()); parent != null; parent = orgMap.get(parent.getParentId())) {
                    // A parent id not found among the loaded organizations ends the walk, so such
                    // an organization's path is just its own name.
                    pathName = parent.getOrgName() + "/" + pathName;
                }
                pathNames.put(org.getOrgId(), pathName);
            }
            // Stored only after the whole map is built, so a reader never sees a partly filled map
            // through the cache.
            CacheHelper.put(CACHE_KEY, pathNames);
        }
        return pathNames;
    }

    @Override
    public String getPathNameFromCache(String orgId) {
        // Returns null for an id with no loaded organization, including a null id.
        return getPathNameCache().get(orgId);
    }
}
