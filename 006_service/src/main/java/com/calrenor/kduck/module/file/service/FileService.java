/*
 * Declares the file operations callers use: adding content from a stream or from multipart
 * uploads, replacing a file, listing by group or id, writing content to an output stream,
 * deleting, moving between groups and copying. Group ids tie files together for listing, deletion
 * and copying.
 */
package com.calrenor.kduck.module.file.service;

import com.calrenor.kduck.service.Page;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * Stores file metadata and content. Overloads with an isThumb flag also store a thumbnail of an
 * uploaded image.
 */
public interface FileService {

    String TABLE_FILE = "k_file";

    /**
     * The stream overloads take name, size and MIME type as arguments, while the multipart
     * overloads receive them inside each MultipartFile.
     */
    FileEntity addFile(String groupId, String fileName, String uploadUser, String mimeType, Long fileSize, InputStream in, boolean isThumb);

    FileEntity addFile(String groupId, String fileName, String uploadUser, String mimeType, Long fileSize, InputStream in);

    /**
     * Takes an array of uploads but returns a single FileEntity.
     */
    FileEntity addFile(String groupId, String uploadUser, MultipartFile[] files);

    FileEntity addFile(String groupId, String uploadUser, MultipartFile[] files, boolean isThumb);

    FileEntity updateFile(String fileId, String uploadUser, MultipartFile multipartFile, boolean isThumb);

    FileEntity addFile(String groupId, String uploadUser, MultipartFile[] files, boolean isThumb, boolean isReplace);

    List<FileEntity> listFilesByGroupId(String[] groupIds, Page page);

    List<FileEntity> listFiles(String[] fileIds);

    void getOutputStream(String fileId, OutputStream out);

    FileEntity getFileEntity(String fileId);

    FileEntity getFileEntity(String fileId, Boolean isThumb);

    void deleteFiles(String[] fileIds);

    void updateGroup(String[] fileIds, String groupId);

    void deleteByGroupIds(String[] groupIds);

    FileEntity copyFile(String fileId, String groupId);

    String copyGroup(String groupId);

}
