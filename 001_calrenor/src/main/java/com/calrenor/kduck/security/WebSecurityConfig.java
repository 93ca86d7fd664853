package com.calrenor.kduck.security;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDecisionVoter;
import org.springframework.security.access.vote.AffirmativeBased;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.AuthenticationConverter;
import org.springframework.security.web.authentication.AuthenticationFilter;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter;

/**
 * Web访问控制：登录由登录服务给出的AuthenticationConverter完成；/cipherreset/** 供无法登录的用户使用，不做限制，
 * 其余请求交由RoleAccessVoter投票，未登录时返回401，被拒绝时返回403
 */
@Configuration
public class WebSecurityConfig {

    @Bean
    @Order(1)
    public SecurityFilterChain openFilterChain(HttpSecurity http, AuthenticationConverter signIn) throws Exception {
        // Order 1 matters: this chain must be checked before the catch-all chain, or /cipherreset
        // requests would go through voting.
        signIn(http.antMatcher("/cipherreset/**"), signIn).authorizeRequests().anyRequest().permitAll();
        return http.build();
    }

    @Bean
    @Order(2)
    public SecurityFilterChain roleFilterChain(HttpSecurity http, AuthenticationConverter signIn, List<RoleAccessVoter> voters) throws Exception {
        signIn(http, signIn).authorizeRequests().anyRequest().authenticated()
                .accessDecisionManager(new AffirmativeBased(new ArrayList<AccessDecisionVoter<?>>(voters)));
        return http.build();
    }

    private HttpSecurity signIn(HttpSecurity http, AuthenticationConverter signIn) throws Exception {
        // The manager returns the converter's Authentication unchanged, so the converter alone
        // decides the principal; a null conversion leaves the request unauthenticated.
        AuthenticationFilter filter = new AuthenticationFilter((AuthenticationManager) authentication -> authentication, signIn);
        // A no-op success handler lets the request continue down the chain instead of being
        // redirected.
        filter.setSuccessHandler((request, response, authentication) -> { });
        return http.csrf().disable()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                .exceptionHandling().authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED)).and()
                .addFilterAt(filter, AbstractPreAuthenticatedProcessingFilter.class);
    }
}
