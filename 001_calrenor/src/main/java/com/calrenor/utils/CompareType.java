/*
 * Lists the change kinds a diff can report, each with a fixed integer code.
 */
package com.calrenor.utils;

public enum CompareType {
    //新增、更新、删除
    add(1),update(2),delete(0);

    private int code;

    CompareType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
