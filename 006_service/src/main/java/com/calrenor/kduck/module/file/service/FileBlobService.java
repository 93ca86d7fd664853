/*
 * Declares saving, reading and deleting raw byte content keyed by a file id.
 */
package com.calrenor.kduck.module.file.service;

public interface FileBlobService {

    String TABLE_CODE = "K_FILE_BLOB";

    void saveBlob(String blobId, byte[] bytes);

    byte[] getBlob(String fileId) throws Exception;

    int deleteBlob(String fileId);

}
