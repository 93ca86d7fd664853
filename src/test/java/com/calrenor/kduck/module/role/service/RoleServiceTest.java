/*
 * Exercises the role and role-user services against the database in the Spring test context. Each
 * test builds its own rows from a tag taken from the nanosecond clock, so the unique name and code
 * checks on save don't trip across tests or reruns. Roles are created through RoleService, while
 * users, accounts, organizations and memberships are inserted with plain SQL. Results are checked
 * through the services, through raw counts, or through the menu tree endpoint called with MockMvc
 * and a bearer header.
 */
package com.calrenor.kduck.module.role.service;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.module.menu.service.Menu;
import com.calrenor.kduck.module.menu.service.MenuResourceService;
import com.calrenor.kduck.module.menu.service.MenuService;
import com.calrenor.kduck.service.Page;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@ServiceTest
class RoleServiceTest {

    @Autowired
    private RoleService roleService;

    @Autowired
    private RoleUserService roleUserService;

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Autowired
    private MenuService menuService;

    @Autowired
    private MenuResourceService menuResourceService;

    @Autowired
    private MockMvc mockMvc;

    private String tag() {
        // Every role name, code, user id and org id in a test derives from this value, so two
        // calls never return the same tag unless the clock repeats.
        return "r5" + System.nanoTime();
    }

    private Role role(String tag, int roleType) {
        // Name and code both derive from the tag. For example, tag "r5123" gives name "角色r5123"
        // and code "coder5123", and a role made from "b" + tag gets code "codeb" + tag, which
        // later tests use to look roles up by code.
        return roleService.save("角色" + tag, "code" + tag, roleType, null);
    }

    /**
     * 用户及其账号（账号名同用户id），所属部门为orgId
     */
    private String user(String tag, String orgId) {
        // The user id is reused as the user name, account id, account name and ORG_USER_ID, and
        // the org id is reused as its own name and data path. This is why later assertions expect
        // the user name and account name to equal the id.
        Map<String, String> p = Map.of("id", tag, "org", orgId);
        jdbc.update("INSERT INTO K_USER (USER_ID, USER_NAME) VALUES (:id, :id)", p);
        jdbc.update("INSERT INTO K_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_NAME, ACCOUNT_STATE) VALUES (:id, :id, :id, 1)", p);
        jdbc.update("INSERT INTO K_ORGANIZATION (ORG_ID, ORG_NAME, DATA_PATH) VALUES (:org, :org, :org)", p);
        jdbc.update("INSERT INTO K_ORGANIZATION_USER (ORG_USER_ID, ORG_ID, USER_ID, USER_TYPE) VALUES (:id, :org, :id, 1)", p);
        return tag;
    }

    private int count(String sql, String id) {
        // The SQL passed in must have exactly one :id placeholder and return a single integer.
        return jdbc.queryForObject(sql, Map.of("id", id), Integer.class);
    }

    @Test
    void roleMaintenance() {
        String tag = tag();
        Role role = role(tag, Role.SYSTEM_ROLE);
        assertEquals("角色" + tag, roleService.getByCode("code" + tag).getRoleName());
        // Saving the same tag again repeats both name and code, and the expected message is the
        // name one. The next assertion changes only the name, so that the code check is the one
        // reported.
        assertEquals("保存失败，角色名称已存在，请重新输入", assertThrows(RuntimeException.class, () -> role(tag, Role.SYSTEM_ROLE)).getMessage());
        assertEquals("保存失败，角色编码已存在，请重新输入",
                assertThrows(RuntimeException.class, () -> roleService.save("其它" + tag, "code" + tag, 2, null)).getMessage());

        Role edit = new Role();
        edit.setRoleName("改名" + tag);
        // The edit object carries only a name, and the code is expected unchanged afterwards, so
        // fields left unset in the edit object are not overwritten.
        roleService.updateById(edit, role.getRoleId());
        roleService.updateEnable(role.getRoleId(), false);
        Role stored = roleService.getRole(role.getRoleId());
        assertEquals("改名" + tag, stored.getRoleName());
        assertEquals("code" + tag, stored.getRoleCode());
        assertEquals(Role.ENABLED_NO, stored.getEnabled());
        // An unknown code yields a Role with a null id rather than null itself, so callers must
        // test getRoleId.
        assertNull(roleService.getByCode("none" + tag).getRoleId());

        // 内置角色默认不在列表中，按角色类型查询时列出
        Role builtIn = role("b" + tag, Role.BUILT_IN_ROLE);
        RoleQuery query = new RoleQuery();
        // The filter is just the bare tag, yet it would fit both "code" + tag and "codeb" + tag,
        // so it is a partial match. The default listing still returns only the system role, and
        // the built-in one appears only once its type is asked for.
        query.setRoleCode(tag);
        assertEquals(List.of(role.getRoleId()), roleService.listRole(query, null).stream().map(Role::getRoleId).collect(Collectors.toList()));
        query.setRoleType(Role.BUILT_IN_ROLE);
        assertEquals(List.of(builtIn.getRoleId()), roleService.listRole(query, null).stream().map(Role::getRoleId).collect(Collectors.toList()));
        query.setRoleType(null);
        // The role was disabled above and the built-in role is excluded again once the type filter
        // is cleared, so nothing enabled remains.
        query.setEnabled(Role.ENABLED_YES);
        assertTrue(roleService.listRole(query, null).isEmpty());
    }

