/*
 * Pairs a delivery channel with the address it delivers to, for one way a user can receive a reset
 * code. getResetTypes builds one per channel the user has filled in, and sendCode searches them
 * for the requested channel.
 */
package com.calrenor.kduck.module.password.service;

import com.calrenor.kduck.service.ValueMap;

/**
 * 接收验证码的方式
 */
public class ResetType extends ValueMap {

    /**
     * 发送方式（phone：手机，email：邮箱）
     */
    public static final String RECEIVE_TYPE = "receiveType";
    /**
     * 手机号或邮箱
     */
    public static final String RECEIVE_NUMBER = "receiveNumber";

    public ResetType() {
    }

    /**
     * Fills both keys at once; this is the form getResetTypes uses.
     */
    public ResetType(String receiveType, String receiveNumber) {
        setReceiveType(receiveType);
        setReceiveNumber(receiveNumber);
    }

    public void setReceiveType(String receiveType) {
        super.setValue(RECEIVE_TYPE, receiveType);
    }

    public String getReceiveType() {
        return super.getValueAsString(RECEIVE_TYPE);
    }

    public void setReceiveNumber(String receiveNumber) {
        super.setValue(RECEIVE_NUMBER, receiveNumber);
    }

    public String getReceiveNumber() {
        return super.getValueAsString(RECEIVE_NUMBER);
    }
}
