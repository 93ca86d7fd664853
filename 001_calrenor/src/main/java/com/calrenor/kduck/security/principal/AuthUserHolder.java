/*
 * Looks up the principal in Spring Security's thread-bound context and returns it only if it is an
 * AuthUserInfo.
 */
package com.calrenor.kduck.security.principal;

import com.calrenor.kduck.auth.AuthUserInfo;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 从安全上下文中取得当前登录用户
 */
public final class AuthUserHolder {

    private AuthUserHolder() {
    }

    /**
     * 未登录（或匿名访问）时为null
     */
    public static AuthUserInfo getAuthUser() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // Anonymous authentication carries a String principal, so the instanceof test yields null
        // in that case.
        if (authentication != null && authentication.getPrincipal() instanceof AuthUserInfo) {
            return (AuthUserInfo) authentication.getPrincipal();
        }
        return null;
    }
}
