/*
 * A checked exception whose message text is meant for the calling client.
 */
package com.calrenor.kduck.web.exception;

/**
 * 接口处理失败，消息返回给调用方
 */
public class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }
}
