/*
 * Password recovery and change against the account table, with verification codes held in the
 * cache. A reset runs in order: find the user by account name, list the channels the user can
 * receive on, send a six-digit code to one channel, then verify it and reset the password. Codes
 * are cached per user together with an expiry time and are removed only on a successful reset.
 * Passwords arrive already hashed and are compared and stored as given, and each save stamps
 * lastModifyTime for the expiry check.
 */
package com.calrenor.kduck.module.password.service.impl;

import com.calrenor.kduck.cache.CacheHelper;
import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.module.password.service.CipherResetService;
import com.calrenor.kduck.module.password.service.ResetType;
import com.calrenor.kduck.module.useraccount.service.UserAccountService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.ValueMap;
import com.kcloud.ms.authentication.baseaccount.service.config.AccountSecurityConfig;
import com.kcloud.ms.message.MessageSender;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 找回与修改密码的实现。密码存于账号表K_ACCOUNT的PASSWORD列，一个用户的全部账号同一密码；验证码存于进程内缓存，过期时间取自账号安全配置
 */
@Service
public class CipherResetServiceImpl extends DefaultService implements CipherResetService {

    /**
     * Account table holding the password and lastModifyTime columns.
     */
    private static final String TABLE_ACCOUNT = "K_ACCOUNT";

    /**
     * Prefix that is completed with the user id, so each user has at most one pending code and a
     * new sendCode replaces the old one.
     */
    private static final String CODE_CACHE_KEY = "cipherreset.code.";

    /**
     * One shared generator for all code generation.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Supplies the code lifetime in minutes, the password lifetime in days, the strength rule and
     * the authentication scenes.
     */
    @Autowired
    private AccountSecurityConfig accountSecurityConfig;

    /**
     * Delivers the code text to a channel and address.
     */
    @Autowired
    private MessageSender messageSender;

    @Override
    public String getUserByCredentialName(String credentialName) {
        // Blank names return null without a query. Otherwise the first matching row of the
        // user-account view supplies the userId.
        ValueMap account = getByColumn(UserAccountService.VIEW_USER_ACCOUNT_NAME, "ACCOUNT_NAME", credentialName);
        return account == null ? null : account.getValueAsString("userId");
    }

    @Override
    public ResetType[] getResetTypes(String userId) {
        // Looks up the user by the USER_ID column of the user-account view. A blank id or unknown
        // user gives a null row.
        ValueMap user = getByColumn(UserAccountService.VIEW_USER_ACCOUNT_NAME, "USER_ID", userId);
        List<ResetType> resetTypes = new ArrayList<>();
        // Phone is always checked before email, so the result order is stable. The channel name is
        // also the field name read from the user row.
        for (String receiveType : new String[]{RECEIVE_TYPE_PHONE, RECEIVE_TYPE_EMAIL}) {
            String receiveNumber = user == null ? null : user.getValueAsString(receiveType);
            // A channel with a blank or missing address is left out, so a user with neither gets
            // an empty array.
            if (StringUtils.hasText(receiveNumber)) {
                resetTypes.add(new ResetType(receiveType, receiveNumber));
            }
        }
        return resetTypes.toArray(new ResetType[0]);
    }

