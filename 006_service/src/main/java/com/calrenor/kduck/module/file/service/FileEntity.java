/*
 * Wraps a key-value map as an uploaded file's metadata record, with typed accessors over the key
 * constants. Every setter writes to the inherited ValueMap and every getter reads from it, so a
 * record can be passed straight to map-based data calls. The keys are public, so callers can read
 * or build the same entries without the accessors.
 */
package com.calrenor.kduck.module.file.service;

import com.calrenor.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class FileEntity extends ValueMap {

    /**
     * Each getter looks its value up by the exact key string, so renaming a key breaks reading of
     * maps built with the old name.
     */
    public static final String FILE_ID = "fileId";
    public static final String GROUP_ID = "groupId";
    public static final String FILE_NAME = "fileName";
    public static final String FILE_DESC = "fileDesc";
    public static final String MIME_TYPE = "mimeType";
    public static final String FILE_EXT = "fileExt";
    /**
     * File size is held as Long, which covers sizes beyond the int range.
     */
    public static final String FILE_SIZE = "fileSize";
    public static final String UPLOAD_TIME = "uploadTime";
    public static final String UPLOAD_USER = "uploadUser";
    /**
     * Stored as a plain string; nothing here checks it against an existing definition.
     */
    public static final String FILE_DEFINE_ID = "fileDefineId";

    public FileEntity() {
    }

    /**
     * Copies the entries of an existing row map.
     */
    public FileEntity(Map<String, Object> map) {
        super(map);
    }

    public void setFileId(String fileId) {
        super.setValue(FILE_ID, fileId);
    }

    public String getFileId() {
        return super.getValueAsString(FILE_ID);
    }

    public void setGroupId(String groupId) {
        super.setValue(GROUP_ID, groupId);
    }

    public String getGroupId() {
        return super.getValueAsString(GROUP_ID);
    }

    public void setFileName(String fileName) {
        super.setValue(FILE_NAME, fileName);
    }

    public String getFileName() {
        return super.getValueAsString(FILE_NAME);
    }

    public void setFileDesc(String fileDesc) {
        super.setValue(FILE_DESC, fileDesc);
    }

    public String getFileDesc() {
        return super.getValueAsString(FILE_DESC);
    }

    public void setMimeType(String mimeType) {
        super.setValue(MIME_TYPE, mimeType);
    }

    public String getMimeType() {
        return super.getValueAsString(MIME_TYPE);
    }

    public void setFileExt(String fileExt) {
        super.setValue(FILE_EXT, fileExt);
    }

    public String getFileExt() {
        return super.getValueAsString(FILE_EXT);
    }

    public void setFileSize(Long fileSize) {
        super.setValue(FILE_SIZE, fileSize);
    }

    public Long getFileSize() {
        return super.getValueAsLong(FILE_SIZE);
    }

    public void setUploadTime(Date uploadTime) {
        super.setValue(UPLOAD_TIME, uploadTime);
    }

    public Date getUploadTime() {
        return super.getValueAsDate(UPLOAD_TIME);
    }

    public void setUploadUser(String uploadUser) {
        super.setValue(UPLOAD_USER, uploadUser);
    }

    public String getUploadUser() {
        return super.getValueAsString(UPLOAD_USER);
    }

    public void setFileDefineId(String fileDefineId) {
        super.setValue(FILE_DEFINE_ID, fileDefineId);
    }

    public String getFileDefineId() {
        return super.getValueAsString(FILE_DEFINE_ID);
    }

}