    @Test
    void deleteIsRefusedWhileUsersHoldTheRoleAndRemovesItsGrants() {
        String tag = tag();
        String roleId = role(tag, Role.SYSTEM_ROLE).getRoleId();
        // A grant row for the role is inserted positionally. The HOLDER_ID counts below track
        // whether deleting the role clears it.
        jdbc.update("INSERT INTO K_AUTHORITY VALUES (:id, 'role', :id, 'res')", Map.of("id", roleId));
        // The user id here is the bare tag with no K_USER row, and the link is still saved and
        // later found by getRoleUserId.
        roleUserService.saveRoleUser(new String[]{roleId}, new String[]{tag});

        // While a user holds the role, the delete throws and the grant row is left in place.
        assertThrows(RuntimeException.class, () -> roleService.removeById(new String[]{roleId}));
        assertEquals(1, count("SELECT COUNT(*) FROM K_AUTHORITY WHERE HOLDER_ID = :id", roleId));

        roleUserService.removeById(new String[]{roleUserService.getRoleUserId(roleId, tag)});
        // Once the link is gone, the delete succeeds, getRole returns an empty Role, and the
        // role's grant rows are removed with it.
        roleService.removeById(new String[]{roleId});
        assertNull(roleService.getRole(roleId).getRoleId());
        assertEquals(0, count("SELECT COUNT(*) FROM K_AUTHORITY WHERE HOLDER_ID = :id", roleId));
    }

    @Test
    void roleUsersAreAddedMovedListedAndRemoved() {
        String tag = tag();
        String a = role(tag, Role.SYSTEM_ROLE).getRoleId(), b = role("b" + tag, Role.SYSTEM_ROLE).getRoleId();
        String u1 = user("u1" + tag, "o1" + tag), u2 = user("u2" + tag, "o2" + tag);

        roleUserService.saveRoleUser(new String[]{a}, new String[]{u1});
        // The code resolves to role a, and u1 is already linked to it, yet the count is 2 rather
        // than 3, so an existing pairing is not stored twice.
        roleUserService.saveRoleUser("code" + tag, new String[]{u1, u2});
        assertEquals(2, count("SELECT COUNT(*) FROM K_ROLE_USER WHERE ROLE_ID = :id", a));
        assertThrows(RuntimeException.class, () -> roleUserService.saveRoleUser("none" + tag, new String[]{u1}));
        // An unknown role code and an empty user array are both refused with an exception.
        assertThrows(RuntimeException.class, () -> roleUserService.saveRoleUser(new String[]{a}, new String[0]));

        RoleUserQuery query = new RoleUserQuery();
        query.setRoleId(a);
        Page page = new Page();
        page.setPageSize(1);
        // The page size is 1 with two links, so page.getCount reports 2 while the list holds one
        // row. The expected row is u2, whose link was saved second.
        List<RoleUserModel> users = roleUserService.listRoleUser(query, page);
        assertEquals(2, page.getCount());
        RoleUserModel last = users.get(0);
        assertEquals(List.of(u2, u2, "o2" + tag), List.of(last.getUserName(), last.getAccountName(), last.getOrgName()));

        // Moving a link to role b keeps its role-user id, so the same id is found under b and no
        // longer under a.
        roleUserService.updateRoleUser(last.getRoleUserId(), b);
        assertEquals(last.getRoleUserId(), roleUserService.getRoleUserId(b, u2));
        assertNull(roleUserService.getRoleUserId(a, u2));
        assertEquals("角色b" + tag, roleUserService.listRoleUsers(new String[]{last.getRoleUserId()}).get(0).getRoleName());

        roleUserService.removeById(new String[]{last.getRoleUserId()});
        query.setRoleId(b);
        assertTrue(roleUserService.listRoleUser(query, null).isEmpty());
    }

