/*
 * Drives the password-reset endpoints through MockMvc without logging in. It covers lookup by
 * account name, sending and verifying a one-time code, resetting and updating the password, and
 * deciding when a password must change. Users and accounts are inserted straight into the tables,
 * and the stored password column is read back to see whether a request changed it. The sent code
 * is read from captured console output, and expiry is forced by editing the cached code entry.
 */
package com.calrenor.kduck.module.password.web;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.cache.CacheHelper;
import com.calrenor.kduck.service.ValueMap;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@ServiceTest
@ExtendWith(OutputCaptureExtension.class)
class CipherResetControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /**
     * 不登录调用，params为参数名与值交替
     */
    private ResultActions call(String path, String... params) throws Exception {
        var request = get("/cipherreset/" + path);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mockMvc.perform(request);
    }

    /**
     * 新建用户及其账号（账号名即用户id），lastModify为上次修改密码距今的天数，null为从未修改
     */
    private String user(String phone, String password, Integer lastModify) {
        // The account id and account name both equal the user id, which is why
        // getUserByAccountName is called with the user id. DATEADD subtracts lastModify days from
        // now, so 91 gives a timestamp 91 days back.
        String id = "cr" + System.nanoTime();
        jdbc.update("INSERT INTO K_USER (USER_ID, USER_NAME, PHONE) VALUES (:id, '张三', :phone)", Map.of("id", id, "phone", phone));
        jdbc.update("INSERT INTO K_ACCOUNT (ACCOUNT_ID, USER_ID, ACCOUNT_NAME, PASSWORD, LAST_MODIFY_TIME) VALUES (:id, :id, :id, :password, "
                + "DATEADD(DAY, -CAST(:days AS INTEGER), CURRENT_TIMESTAMP))", new MapSqlParameterSource("id", id).addValue("password", password).addValue("days", lastModify));
        return id;
    }

    /**
     * Reads the database directly, so assertions see the stored state rather than what an endpoint
     * reports.
     */
    private String password(String userId) {
        return jdbc.queryForObject("SELECT PASSWORD FROM K_ACCOUNT WHERE USER_ID = :id", Map.of("id", userId), String.class);
    }

    @Test
    void resetWithTheSentCode(CapturedOutput output) throws Exception {
        // 139 followed by up to eight digits taken from nanoTime, so each run uses its own phone.
        String phone = "139" + System.nanoTime() % 100000000;
        String userId = user(phone, "md5-old", 1);
        call("getUserByAccountName", "accountName", userId).andExpect(jsonPath("$.data").value(userId));
        call("getResetTypes", "userId", userId).andExpect(jsonPath("$.data[*].receiveType").value(contains("phone")))
                .andExpect(jsonPath("$.data[0].receiveNumber").value(phone));
        // The user was given a phone and no email, so sending by email fails with code -1.
        call("sendCode", "userId", userId, "receiveType", "email").andExpect(jsonPath("$.code").value(-1));

        call("sendCode", "userId", userId, "receiveType", "phone").andExpect(jsonPath("$.code").value(0));
        // The code shows up only in console output, in the form this pattern matches; find() must
        // run before group(1).
        Matcher sent = Pattern.compile("phone to " + phone + ": 您的验证码为(\\d{6})").matcher(output.getOut());
        sent.find();
        // wrong is six digits that differ from the real code: 111111 if the code happens to be
        // 000000, otherwise 000000.
        String code = sent.group(1), wrong = code.equals("000000") ? "111111" : "000000";
        call("verifyCode", "userId", userId, "code", wrong).andExpect(jsonPath("$.data").value(false));
        call("verifyCode", "userId", userId, "code", code).andExpect(jsonPath("$.data").value(true));
        // A reset with the wrong code is refused, and the next assertion confirms the old password
        // remains.
        call("resetPassword", "userId", userId, "password", "md5-new", "code", wrong).andExpect(jsonPath("$.message").value("验证码错误"));
        assertEquals("md5-old", password(userId));

        call("resetPassword", "userId", userId, "password", "md5-new", "code", code).andExpect(jsonPath("$.code").value(0));
        assertEquals("md5-new", password(userId));
        // 验证码只能用一次
        call("verifyCode", "userId", userId, "code", code).andExpect(jsonPath("$.data").value(false));

        call("sendCode", "userId", userId, "receiveType", "phone");
        // Takes the entry written by the last sendCode and sets its expireTime one millisecond
        // before now, so the reset that follows reports the code as expired.
        ValueMap stored = CacheHelper.get("cipherreset.code." + userId, ValueMap.class);
        stored.setValue("expireTime", System.currentTimeMillis() - 1);
        call("resetPassword", "userId", userId, "password", "md5-other", "code", stored.getValueAsString("code"))
                .andExpect(jsonPath("$.code").value(-1)).andExpect(jsonPath("$.message").value("验证码已过期"));
        assertEquals("md5-new", password(userId));
    }

    @Test
    void updateWithTheOldPasswordAndWhenToModify() throws Exception {
        // Empty phone and null lastModify, so needModifyPassword starts out true.
        String userId = user("", "md5-old", null);
        call("needModifyPassword", "userId", userId).andExpect(jsonPath("$.data").value(true));
        call("updatePassword", "userId", userId, "oldPasswd", "md5-wrong", "newPasswd", "md5-new")
                .andExpect(jsonPath("$.code").value(-1)).andExpect(jsonPath("$.message").value("旧密码错误"));
        call("updatePassword", "userId", userId, "oldPasswd", "md5-old", "newPasswd", "md5-new").andExpect(jsonPath("$.code").value(0));
        assertEquals("md5-new", password(userId));
        call("needModifyPassword", "userId", userId).andExpect(jsonPath("$.data").value(false));
        // The same check for the current user, who is identified by the bearer token carrying the
        // user id.
        mockMvc.perform(get("/cipherreset/needModifyCurrentPassword").header("Authorization", "Bearer " + userId)).andExpect(jsonPath("$.data").value(false));

        // 超过配置的90天有效期
        String expired = user("", "md5", 91);
        call("needModifyPassword", "userId", expired).andExpect(jsonPath("$.data").value(true));
        mockMvc.perform(get("/cipherreset/needModifyCurrentPassword").header("Authorization", "Bearer " + expired)).andExpect(jsonPath("$.data").value(true));
        // 89 days is still inside the limit, so no change is required.
        call("needModifyPassword", "userId", user("", "md5", 89)).andExpect(jsonPath("$.data").value(false));
    }

    @Test
    void rulesAndScenesComeFromTheSettings() throws Exception {
        // Both values come from the settings: minimum length 8 and complexity rules 1 and 2.
        call("getPasswordRule").andExpect(jsonPath("$.data.minLength").value(8)).andExpect(jsonPath("$.data.complexityRule").value(contains(1, 2)));
        call("getAuthenticationScene").andExpect(jsonPath("$.data").value(contains(1)));
    }
}
