/*
 * Checks that listing org-user accounts joins each user to their account and organization. It
 * inserts one user with an account, a department membership and a part-time organization
 * membership, then queries the service by user ids. A nanoTime-based id keeps each run's rows
 * apart.
 */
package com.calrenor.kduck.module.orguseraccount.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calrenor.ServiceTest;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

@ServiceTest
class OrgUserAccountServiceTest {

    @Autowired
    private OrgUserAccountService orgUserAccountService;

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Test
    void usersComeWithTheirAccountAndDepartment() {
        // Every row key is this id plus a suffix (a, d, p, 1, 2), so one parameter map serves all
        // the inserts.
        String id = "oua" + System.nanoTime();
        Map<String, String> p = Map.of("id", id);
        jdbc.update("INSERT INTO K_USER (USER_ID, USER_NAME) VALUES (:id, '张三')", p);
        jdbc.update("INSERT INTO K_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_NAME) VALUES (:id, :id, :id || 'a')", p);
        jdbc.update("INSERT INTO K_ORGANIZATION (ORG_ID, ORG_NAME) VALUES (:id || 'd', '部门'), (:id || 'p', '兼职机构')", p);
        // 所属部门（USER_TYPE 1）与兼职机构
        jdbc.update("INSERT INTO K_ORGANIZATION_USER (ORG_USER_ID, ORG_ID, USER_ID, USER_TYPE) VALUES "
                + "(:id || '1', :id || 'd', :id, 1), (:id || '2', :id || 'p', :id, 2)", p);

        // The id "none" matches no user and adds no row. With the fifth argument set to 1, only
        // the USER_TYPE 1 department row comes back, and the part-time organization is left out.
        List<OrgUserAccount> accounts = orgUserAccountService.listOrgUserAccount(null, new String[]{id, "none"}, null, null, 1, null);
        assertEquals(List.of(List.of(id, "张三", id + "a", "部门")), accounts.stream()
                .map(a -> List.of(a.get("userId"), a.get("userName"), a.getAccountName(), a.getOrgName())).collect(Collectors.toList()));
        // Without that filter and with the name fragment 张, both memberships come back, one row
        // each.
        assertEquals(2, orgUserAccountService.listOrgUserAccount(null, new String[]{id}, "张", null, null, null).size());
    }
}
