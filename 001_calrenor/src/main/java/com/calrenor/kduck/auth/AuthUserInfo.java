/*
 * Holds the signed-in User and serves as the principal type that AuthUserHolder recognizes in the
 * security context.
 */
package com.calrenor.kduck.auth;

import com.calrenor.kduck.module.user.service.User;

/**
 * 登录用户的信息
 */
public class AuthUserInfo {

    private final User user;

    public AuthUserInfo(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
