/*
 * Serves password lookup, reset and change requests as HTTP GET endpoints under /cipherreset, and
 * each endpoint hands its query parameters to the injected CipherResetService and wraps the result
 * in a JsonObject. A reset client finds a user id by account name, lists the ways that user can
 * receive a code, asks for a code to be sent, verifies it, then calls resetPassword with the new
 * password and the same code. sendCode, resetPassword and updatePassword catch any exception and
 * return it as a JsonObject with code -1 and the exception message. The other endpoints let
 * exceptions pass to the framework.
 */
package com.calrenor.kduck.module.password.web;

import com.calrenor.kduck.module.password.service.CipherResetService;
import com.calrenor.kduck.module.password.service.ResetType;
import com.calrenor.kduck.module.user.UserHolder;
import com.calrenor.kduck.web.json.JsonObject;
import com.calrenor.kduck.web.swagger.ApiField;
import com.calrenor.kduck.web.swagger.ApiJsonResponse;
import com.kcloud.ms.authentication.baseaccount.service.config.AccountSecurityConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/cipherreset")
@Api(tags = "重置密码")
public class CipherResetController {

    /**
     * The controller's only state, injected by Spring; every endpoint below delegates to it.
     */
    @Autowired
    private CipherResetService cipherResetService;

    @GetMapping("/getUserByAccountName")
    @ApiOperation(value = "根据账户名查找用户")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "accountName", value = "账号", paramType = "query", required = true),
    })
    public JsonObject getUserByAccountName(@RequestParam("accountName") String accountName) {
        // The id from the service is returned as the response data without any check here, so
        // whatever the service returns for an unknown account name is passed through.
        String userId = cipherResetService.getUserByCredentialName(accountName);
        return new JsonObject(userId);
    }

    @GetMapping("/getResetTypes")
    @ApiOperation(value = "获取用户接受验证码方式")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户主键", paramType = "query", required = true),
    })
    @ApiJsonResponse({
            @ApiField(name = "resetType.receiveType", value = "发送方式（phone：手机，email：邮箱）", dataType = "String", position = 1, example = "phone"),
            @ApiField(name = "resetType.receiveNumber", value = "手机号或邮箱", dataType = "String", position = 2, example = "xxx@163.com"),
    })
    public JsonObject getResetTypes(@RequestParam("userId") String userId) {
        // Per the response documentation, each element carries a receiveType of phone or email and
        // the matching receiveNumber; pass one of those receiveType values to sendCode.
        ResetType[] resetTypes = cipherResetService.getResetTypes(userId);
        return new JsonObject(resetTypes);
    }

    @GetMapping("/sendCode")
    @ApiOperation(value = "发送验证码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户主键", paramType = "query", required = true),
            @ApiImplicitParam(name = "receiveType", value = "发送方式（phone：手机，email：邮箱）", paramType = "query", required = true),
    })
    public JsonObject sendCode(@RequestParam("userId") String userId,
                               @RequestParam("receiveType") String receiveType) {
        try {
            // receiveType is forwarded as the raw string, so an unexpected value is left to the
            // service to reject.
            cipherResetService.sendCode(userId, receiveType);
            return JsonObject.SUCCESS;
        } catch (Exception e) {
            // Data is null and the code is -1; the message is taken from the exception and may be
            // null if the exception carries none.
            return new JsonObject(null, -1, e.getMessage());
        }
    }

    @GetMapping("/verifyCode")
    @ApiOperation(value = "校验验证码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户主键", paramType = "query", required = true),
            @ApiImplicitParam(name = "code", value = "验证码", paramType = "query", required = true),
    })
    public JsonObject verifyCode(@RequestParam("userId") String userId,
                                 @RequestParam("code") String code) {
        // The service result is wrapped as the response data, whatever its type.
        return new JsonObject(cipherResetService.verifyCode(userId, code));
    }

    @GetMapping("/resetPassword")
    @ApiOperation(value = "重置密码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户主键", paramType = "query", required = true),
            @ApiImplicitParam(name = "password", value = "md5密码", paramType = "query", required = true),
            @ApiImplicitParam(name = "code", value = "验证码", paramType = "query", required = true),
    })
    public JsonObject resetPassword(@RequestParam("userId") String userId,
                                    @RequestParam("password") String password,
                                    @RequestParam("code") String code) {
        try {
            // The code checked in verifyCode is sent again here, alongside the userId and a
            // password documented as an md5 value.
            cipherResetService.resetPassword(userId, password, code);
            return JsonObject.SUCCESS;
        } catch (Exception e) {
            return new JsonObject(null, -1, e.getMessage());
        }
    }

    @GetMapping("/getAuthenticationScene")
    @ApiOperation(value = "获取认证场景")
    @ApiImplicitParams({

    })
    public JsonObject getAuthenticationScene() {
        // Returned as a plain Integer array.
        Integer[] authenticationScene = cipherResetService.getAuthenticationScene();
        return new JsonObject(authenticationScene);
    }

    @GetMapping("/getPasswordRule")
    @ApiOperation(value = "获取密码强度校验规则")
    @ApiImplicitParams({

    })
    @ApiJsonResponse({
            @ApiField(name = "minLength", value = "最小长度", dataType = "Integer", position = 1, example = "6"),
            @ApiField(name = "maxLength", value = "最大长度", dataType = "Integer", position = 2, example = "10"),
            @ApiField(name = "complexityRule", value = "复杂度要求（1：数字，2：小写字母，3：大写字母，4：特殊字符）", dataType = "Integer", position = 3, allowMultiple = true, example = "[1,3,4]"),
    })
    public JsonObject getPasswordRule() {
        // Per the response documentation, the object carries minLength, maxLength and
        // complexityRule, where each number in complexityRule is 1 digits, 2 lowercase, 3
        // uppercase or 4 special characters.
        AccountSecurityConfig.PasswordStrength passwordRule = cipherResetService.getPasswordRule();

        return new JsonObject(passwordRule);
    }

    @GetMapping("/needModifyPassword")
    @ApiOperation(value = "是否需要修改密码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户主键", paramType = "query", required = true),

    })
    public JsonObject needModifyPassword(@RequestParam("userId") String userId) {

        // Answers for any userId passed in, unlike needModifyCurrentPassword below, which takes
        // none.
        return new JsonObject(cipherResetService.needModifyPassword(userId));
    }

    @GetMapping("/needModifyCurrentPassword")
    @ApiOperation(value = "当前登录用户是否需要修改密码")
    public JsonObject needModifyCurrentPassword() {
        // Uses the same service method as needModifyPassword, but takes the user id from
        // UserHolder instead of a request parameter.
        return new JsonObject(cipherResetService.needModifyPassword(UserHolder.getUserId()));
    }

    @GetMapping("/updatePassword")
    @ApiOperation(value = "修改密码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户主键", paramType = "query", required = true),
            @ApiImplicitParam(name = "oldPasswd", value = "旧密码md5", paramType = "query", required = true),
            @ApiImplicitParam(name = "newPasswd", value = "新密码md5", paramType = "query", required = true),

    })
    public JsonObject updatePassword(@RequestParam("userId") String userId,
                                     @RequestParam("oldPasswd") String oldPasswd,
                                     @RequestParam("newPasswd") String newPasswd) {
        try {
            // The argument order matters: old password first, then new, both documented as md5
            // values.
            cipherResetService.updatePassword(userId, oldPasswd, newPasswd);
            return JsonObject.SUCCESS;
        } catch (Exception e) {
            return new JsonObject(null, -1, e.getMessage());
        }
    }
}
