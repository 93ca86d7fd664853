/*
 * Plain bean for one selectable option, pairing the displayed title with its value; the
 * no-argument constructor leaves both null until the setters fill them.
 */
package com.calrenor.kduck.module.apidata.builder.model;

/**
 * 组件的一个选项：显示的标题与取值
 */
public class BaseData {

    private String title;
    private String value;

    public BaseData() {
    }

    public BaseData(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
