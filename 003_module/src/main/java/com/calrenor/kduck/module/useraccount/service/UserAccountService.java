package com.calrenor.kduck.module.useraccount.service;

/**
 * 用户账号
 *
 */
public interface UserAccountService {

    /**
     * 用户账号视图名称
     */
    String VIEW_USER_ACCOUNT_NAME = "v_user_account";
}
