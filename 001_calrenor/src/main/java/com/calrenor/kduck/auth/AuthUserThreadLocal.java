/*
 * Static facade that reads the current user from the Spring Security context through
 * AuthUserHolder, without storing anything per thread itself.
 */
package com.calrenor.kduck.auth;

import com.calrenor.kduck.security.principal.AuthUserHolder;

/**
 * 当前请求线程的登录用户信息
 */
public final class AuthUserThreadLocal {

    private AuthUserThreadLocal() {
    }

    /**
     * 未登录时为null
     */
    public static AuthUserInfo getAuthUserInfo() {
        return AuthUserHolder.getAuthUser();
    }
}
