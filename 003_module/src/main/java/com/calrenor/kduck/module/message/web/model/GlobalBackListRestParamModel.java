/*
 * Carries the list of global blacklist entries sent when adding blacklist entries; setList returns
 * the instance so calls can be chained.
 */
package com.calrenor.kduck.module.message.web.model;

import com.calrenor.kduck.module.message.service.valuemap.GlobalBlackList;

import java.util.List;

/**
 * 全局黑名单中新增黑名单的参数实体类
 *
 */
public class GlobalBackListRestParamModel {

    List<GlobalBlackList> list;

    public List<GlobalBlackList> getList() {
        return list;
    }

    public GlobalBackListRestParamModel setList(List<GlobalBlackList> list) {
        this.list = list;
        return this;
    }

}
