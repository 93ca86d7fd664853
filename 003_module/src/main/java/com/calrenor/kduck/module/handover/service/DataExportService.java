package com.calrenor.kduck.module.handover.service;

import java.io.OutputStream;

/**
 * 授权数据导出
 */
public interface DataExportService {

    /**
     * 把全部菜单及其菜单资源（连同所关联操作的资源编码与操作编码）写为XML
     *
     * @param out 输出流
     */
    void export(OutputStream out) throws Exception;
}
