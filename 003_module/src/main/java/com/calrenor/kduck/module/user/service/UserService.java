/*
 * Contract for fetching users by id; TABLE_USER is the entity code queried.
 */
package com.calrenor.kduck.module.user.service;

import java.util.List;

/**
 * 用户
 */
public interface UserService {

    String TABLE_USER = "K_USER";

    /**
     * 根据用户id列表获取用户
     *
     * @param userIds
     * @return
     */
    List<User> listUserByIds(String[] userIds);
}
