/*
 * Declares how file definitions are listed by state, versioned on config change, ordered and
 * marked default, with the state codes and default-rule flags the implementation stores.
 */
package com.calrenor.kduck.module.file.service;

import java.util.List;

public interface FileDefineService {

    String TABLE_FILE_DEFINE = "K_FILE_DEFINE";

    /**
     * Codes held in a definition's state field.
     */
    int ENABLE = 1;
    int DISABLE = 2;
    int HISTORY = 3;

    int DEFAULT = 1;
    int NOT_DEFAULT = 0;

    List<FileDefine> listFileDefine(Integer state);

    List<FileDefine> listHistory(String defineId);

    void addFileDefine(FileDefine fileDefine);

    void updateConfig(String defineId, String config);

    void updateDefault(String defineId);

    void updateState(String defineId, Integer state);

    FileDefine getFileDefine(String defineId);

    void updateOrder(String id, Integer order);

}