    @Test
    void userRolesFollowTheScopeOfTheRoleUser() {
        String tag = tag();
        String roleId = role(tag, Role.SYSTEM_ROLE).getRoleId();
        String userId = user(tag, "own" + tag);

        // With an explicit org list, the role applies only in those organizations and not in the
        // user's own department.
        roleUserService.saveRoleUserScope(new String[]{roleId}, new String[]{userId}, new String[]{"o1" + tag, "o2" + tag});
        assertEquals(roleId, roleUserService.getUserRoles(userId, "o2" + tag).get(0).getRoleId());
        assertTrue(roleUserService.getUserRoles(userId, "own" + tag).isEmpty());

        // 不给机构时范围替换为用户所属部门
        roleUserService.saveRoleUserScope(new String[]{roleId}, new String[]{userId});
        assertEquals("角色" + tag, roleUserService.getUserRoles(userId, "own" + tag).get(0).getRoleName());
        // o2 no longer yields the role, so the second save replaces the earlier scope rather than
        // adding to it.
        assertTrue(roleUserService.getUserRoles(userId, "o2" + tag).isEmpty());

        roleUserService.removeById(new String[]{roleUserService.getRoleUserId(roleId, userId)});
        // Removing the role-user link also deletes its K_SCOPE rows.
        assertEquals(0, count("SELECT COUNT(*) FROM K_SCOPE WHERE ORG_ID = :id", "own" + tag));
    }

    @Test
    void buildInRoleCountsOnlyBuiltInRoles() {
        String tag = tag();
        String builtIn = role(tag, Role.BUILT_IN_ROLE).getRoleId(), business = role("b" + tag, Role.SYSTEM_ROLE).getRoleId();
        roleUserService.saveRoleUser(new String[]{builtIn, business}, new String[]{tag});

        // The result is true only when the given code names a built-in role held by that user. The
        // system role's code gives false, and so does user "1" with the built-in code.
        assertTrue(roleUserService.isBuildInRole(tag, new String[]{"code" + tag}));
        assertFalse(roleUserService.isBuildInRole(tag, new String[]{"codeb" + tag}));
        assertFalse(roleUserService.isBuildInRole("1", new String[]{"code" + tag}));
    }

    @Test
    void grantsOfTheUsersRolesInTheOrganizationShowInTheMenuTree() throws Exception {
        String tag = tag();
        String roleId = role(tag, Role.SYSTEM_ROLE).getRoleId();
        String userId = user(tag, "org" + tag);
        roleUserService.saveRoleUserScope(new String[]{roleId}, new String[]{userId});

        Menu menu = new Menu();
        menu.setMenuName("menu" + tag);
        menuService.addMenu(menu);
        // This depends on a resource operate row with this path already existing, since
        // queryForObject throws when no row matches.
        String operateId = jdbc.queryForObject("SELECT OPERATE_ID FROM K_RESOURCE_OPERATE WHERE OPERATE_PATH = '/manage/menu/list'", Map.of(), String.class);
        menuResourceService.addBatchMenuRes(menu.getMenuId(), new String[]{operateId});
        String menuResId = menuResourceService.listRes(menu.getMenuId()).get(0).getMenuResId();
        // The grant is keyed by the menu resource id, with the role as holder, which is what the
        // tree endpoint reads for the user's roles.
        jdbc.update("INSERT INTO K_AUTHORITY VALUES (:res, 'role', :role, :res)", Map.of("res", menuResId, "role", roleId));

        // In the scope organization the tree's children list exactly this menu resource. In any
        // other organization the user holds no roles, so the data is empty.
        mockMvc.perform(get("/menures/treeByUser").param("orgId", "org" + tag).header("Authorization", "Bearer " + userId))
                .andExpect(jsonPath("$.data[*].children[*].id").value(contains(menuResId)));
        mockMvc.perform(get("/menures/treeByUser").param("orgId", "other" + tag).header("Authorization", "Bearer " + userId))
                .andExpect(jsonPath("$.data").value(empty()));
    }
}
