package com.calrenor.kduck.module.user.threeuser.service;

/**
 * 三员类型，名称即三员角色的编码
 */
public enum ThreeUserType {
    /**
     * 安全审计员
     */
    SECURITY_AUDITOR,
    /**
     * 安全保密员
     */
    SECURITY_SECRET,
    /**
     * 系统管理员
     */
    SYSTEM_MANAGER
}
