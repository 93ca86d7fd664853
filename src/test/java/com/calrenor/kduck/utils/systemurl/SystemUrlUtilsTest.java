package com.calrenor.kduck.utils.systemurl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.encrypt.EncryptUtil;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

@ServiceTest
class SystemUrlUtilsTest {

    @Autowired
    private SystemUrlUtils systemUrlUtils;

    @Test
    void homeAndPlainForwardLinks() {
        assertEquals("http://localhost:8081/dangjian/#/", systemUrlUtils.getSystemUrl("YWX01"));
        // A path with no query still gets "?&type=outer", with the empty pair left in.
        assertEquals("http://localhost:8081/portal/#/home/page?&type=outer", systemUrlUtils.getSystemUrl("portal", "/home/page"));
        // An existing query is kept, and currentAuthScopeId is placed before type.
        assertEquals("http://localhost:8081/gongjian/#/task/list?id=3&currentAuthScopeId=s1&type=outer",
                systemUrlUtils.getSystemUrl("gongjian", "s1", "/task/list?id=3"));
        // A path without a leading slash is placed under "/index/".
        assertEquals("http://localhost:8081/gongjian/#/index/task/list?currentAuthScopeId=s1&type=outer",
                systemUrlUtils.getSystemUrl("gongjian", "s1", "task/list"));
        // For YWX04, the second argument is a whole URL, passed URL-encoded as the url parameter
        // of the to-do page.
        assertEquals("http://localhost:8081/tuanjian/#/index/toDoProcessing?url=http%3A%2F%2Fx.org%2Fa%3Fb%3D1&type=outer",
                systemUrlUtils.getSystemUrl("YWX04", "http://x.org/a?b=1"));
    }

    @Test
    void tokenLinkEncryptsScopeAndOrgIdWithTheToken() {
        // Each encrypted value is EncryptUtil.HEAD followed by encrypt2Hex of the plain value with
        // the token as key. orgId is rewritten in place, the scope is appended, and the token is
        // added as access_token.
        String scope = EncryptUtil.HEAD + EncryptUtil.encrypt2Hex("scope9", "tok");
        String org = EncryptUtil.HEAD + EncryptUtil.encrypt2Hex("42", "tok");
        assertEquals("http://localhost:8081/qixuan/#/msg/view?orgId=" + org + "&x=1&currentAuthScopeId=" + scope
                + "&access_token=tok&type=outer", systemUrlUtils.getSystemUrl("qixuan", "scope9", "/msg/view?orgId=42&x=1", "tok"));

        // The cipher text is lowercase hex, and the same value gives different text under a
        // different token.
        assertTrue(EncryptUtil.encrypt2Hex("42", "tok").matches("[0-9a-f]+"));
        assertNotEquals(EncryptUtil.encrypt2Hex("42", "tok"), EncryptUtil.encrypt2Hex("42", "other"));

        // For elearning the link has no "#/" route, the scope query value is encrypted the same
        // way, and the token travels as "token".
        String elearning = systemUrlUtils.getSystemUrl("elearning", "ignored", "/course?scope=7", "tok");
        assertTrue(elearning.startsWith("http://localhost:8081/elearning/course?"));
        assertTrue(elearning.contains("scope=" + EncryptUtil.HEAD + EncryptUtil.encrypt2Hex("7", "tok")));
        assertTrue(elearning.contains("token=tok"));
    }

    @Test
    void unknownCodeGivesNull() {
        // YWX02 is not mapped, so its link is null even though YWX01 and YWX04 are.
        assertNull(systemUrlUtils.getSystemUrl("YWX02"));
        assertNull(systemUrlUtils.getSystemUrl("nosuch", "s", "/a", "tok"));
    }
}
