/*
 * Bean pairing one tab's id and title with its list data; the list is untyped, so it can hold rows
 * of any kind.
 */
package com.calrenor.kduck.module.apidata.builder.model;

import java.util.List;

/**
 * 页签列表组件的一个页签及其列表数据
 */
public class TableList {

    private String id;
    private String title;
    private List list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
