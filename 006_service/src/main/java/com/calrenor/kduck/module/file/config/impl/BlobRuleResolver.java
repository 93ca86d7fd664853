/*
 * Serves as both the rule resolver and the storage it returns: resolver hands back this same bean,
 * and the three storage methods pass the file's fileId to FileBlobService. Content is read fully
 * into memory on save and is returned as an in-memory stream on read, so file size is bounded by
 * available heap.
 */
package com.calrenor.kduck.module.file.config.impl;

import com.calrenor.kduck.module.file.config.FileStorage;
import com.calrenor.kduck.module.file.service.FileBlobService;
import com.calrenor.kduck.module.file.service.FileEntity;
import com.calrenor.kduck.module.file.service.RuleResolver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Storage of the defines whose DEFINE_RULE_CLASS is blobRuleResolver: content goes through FileBlobService into
 * K_FILE_BLOB. The config string is not used.
 */
@Component("blobRuleResolver")
public class BlobRuleResolver implements RuleResolver, FileStorage {

    @Autowired
    private FileBlobService fileBlobService;

    @Override
    public FileStorage resolver(String config) {
        // Every define resolved here shares this one instance, and so one set of blobs keyed only
        // by fileId.
        return this;
    }

    @Override
    public void saveFile(FileEntity file, InputStream inputStream) {
        // The try-with-resources closes the caller's stream after reading, so callers must not
        // reuse it. IOException is rethrown unchecked because saveFile declares no checked
        // exception.
        try (InputStream in = inputStream) {
            fileBlobService.saveBlob(file.getFileId(), in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public InputStream getFile(FileEntity file) {
        try {
            return new ByteArrayInputStream(fileBlobService.getBlob(file.getFileId()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deleteFile(FileEntity file) {
        fileBlobService.deleteBlob(file.getFileId());
    }

}
