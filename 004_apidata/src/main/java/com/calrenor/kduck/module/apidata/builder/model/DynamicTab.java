/*
 * Plain bean for one tab, holding its code, title and disabled flag; disabled has no default, so
 * it stays null until it is set.
 */
package com.calrenor.kduck.module.apidata.builder.model;

/**
 * 动态页签组件的一个页签
 */
public class DynamicTab {

    private String code;
    private String title;
    private Boolean disabled;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }
}
