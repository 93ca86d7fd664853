/*
 * Declares the table names of the resource and operation tables and a lookup of operations by
 * their ids.
 */
package com.calrenor.kduck.module.resource.service;

import java.util.List;

/**
 * 资源与操作。资源为标注了@ModelResource的控制器，操作为其中标注了@ModelOperate的方法，启动时登记
 */
public interface ResourceService {

    /**
     * The operation table points to the resource table through resourceId.
     */
    String TABLE_RESOURCE = "K_RESOURCE";

    String TABLE_RESOURCE_OPERATE = "K_RESOURCE_OPERATE";

    /**
     * 根据操作id列表获取操作
     *
     * @param operateIds
     * @return
     */
    List<ResourceOperate> getResourceOperate(String[] operateIds);
}
