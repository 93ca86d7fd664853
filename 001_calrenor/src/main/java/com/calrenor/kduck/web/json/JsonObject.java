/*
 * Envelope for every JSON response, made of data, a numeric status code and a message. The
 * one-argument and no-argument constructors fill in code 0 and the success message.
 */
package com.calrenor.kduck.web.json;

/**
 * 接口统一返回：code为0表示成功，-1表示失败，message为提示信息，data为数据
 */
public class JsonObject {

    /**
     * A single instance shared by every caller. Calling setData on it would change every response
     * that uses it.
     */
    public static final JsonObject SUCCESS = new JsonObject();

    private Object data;

    private int code;

    private String message;

    public JsonObject() {
        this(null);
    }

    public JsonObject(Object data) {
        this(data, 0, "成功");
    }

    /**
     * Failure responses must be built here, for example with code -1 and an error message.
     */
    public JsonObject(Object data, int code, String message) {
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
