package com.calrenor.kduck.module.handover.service;

import java.io.InputStream;

/**
 * 授权数据导入
 */
public interface DataImportService {

    /**
     * 读取导出的XML，交给{@link AuthDataOperateFactory#getAuthDataOperateService(boolean)}所给的操作处理
     *
     * @param in      XML输入流
     * @param confirm false时只检查不匹配的菜单资源，true时写入菜单与菜单资源
     */
    void importData(InputStream in, boolean confirm) throws Exception;
}
