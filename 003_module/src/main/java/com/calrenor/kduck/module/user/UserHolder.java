/*
 * Reads the authenticated user bound to the calling thread through AuthUserThreadLocal, so it sees
 * only a login attached to that thread.
 */
package com.calrenor.kduck.module.user;

import com.calrenor.kduck.auth.AuthUserInfo;
import com.calrenor.kduck.auth.AuthUserThreadLocal;

/**
 * 当前请求的登录用户
 */
public final class UserHolder {

    private UserHolder() {
    }

    /**
     * 未登录时为null
     */
    public static String getUserId() {
        AuthUserInfo authUserInfo = AuthUserThreadLocal.getAuthUserInfo();
        return authUserInfo == null ? null : authUserInfo.getUser().getUserId();
    }
}
