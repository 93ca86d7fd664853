/*
 * Exercises the file service against the database through the default storage rule, checking
 * metadata, stored content, thumbnails, replacement, regrouping, copying and deletion. Helpers
 * upload text through addFile and read content back by streaming getOutputStream into a buffer.
 * They count K_FILE_BLOB rows directly with JdbcTemplate to see whether stored content exists.
 * Each test builds fresh random group ids so that rows other tests leave in the shared tables do
 * not match its queries.
 */
package com.calrenor.kduck.module.file.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrenor.ServiceTest;
import com.calrenor.kduck.service.Page;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.multipart.MultipartFile;

/**
 * Files stored through the default rule, whose content goes to K_FILE_BLOB.
 */
@ServiceTest
class FileServiceTest {

    @Autowired
    private FileService fileService;

    @Autowired
    private FileDefineService fileDefineService;

    @Autowired
    private RuleResolverFactory ruleResolverFactory;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * A random UUID suffix keeps each group distinct, so group listings and counts see only files
     * made in the current test.
     */
    private String group() {
        return "g8-" + UUID.randomUUID();
    }

    /**
     * Passes the UTF-8 byte length as the declared size, so "hello" is recorded as 5 bytes.
     */
    private FileEntity upload(String groupId, String name, String text) {
        byte[] bytes = text.getBytes(UTF_8);
        return fileService.addFile(groupId, name, "admin", "text/plain", (long) bytes.length, new ByteArrayInputStream(bytes));
    }

    private MultipartFile[] parts(String name, String type, byte[] bytes) {
        return new MultipartFile[]{new MockMultipartFile("file", name, type, bytes)};
    }

    /**
     * Streams the stored content into memory and decodes it as UTF-8, which suits the text files
     * these tests upload.
     */
    private String content(String fileId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        fileService.getOutputStream(fileId, out);
        return out.toString(UTF_8);
    }

