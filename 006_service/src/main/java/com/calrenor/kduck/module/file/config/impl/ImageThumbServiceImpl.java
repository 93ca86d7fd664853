/*
 * Builds and looks up image thumbnails. saveImageThumb reads the stored file, scales it down,
 * encodes it as PNG and saves it under the entity from toThumb. getImageThumb loads the file row,
 * derives the same entity and measures the stored bytes. Both sides rely on toThumb giving the
 * same id, so a thumbnail must be read from the storage it was saved to.
 */
package com.calrenor.kduck.module.file.config.impl;

import com.calrenor.kduck.module.file.config.FileStorage;
import com.calrenor.kduck.module.file.config.ImageThumbService;
import com.calrenor.kduck.module.file.service.FileEntity;
import com.calrenor.kduck.module.file.service.FileService;
import com.calrenor.kduck.service.DefaultService;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * A thumbnail is a PNG whose longer side is at most THUMB_SIZE, stored in the image's storage under "<fileId>_thumb".
 */
@Service
public class ImageThumbServiceImpl extends DefaultService implements ImageThumbService {

    private static final int THUMB_SIZE = 200;

    @Override
    public void saveImageThumb(FileEntity file, FileStorage storage) throws Exception {
        BufferedImage image;
        try (InputStream in = storage.getFile(file)) {
            image = ImageIO.read(in);
        }
        // not an image
        if (image == null) {
            return;
        }
        // The scale is capped at 1 so that small images are never enlarged. For 800x600, 200/800
        // gives 0.25, so the result is 200x150; for 100x50 the ratio 2.0 is clamped to 1 and the
        // size stays 100x50.
        double scale = Math.min(1d, (double) THUMB_SIZE / Math.max(image.getWidth(), image.getHeight()));
        // Math.max(1, ...) keeps a thin image from rounding to a zero side, which BufferedImage
        // rejects. For example, 4000x3 scales by 0.05 to 200x0.15, and the 0 becomes 1.
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = thumb.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(image, 0, 0, width, height, null);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(thumb, "png", out);

        FileEntity thumbFile = toThumb(file);
        // a replaced file drops its earlier thumbnail first
        storage.deleteFile(thumbFile);
        storage.saveFile(thumbFile, new ByteArrayInputStream(out.toByteArray()));
    }

    @Override
    public FileEntity getImageThumb(String fileId, FileStorage storage) throws Exception {
        FileEntity thumbFile = toThumb(super.getForBean(FileService.TABLE_FILE, fileId, FileEntity::new));
        try (InputStream in = storage.getFile(thumbFile)) {
            thumbFile.setFileSize((long) in.readAllBytes().length);
        }
        return thumbFile;
    }

    private FileEntity toThumb(FileEntity file) {
        FileEntity thumbFile = new FileEntity(file);
        thumbFile.setFileId(file.getFileId() + "_thumb");
        thumbFile.setFileName(StringUtils.substringBeforeLast(file.getFileName(), ".") + "_thumb.png");
        thumbFile.setFileExt(".png");
        thumbFile.setMimeType("image/png");
        return thumbFile;
    }

}
