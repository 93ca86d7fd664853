package com.calrenor.kduck.module.file.config;

import com.calrenor.kduck.module.file.service.FileEntity;

/**
 * Thumbnails of images, kept in the same storage as the image.
 */
public interface ImageThumbService {

    /**
     * Makes a thumbnail of a stored image; a file that is not an image gets none.
     */
    void saveImageThumb(FileEntity file, FileStorage storage) throws Exception;

    /**
     * Describes the thumbnail of a file; its content is read with storage.getFile.
     */
    FileEntity getImageThumb(String fileId, FileStorage storage) throws Exception;

}