    /**
     * Counts blob rows for one file id and answers true only for exactly one row, so a file
     * without stored content gives false.
     */
    private boolean hasBlob(String fileId) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM K_FILE_BLOB WHERE FILE_ID = ?", Integer.class, fileId) == 1;
    }

    private List<String> ids(List<FileEntity> files) {
        return files.stream().map(FileEntity::getFileId).collect(Collectors.toList());
    }

    @Test
    void uploadKeepsMetadataAndContentAndListsByGroupsAndIds() {
        String group = group();
        String otherGroup = group();
        FileEntity file = upload(group, "notes.txt", "hello");
        upload(otherGroup, "other.txt", "x");
        upload(group(), "elsewhere.txt", "y");

        FileEntity stored = fileService.getFileEntity(file.getFileId());
        assertEquals("admin", stored.getUploadUser());
        assertEquals("text/plain", stored.getMimeType());
        assertEquals(".txt", stored.getFileExt());
        assertEquals(5L, stored.getFileSize());
        // The one-argument lookup is expected to equal the lookup with the flag false; passing
        // true instead yields the thumbnail entity, as the image test shows.
        assertEquals(fileService.getFileEntity(file.getFileId(), false), stored);
        assertEquals("hello", content(file.getFileId()));

        Page page = new Page();
        // Three files were uploaded into three groups; asking for two of the groups returns 2
        // files and fills the page count with 2, while the file in the third random group is left
        // out.
        assertEquals(2, fileService.listFilesByGroupId(new String[]{group, otherGroup}, page).size());
        assertEquals(2, page.getCount());
        assertEquals(List.of(file.getFileId()), ids(fileService.listFiles(new String[]{file.getFileId()})));
    }

    @Test
    void imageUploadKeepsAThumbnailBesideItButOtherFilesDoNot() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 800 by 400 PNG is encoded in memory as the upload body, and the final true on
        // addFile asks for thumbnail handling.
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", png);
        FileEntity image = fileService.addFile(group(), "admin", parts("photo.png", "image/png", png.toByteArray()), true);

        // Passing true fetches the thumbnail entity that belongs to the image rather than the
        // image itself; its name has "_thumb" inserted before the extension.
        FileEntity thumb = fileService.getFileEntity(image.getFileId(), true);
        assertEquals("photo_thumb.png", thumb.getFileName());
        FileDefine define = fileDefineService.getFileDefine(thumb.getFileDefineId());
        // The thumbnail bytes are read back through the storage rule recorded in the thumbnail's
        // own file definition, resolved by rule class and config.
        BufferedImage read = ImageIO.read(ruleResolverFactory.getRuleResolver(define.getDefineRuleClass(),
                define.getFileDefineConfig()).getFile(thumb));
        // The 800 by 400 source is expected to shrink to 200 by 100, a quarter of each side with
        // the 2:1 ratio kept, and the result must be smaller in bytes than the original PNG.
        assertEquals(200, read.getWidth());
        assertEquals(100, read.getHeight());
        assertTrue(thumb.getFileSize() < png.size());

        FileEntity text = fileService.addFile(group(), "admin", parts("a.txt", "text/plain", "x".getBytes(UTF_8)), true);
        assertTrue(hasBlob(text.getFileId()));
        // A text file uploaded with the same true flag gets its own blob, but no blob exists under
        // its id with "_thumb" appended.
        assertEquals(false, hasBlob(text.getFileId() + "_thumb"));
    }

    @Test
    void updateFileReplacesContentAndReplacingUploadEmptiesTheGroup() {
        String group = group();
        FileEntity file = upload(group, "v1.txt", "one");
        // The id stays the same while the name, size, uploader and content all take the new
        // values, with "two!" giving 4 bytes.
        fileService.updateFile(file.getFileId(), "admin2", new MockMultipartFile("file", "v2.txt", "text/plain", "two!".getBytes(UTF_8)), false);
        FileEntity stored = fileService.getFileEntity(file.getFileId());
        assertEquals("v2.txt", stored.getFileName());
        assertEquals(4L, stored.getFileSize());
        assertEquals("admin2", stored.getUploadUser());
        assertEquals("two!", content(file.getFileId()));

        // The extra true on this addFile empties the group first: afterwards the group lists only
        // the new file, and the earlier file's blob is gone as well.
        FileEntity next = fileService.addFile(group, "admin", parts("v3.txt", "text/plain", "three".getBytes(UTF_8)), false, true);
        assertEquals(List.of(next.getFileId()), ids(fileService.listFilesByGroupId(new String[]{group}, null)));
        assertEquals(false, hasBlob(file.getFileId()));
    }

    @Test
    void regroupCopyAndDelete() {
        String group = group();
        FileEntity a = upload(group, "a.txt", "aa");
        FileEntity b = upload(group, "b.txt", "bb");
        String target = group();
        // Only file a moves to the new group, so the target lists a alone and the original group
        // keeps just b.
        fileService.updateGroup(new String[]{a.getFileId()}, target);
        assertEquals(List.of(a.getFileId()), ids(fileService.listFilesByGroupId(new String[]{target}, null)));

        // The copy goes back into the original group, which then holds b and the copy of a;
        // copyGroup duplicates both, so the new group's contents are "aa" and "bb".
        FileEntity copy = fileService.copyFile(a.getFileId(), group);
        assertNotEquals(a.getFileId(), copy.getFileId());
        assertEquals("aa", content(copy.getFileId()));
        String copiedGroup = fileService.copyGroup(group);
        List<FileEntity> copies = fileService.listFilesByGroupId(new String[]{copiedGroup}, null);
        assertEquals(Set.of("aa", "bb"), copies.stream().map(f -> content(f.getFileId())).collect(Collectors.toSet()));
        // Group copies get fresh ids, so none of them is b itself.
        assertTrue(copies.stream().noneMatch(f -> f.getFileId().equals(b.getFileId())));

        fileService.deleteFiles(new String[]{a.getFileId()});
        assertNull(fileService.getFileEntity(a.getFileId()));
        assertEquals(false, hasBlob(a.getFileId()));
        // Deleting a removes its row and blob, but the earlier copy still reads "aa" because the
        // copy has its own content.
        assertEquals("aa", content(copy.getFileId()));
        fileService.deleteByGroupIds(new String[]{copiedGroup});
        assertTrue(fileService.listFilesByGroupId(new String[]{copiedGroup}, null).isEmpty());
        // The copies list was taken before deleteByGroupIds, so it still names the deleted files
        // and confirms that their blobs went with them.
        assertTrue(copies.stream().noneMatch(f -> hasBlob(f.getFileId())));
    }

}
