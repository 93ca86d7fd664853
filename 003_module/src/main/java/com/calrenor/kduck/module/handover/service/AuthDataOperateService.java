package com.calrenor.kduck.module.handover.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 导入授权数据的操作
 */
public interface AuthDataOperateService {

    /**
     * 按资源编码与操作编码为菜单资源找到本服务中的操作，找不到的记入不匹配信息；确认导入时写入菜单与能匹配的菜单资源
     *
     * @param menus         菜单
     * @param menuResources 菜单资源
     */
    void operate(List<ValueMap> menus, List<ValueMap> menuResources);

    /**
     * 最近一次operate中不匹配的菜单资源
     */
    List<LinkedHashMap> getDiffInfo();
}
