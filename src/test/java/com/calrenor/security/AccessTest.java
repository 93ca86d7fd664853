/*
 * Checks request security in two ways. Through MockMvc, a request with no bearer or an unknown
 * bearer gets 401, while "admin" gets through to a 404 for an unmapped path. BoeRoleAccessVoter is
 * also called directly with plain role attributes and with hasRole expression attributes, denying
 * a user without ROLE_AUDITOR and granting one with it.
 */
package com.calrenor.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.access.AccessDecisionVoter.ACCESS_DENIED;
import static org.springframework.security.access.AccessDecisionVoter.ACCESS_GRANTED;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.auth.AuthUserInfo;
import com.calrenor.kduck.module.user.service.User;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.expression.DefaultWebSecurityExpressionHandler;
import org.springframework.security.web.access.expression.ExpressionBasedFilterInvocationSecurityMetadataSource;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationToken;
import org.springframework.security.web.util.matcher.AnyRequestMatcher;
import org.springframework.test.web.servlet.MockMvc;

@ServiceTest
class AccessTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private BoeRoleAccessVoter voter;

    @AfterEach
    void signOut() {
        // signIn puts the authentication into the thread's security context, and clearing it keeps
        // one test's user from leaking into the next.
        SecurityContextHolder.clearContext();
    }

    @Test
    void requestWithoutSignedInUserIsRefused() throws Exception {
        mockMvc.perform(get("/no-such-page")).andExpect(status().isUnauthorized());
        // The bearer "nobody" is not recognized, so it gets the same 401 as no header at all.
        mockMvc.perform(get("/no-such-page").header("Authorization", "Bearer nobody")).andExpect(status().isUnauthorized());
    }

    @Test
    void signedInRequestPasses() throws Exception {
        // A 404 rather than 401 shows the request was authenticated and reached dispatch, where no
        // handler matched.
        mockMvc.perform(get("/no-such-page").header("Authorization", "Bearer admin")).andExpect(status().isNotFound());
    }

    private static Authentication signIn(String... roles) {
        // The principal wraps a User with only userId "u1" and null credentials, and each role
        // string becomes a granted authority.
        Authentication user = new PreAuthenticatedAuthenticationToken(new AuthUserInfo(new User(Map.of("userId", "u1"))), null,
                List.of(roles).stream().map(SimpleGrantedAuthority::new).toList());
        SecurityContextHolder.getContext().setAuthentication(user);
        return user;
    }

    @Test
    void aConfiguredRoleIsRequiredOfTheSignedInUser() {
        FilterInvocation request = new FilterInvocation("/manage/menu/list", "GET");
        Collection<ConfigAttribute> role = SecurityConfig.createList("ROLE_AUDITOR");
        // The expression attributes are built from a metadata source that maps any request to
        // hasRole('AUDITOR'). The default expression handler prefixes "ROLE_", so the authority
        // ROLE_AUDITOR satisfies it.
        Collection<ConfigAttribute> expression = new ExpressionBasedFilterInvocationSecurityMetadataSource(new LinkedHashMap<>(
                Map.of(AnyRequestMatcher.INSTANCE, SecurityConfig.createList("hasRole('AUDITOR')"))),
                new DefaultWebSecurityExpressionHandler()).getAttributes(request);
        Authentication user = signIn();
        // With no authorities, both attribute forms are denied, and the voter gives the same
        // answer for either form.
        assertEquals(List.of(ACCESS_DENIED, ACCESS_DENIED), List.of(voter.vote(user, request, role), voter.vote(user, request, expression)));
        Authentication auditor = signIn("ROLE_AUDITOR");
        assertEquals(List.of(ACCESS_GRANTED, ACCESS_GRANTED), List.of(voter.vote(auditor, request, role), voter.vote(auditor, request, expression)));
    }
}
