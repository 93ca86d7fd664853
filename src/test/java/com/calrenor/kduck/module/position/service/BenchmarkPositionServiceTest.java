/*
 * Takes benchmark positions through the service under a fresh organization type. It adds two,
 * rejects a duplicate name, reorders them, copies one into an organization, renames it, lists the
 * organization's posts and holders, and deletes the other. The copied post follows the benchmark's
 * rename. The receiving organization is inserted by SQL.
 */
package com.calrenor.kduck.module.position.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.service.ValueMap;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

@ServiceTest
class BenchmarkPositionServiceTest {

    @Autowired
    private BenchmarkPositionService benchmarkPositionService;

    @Autowired
    private PositionService positionService;

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * The service sets the generated benchmark id on the object it is given, and that id is
     * returned.
     */
    private String add(String name, String type) throws Exception {
        BenchmarkPosition benchmark = new BenchmarkPosition();
        benchmark.setPositionName(name);
        benchmark.setOrganizationType(type);
        benchmarkPositionService.addBenchmarkPosition(benchmark);
        return benchmark.getBenchmarkId();
    }

    /**
     * Keeps the service's order, which the ordering assertions depend on.
     */
    private List<String> names(BenchmarkPositionQuery query) {
        return benchmarkPositionService.listBenchmarkPosition(query, null).stream().map(BenchmarkPosition::getPositionName).collect(Collectors.toList());
    }

    @Test
    void benchmarkPostsAreKeptOrderedAndGivenToOrganizations() throws Exception {
        String type = "bt" + System.nanoTime(), org = type + "o";
        jdbc.update("INSERT INTO K_ORGANIZATION (ORG_ID, ORG_NAME, ORG_CODE) VALUES (:o, :o, 'OC')", Map.of("o", org));
        String a = add("甲", type), b = add("乙", type);
        // A second 甲 under the same organization type throws.
        assertThrows(Exception.class, () -> add("甲", type));
        BenchmarkPositionQuery query = new BenchmarkPositionQuery();
        query.setOrganizationType(type);
        // 乙, added second, is listed before 甲 until updateOrder(a, b) moves 甲 ahead.
        assertEquals(List.of("乙", "甲"), names(query));
        benchmarkPositionService.updateOrder(a, b);
        assertEquals(List.of("甲", "乙"), names(query));

        // The first copy creates one post; repeating the copy into the same organization creates
        // none.
        assertEquals(1, benchmarkPositionService.copyBenchmarkPosition(a, new String[]{org}));
        assertEquals(0, benchmarkPositionService.copyBenchmarkPosition(a, new String[]{org}));
        // Excluding the organization hides the benchmark it already has, which leaves only 乙.
        query.setExcludeOrgId(org);
        assertEquals(List.of("乙"), names(query));

        BenchmarkPosition edit = new BenchmarkPosition();
        edit.setBenchmarkId(a);
        edit.setPositionName("丙");
        benchmarkPositionService.updateBenchmarkPosition(edit);
        assertEquals("丙", benchmarkPositionService.getBenchmarkPosition(a).getPositionName());
        Position post = positionService.listByOrgIds(new String[]{org}).get(0);
        assertEquals("丙", post.getPositionName());

        // The position id fills both key columns, and the third value, '1', is the user id read
        // back below.
        jdbc.update("INSERT INTO K_POSITION_USER VALUES (:id, :id, '1')", Map.of("id", post.getPositionId()));
        List<OrganizaitonPost> orgPosts = benchmarkPositionService.listOrgPost(org);
        assertEquals("OC", orgPosts.get(0).getOrgCode());
        assertEquals("1", ((ValueMap) orgPosts.get(0).getPostUserList().get(0)).getValueAsString("userId"));
        List<ValueMap> orgUsers = benchmarkPositionService.listOrgAndUserByBenchmarkPosition(a);
        // User '1' appears with the name 管理员, paired with the organization name, which here equals
        // its id.
        assertEquals(List.of(org + "/管理员"), orgUsers.stream().map(r -> r.get("orgName") + "/" + r.get("userName")).collect(Collectors.toList()));

        benchmarkPositionService.deleteBenchmarkPosition(new String[]{b});
        // After deletion, get finds nothing and returns null.
        assertNull(benchmarkPositionService.getBenchmarkPosition(b));
    }
}
