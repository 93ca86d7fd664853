package com.calrenor.kduck.module.file.config;

import com.calrenor.kduck.module.file.service.FileEntity;

import java.io.InputStream;

/**
 * Keeps file content, keyed by the file entity's fileId. A RuleResolver gives it from a define's config.
 */
public interface FileStorage {

    void saveFile(FileEntity file, InputStream inputStream);

    InputStream getFile(FileEntity file);

    void deleteFile(FileEntity file);

}
