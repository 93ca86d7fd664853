package com.calrenor.kduck.module.password.service;

import com.kcloud.ms.authentication.baseaccount.service.config.AccountSecurityConfig;

/**
 * 找回与修改密码。密码均为客户端算出的md5串，服务按原样比对与保存
 */
public interface CipherResetService {

    /**
     * 发送方式：手机
     */
    String RECEIVE_TYPE_PHONE = "phone";

    /**
     * 发送方式：邮箱
     */
    String RECEIVE_TYPE_EMAIL = "email";

    /**
     * 根据账号名获取用户id，没有该账号时为null
     *
     * @param credentialName 账号名
     */
    String getUserByCredentialName(String credentialName);

    /**
     * 用户可以接收验证码的方式：有手机号时为手机，有邮箱时为邮箱
     *
     * @param userId
     */
    ResetType[] getResetTypes(String userId);

    /**
     * 生成验证码并发到用户的手机或邮箱
     *
     * @param userId
     * @param receiveType phone或email
     */
    void sendCode(String userId, String receiveType);

    /**
     * 验证码是否正确且未过期
     *
     * @param userId
     * @param code
     */
    boolean verifyCode(String userId, String code);

    /**
     * 凭验证码重置密码，验证码随之失效
     *
     * @param userId
     * @param password md5密码
     * @param code     验证码
     */
    void resetPassword(String userId, String password, String code);

    /**
     * 认证场景
     */
    Integer[] getAuthenticationScene();

    /**
     * 密码强度规则，由客户端对明文密码校验
     */
    AccountSecurityConfig.PasswordStrength getPasswordRule();

    /**
     * 密码从未修改过，或距上次修改已超过密码有效天数时需要修改
     *
     * @param userId
     */
    boolean needModifyPassword(String userId);

    /**
     * 凭旧密码修改密码
     *
     * @param userId
     * @param oldPassword 旧密码md5
     * @param newPassword 新密码md5
     */
    void updatePassword(String userId, String oldPassword, String newPassword);
}
