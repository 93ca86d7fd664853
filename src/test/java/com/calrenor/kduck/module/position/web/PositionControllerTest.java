/*
 * Covers the position REST endpoints as an admin caller. It adds, renames, orders, copies,
 * tree-lists and deletes posts within organizations, undoes the last add-by-benchmark or copy, and
 * checks that posts with holders cannot be deleted. Organizations and benchmark rows are inserted
 * by SQL with nanoTime-based ids, while posts are created through the endpoints and looked up by
 * name through PositionService. Results are checked through the JSON code, message and data
 * fields.
 */
package com.calrenor.kduck.module.position.web;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.module.position.service.Position;
import com.calrenor.kduck.module.position.service.PositionService;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@ServiceTest
class PositionControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private PositionService positionService;

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * Every request carries the admin bearer token.
     */
    private ResultActions call(MockHttpServletRequestBuilder request) throws Exception {
        return mockMvc.perform(request.header("Authorization", "Bearer admin"));
    }

    /**
     * ORDER_NUM is fixed at 0, and DATA_PATH takes the slash-delimited ancestry the caller builds.
     */
    private void org(String id, String parentId, String dataPath) {
        jdbc.update("INSERT INTO K_ORGANIZATION (ORG_ID, PARENT_ID, ORG_NAME, DATA_PATH, ORDER_NUM) VALUES (:id, :pid, :id, :path, 0)",
                Map.of("id", id, "pid", parentId, "path", dataPath));
    }

    /**
     * Takes the first match, so a missing name ends the test with an exception from get(0).
     */
    private String idOf(String orgId, String name) {
        return positionService.listPosition(Map.of("orgId", orgId, "positionName", name), null).get(0).getPositionId();
    }

    private ResultActions add(String orgId, String name) throws Exception {
        return call(post("/position").param("positionName", name).param("orgId", orgId).param("createUserId", "1"));
    }

    @Test
    void postsOfAnOrganization() throws Exception {
        // p is a root with child c, and o is a separate root used as a copy target.
        String p = "pp" + System.nanoTime(), c = p + "c", o = p + "o";
        org(p, "-1", "/" + p + "/");
        org(c, p, "/" + p + "/" + c + "/");
        org(o, "-1", "/" + o + "/");
        add(c, "甲").andExpect(jsonPath("$.code").value(0));
        // The second 甲 in the same organization returns -1 with 岗位名称重复.
        add(c, "甲").andExpect(jsonPath("$.code").value(-1)).andExpect(jsonPath("$.message").value("岗位名称重复"));
        add(c, "乙");
        // With pageSize 1 only 乙 comes back, while page.count still reports both posts.
        call(get("/position").param("orgId", c).param("pageSize", "1"))
                .andExpect(jsonPath("$.data[*].positionName").value(contains("乙"))).andExpect(jsonPath("$.page.count").value(2));

        String a = idOf(c, "甲"), b = idOf(c, "乙");
        // Renaming 乙 to 甲 collides with the existing name; renaming it to 丙 then succeeds.
        call(put("/position").param("positionId", b).param("positionName", "甲")).andExpect(jsonPath("$.code").value(-1));
        call(put("/position").param("positionId", b).param("positionName", "丙")).andExpect(jsonPath("$.code").value(0));
        // Moving a onto b places 甲 ahead of 丙, as the next listing confirms.
        call(put("/position/updateOrder").param("sourceId", a).param("targetId", b));
        call(get("/position").param("orgId", c)).andExpect(jsonPath("$.data[*].positionName").value(contains("甲", "丙")));

        // False before the copy. It turns true once 甲, only one of the two names, exists in o.
        call(get("/position/existNames").param("destOrgId", o).param("positionNames", "甲", "丁")).andExpect(jsonPath("$.data").value(false));
        call(put("/position/copyPosition").param("destOrgIds", o).param("positionIds", a));
        call(get("/position/existNames").param("destOrgId", o).param("positionNames", "甲", "丁")).andExpect(jsonPath("$.data").value(true));
        call(get("/position").param("orgId", o)).andExpect(jsonPath("$.data[*].positionName").value(contains("甲")));

        // The tree from p nests child organizations and then their posts, titled by post name.
        call(get("/position/treeOrgPost").param("orgId", p))
                .andExpect(jsonPath("$.data[*].id").value(contains(p)))
                .andExpect(jsonPath("$.data[0].children[*].id").value(contains(c)))
                .andExpect(jsonPath("$.data[0].children[0].children[*].title").value(contains("甲", "丙")));

        call(delete("/position").param("positionIds", b)).andExpect(jsonPath("$.code").value(0));
        call(get("/position").param("orgId", c)).andExpect(jsonPath("$.data[*].positionId").value(contains(a)));
    }

    @Test
    void undoRemovesThePostsOfTheLastAddAndCopy() throws Exception {
        String tag = "pu" + System.nanoTime(), a = tag + "a", b = tag + "b", o = tag + "o", q = tag + "q";
        jdbc.update("INSERT INTO K_BENCHMARK_POSITION (BENCHMARK_ID, POSITION_NAME, ORGANIZATION_TYPE) VALUES (:id, :id, 'x')", Map.of("id", tag));
        add(a, "早");
        // One call adds the benchmark post to both a and b; 早 was added earlier and is not part of
        // that batch.
        call(post("/position/addByBenchmark").param("benchmarkIds", tag).param("orgIds", a, b));
        // A second undo still returns 0 and removes nothing more: 早 stays and b stays empty.
        for (int i = 0; i < 2; i++) {
            call(delete("/position/undoLastAdd")).andExpect(jsonPath("$.code").value(0));
            call(get("/position").param("orgId", a)).andExpect(jsonPath("$.data[*].positionName").value(contains("早")));
            call(get("/position").param("orgId", b)).andExpect(jsonPath("$.data").value(empty()));
        }

        // Copies 早 into o and q in one call, which is the batch undoLastCopy removes.
        call(put("/position/copyPosition").param("destOrgIds", o, q).param("positionIds", idOf(a, "早")));
        Map<String, String> held = Map.of("id", idOf(q, "早"));
        // A holder on q's copy makes the whole undo fail, so o's copy is kept too.
        jdbc.update("INSERT INTO K_POSITION_USER VALUES (:id, :id, '1')", held);
        call(delete("/position/undoLastCopy")).andExpect(jsonPath("$.code").value(-1)).andExpect(jsonPath("$.message").value("岗位下有人员，不能删除"));
        call(get("/position").param("orgId", o)).andExpect(jsonPath("$.data[*].positionName").value(contains("早")));
        jdbc.update("DELETE FROM K_POSITION_USER WHERE POSITION_ID = :id", held);
        // Once the holder is gone, undo deletes both copies and leaves the source post in a.
        call(delete("/position/undoLastCopy")).andExpect(jsonPath("$.code").value(0));
        call(get("/position").param("orgId", o)).andExpect(jsonPath("$.data").value(empty()));
        call(get("/position").param("orgId", q)).andExpect(jsonPath("$.data").value(empty()));
        call(get("/position").param("orgId", a)).andExpect(jsonPath("$.data[*].positionName").value(contains("早")));
    }

    @Test
    void benchmarkPostsOfOrganizations() throws Exception {
        String tag = "pb" + System.nanoTime(), c = tag + "c", o = tag + "o";
        jdbc.update("INSERT INTO K_BENCHMARK_POSITION (BENCHMARK_ID, POSITION_NAME, ORGANIZATION_TYPE) VALUES (:id, :id, 'x')", Map.of("id", tag));
        // Each created post records the benchmark id and TYPE_BENCHMARK, as checked on c's post.
        call(post("/position/addByBenchmark").param("benchmarkIds", tag).param("orgIds", c, o)).andExpect(jsonPath("$.code").value(0));
        Position post = positionService.listPosition(Map.of("orgId", c), null).get(0);
        assertEquals(tag, post.getBenchmarkId());
        assertEquals(PositionService.TYPE_BENCHMARK, post.getPositionType());
        // Adding the same benchmark to c again fails, and the message names the post.
        call(post("/position/addByBenchmark").param("benchmarkIds", tag).param("orgIds", c))
                .andExpect(jsonPath("$.code").value(-1)).andExpect(jsonPath("$.message").value("机构下已有同名岗位：" + tag));

        add(o, "自定义");
        // User '1' now holds c's post, which blocks deleting that post and deleting all of c's
        // posts.
        jdbc.update("INSERT INTO K_POSITION_USER VALUES (:id, :id, '1')", Map.of("id", post.getPositionId()));
        call(delete("/position").param("positionIds", post.getPositionId()))
                .andExpect(jsonPath("$.code").value(-1)).andExpect(jsonPath("$.message").value("岗位下有人员，不能删除"));
        call(delete("/position/deletePositionByOrgIds").param("orgIds", c)).andExpect(jsonPath("$.code").value(-1));
        // o has no holders, so this succeeds. Only 自定义 remains afterwards, so the benchmark-based
        // post was the one removed.
        call(delete("/position/deletePositionByOrgIds").param("orgIds", o)).andExpect(jsonPath("$.code").value(0));
        call(get("/position").param("orgId", o)).andExpect(jsonPath("$.data[*].positionName").value(contains("自定义")));
    }
}
