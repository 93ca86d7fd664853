package com.calrenor.kduck.module.file.service;

import com.calrenor.kduck.service.Page;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * Stores file metadata and content. Overloads with a compress flag choose whether content is
 * compressed on storage.
 */
public interface FileService {

    /**
     * Metadata table; FileBlobServiceImpl keeps content in a separate table keyed by fileId.
     */
    String TABLE_FILE = "k_file";

    FileEntity addFile(String groupId, String filename, String mimeType, String description, Long fileSize, InputStream in, boolean compress);

    FileEntity addFile(String groupId, String filename, String mimeType, String description, Long fileSize, InputStream in);

    FileEntity addFile(String fileId, String groupId, MultipartFile[] files);

    FileEntity addFile(String fileId, String groupId, MultipartFile[] files, boolean compress);

    FileEntity updateFile(String groupId, String fileId, MultipartFile files, boolean compress);

    FileEntity addFile(String fileId, String groupId, MultipartFile[] files, boolean compress, boolean fileNameAsDesc);

    List<FileEntity> listFilesByGroupId(String[] groupId, Page page);

    List<FileEntity> listFiles(String[] fileId);

    /**
     * Writes the file's content into the caller's stream.
     */
    void getOutputStream(String fileId, OutputStream out);

    FileEntity getFileEntity(String fileId);

    FileEntity getFileEntity(String fileId, Boolean state);

    void deleteFiles(String[] fileIds);

    void updateGroup(String[] fileIds, String groupId);

    void deleteByGroupIds(String[] groupIds);

    FileEntity copyFile(String fileIds, String groupId);

    String copyGroup(String groupId);

}