    @Override
    public void sendCode(String userId, String receiveType) {
        String receiveNumber = null;
        // Each channel appears at most once in getResetTypes, so at most one entry can match.
        for (ResetType resetType : getResetTypes(userId)) {
            if (resetType.getReceiveType().equals(receiveType)) {
                receiveNumber = resetType.getReceiveNumber();
            }
        }
        // Also reached for a null or unknown receiveType. The message names email only when email
        // was asked for, and names phone in every other case.
        if (receiveNumber == null) {
            throw new IllegalArgumentException("用户没有可接收验证码的" + (RECEIVE_TYPE_EMAIL.equals(receiveType) ? "邮箱" : "手机号"));
        }
        // nextInt(1000000) gives 0 to 999999, and %06d pads it to six digits; for example, 4821
        // becomes "004821".
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        int minutes = accountSecurityConfig.getCodeExpireMinutes();
        // The expiry is an absolute epoch time in milliseconds. For example, with a 5-minute
        // setting it is the current time plus 300000.
        CacheHelper.put(CODE_CACHE_KEY + userId, ParamMap.create("code", code)
                .set("expireTime", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes)).toMapBean(ValueMap::new));
        // The message quotes the same minute count used to compute the expiry.
        messageSender.send(receiveType, receiveNumber, "您的验证码为" + code + "，" + minutes + "分钟内有效。");
    }

    @Override
    public boolean verifyCode(String userId, String code) {
        // Checking does not remove the code, so it stays usable until it expires or a reset
        // succeeds.
        return codeError(userId, code) == null;
    }

    @Override
    public void resetPassword(String userId, String password, String code) {
        // Any code error stops the reset before anything is written.
        String error = codeError(userId, code);
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        // Removed before the password is saved, so the same code cannot be used for a second
        // reset.
        CacheHelper.evict(CODE_CACHE_KEY + userId);
        savePassword(userId, password);
    }

    @Override
    public Integer[] getAuthenticationScene() {
        return accountSecurityConfig.getAuthenticationScene();
    }

    @Override
    public AccountSecurityConfig.PasswordStrength getPasswordRule() {
        return accountSecurityConfig.getPasswordStrength();
    }

    @Override
    public boolean needModifyPassword(String userId) {
        // Uses the first account row for the user; with no account the answer is false.
        ValueMap account = getByColumn(TABLE_ACCOUNT, "USER_ID", userId);
        if (account == null) {
            return false;
        }
        Date lastModifyTime = account.getValueAsDate("lastModifyTime");
        Integer expireDays = accountSecurityConfig.getPasswordExpireDays();
        // Reads as: never modified, or a positive lifetime has run out. A null or non-positive
        // expireDays never forces a change. For example, with 90 days and a last change 91 days
        // ago the result is true.
        return lastModifyTime == null || expireDays != null && expireDays > 0
                && lastModifyTime.getTime() + TimeUnit.DAYS.toMillis(expireDays) < System.currentTimeMillis();
    }

    @Override
    public void updatePassword(String userId, String oldPassword, String newPassword) {
        // Only the first account row of the user is read to check the old password.
        ValueMap account = getByColumn(TABLE_ACCOUNT, "USER_ID", userId);
        if (account == null) {
            throw new IllegalArgumentException("账号不存在");
        }
        String password = account.getValueAsString("password");
        // Exact string match on the stored hash. A null stored password always fails, even if
        // oldPassword is null.
        if (password == null || !password.equals(oldPassword)) {
            throw new IllegalArgumentException("旧密码错误");
        }
        savePassword(userId, newPassword);
    }

    /**
     * 错误或过期时返回提示，否则返回null
     */
    private String codeError(String userId, String code) {
        // A null entry means no code was sent, it was already used, or the cache lost it; each
        // case is reported as a wrong code.
        ValueMap sent = CacheHelper.get(CODE_CACHE_KEY + userId, ValueMap.class);
        // A null code never matches. A wrong code is reported before expiry is checked, so an
        // expired code that also differs reads as wrong.
        if (sent == null || !sent.getValueAsString("code").equals(code)) {
            return "验证码错误";
        }
        // A code is valid up to and including its expiry millisecond.
        if (sent.getValueAsLong("expireTime") < System.currentTimeMillis()) {
            return "验证码已过期";
        }
        return null;
    }

    private void savePassword(String userId, String password) {
        // The update is keyed by userId, not by account id. Setting lastModifyTime to now restarts
        // the clock that needModifyPassword checks.
        super.update(TABLE_ACCOUNT, "userId", ParamMap.create("userId", userId).set("password", password).set("lastModifyTime", new Date()).toMap());
    }

    /**
     * column等于value的第一行；value为空时为null
     */
    private ValueMap getByColumn(String entityCode, String column, String value) {
        // Guards every lookup, so a blank name or id yields not-found instead of a query with an
        // empty condition.
        if (!StringUtils.hasText(value)) {
            return null;
        }
        // column is the database column name; the value is bound under the parameter name "value",
        // which the condition below refers to.
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(entityCode), ParamMap.create("value", value).toMap());
        builder.where(column, ConditionBuilder.ConditionType.EQUALS, "value");
        return super.get(builder.build());
    }
}
