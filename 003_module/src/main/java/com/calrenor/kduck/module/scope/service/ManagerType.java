package com.calrenor.kduck.module.scope.service;

/**
 * 管理者类型，以名称存储
 */
public enum ManagerType {
    /**
     * 角色用户，管理者id为角色用户id
     */
    role_user
}
