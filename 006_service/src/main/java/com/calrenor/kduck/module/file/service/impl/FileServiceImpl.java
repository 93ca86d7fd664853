/*
 * Stores uploaded files: each upload becomes a k_file row, and the FileDefine picked from the file
 * name by fileNameMatcher chooses a FileStorage through ruleResolverFactory, which then holds the
 * bytes and, on request, an image thumbnail. Reads, copies and deletes first load the row, then
 * reload its define by id, so they resolve the same storage that saved it. The add and copy paths
 * insert the row before writing bytes. Delete removes stored bytes before rows. Group methods
 * select rows by GROUP_ID and call back into the single-file methods.
 */
package com.calrenor.kduck.module.file.service.impl;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.dao.definition.BeanEntityDef;
import com.calrenor.kduck.dao.sqlbuilder.ConditionBuilder;
import com.calrenor.kduck.dao.sqlbuilder.SelectBuilder;
import com.calrenor.kduck.dao.sqlbuilder.UpdateBuilder;
import com.calrenor.kduck.module.file.config.FileStorage;
import com.calrenor.kduck.module.file.config.ImageThumbService;
import com.calrenor.kduck.module.file.service.FileDefine;
import com.calrenor.kduck.module.file.service.FileDefineService;
import com.calrenor.kduck.module.file.service.FileEntity;
import com.calrenor.kduck.module.file.service.FileNameMatcher;
import com.calrenor.kduck.module.file.service.FileService;
import com.calrenor.kduck.module.file.service.RuleResolverFactory;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.Page;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FileServiceImpl extends DefaultService implements FileService {

	@Autowired
	private FileNameMatcher fileNameMatcher;
	@Autowired
	private FileDefineService fileDefineService;
	@Autowired
	private RuleResolverFactory ruleResolverFactory;
	@Autowired
	private ImageThumbService imageThumbService;

	/**
	 * 更新文件
	 * @param fileId 文件ID
	 * @param uploadUser 上传用户
	 * @param multipartFile 文件
	 * @param isThumb 是否生成缩略图
	 */
	@Override
	public FileEntity updateFile(String fileId, String uploadUser, MultipartFile multipartFile,boolean isThumb) {
		if(multipartFile != null){
			try (InputStream inputStream= multipartFile.getInputStream()) {
				String fileName=multipartFile.getOriginalFilename();
				Long size=multipartFile.getSize();
				//保存文件
				FileEntity file=getFileEntity(fileId);
				// oldFile is built before the setters below run; its define id is what locates the
				// previous bytes once file has been changed.
				FileEntity oldFile=new FileEntity(file);
				file.setFileExt(getFileExt(fileName));
				file.setFileName(fileName);
				file.setFileSize(size);
				file.setMimeType(multipartFile.getContentType());
				file.setUploadTime(new Date());
				file.setUploadUser(uploadUser);
				//匹配规则
				FileDefine fileDefine=fileNameMatcher.matcher(file.getFileName());
				// No enabled define matched and none is marked default: nothing is written and the
				// caller gets null.
				if(fileDefine == null){
					return null;
				}
				file.setFileDefineId(fileDefine.getFileDefineId());
				//先更新db
				super.update("k_file",file);
                //删除之前的文件
				FileStorage storage=getStorage(fileDefine);
                // The old define is looked up separately because a new name can match a different
                // define, so the old bytes may live in a different storage from the new ones; they
                // are deleted only after the row update and before the new save.
                getStorage(fileDefineService.getFileDefine(oldFile.getFileDefineId())).deleteFile(oldFile);
				//保存现在的文件
				storage.saveFile(file,inputStream);
				//需要生成缩略图
				if(isThumb){
					try {
						imageThumbService.saveImageThumb(file,storage);
					} catch (Exception e) {
						// Any thumbnail failure, checked or not, reaches the caller as a
						// RuntimeException after the new bytes are already stored.
						throw new RuntimeException(e);
					}
				}
				return file;
			} catch (IOException e) {
				throw new  RuntimeException(e);
			}
		}
		return null;
	}


	@Override
	@Transactional
	public FileEntity addFile(String groupId, String fileName, String uploadUser, String mimeType, Long fileSize, InputStream inputStream, boolean isThumb) {
		Date date=new Date();
		FileEntity file=new FileEntity();
		file.setGroupId(groupId);
		file.setFileExt(getFileExt(fileName));
		file.setFileName(fileName);
		file.setFileSize(fileSize);
		file.setMimeType(mimeType);
		file.setUploadTime(date);
		file.setUploadUser(uploadUser);
		//匹配规则
		FileDefine fileDefine= fileNameMatcher.matcher(file.getFileName());
		// No define matched, so no row is inserted and no bytes are stored.
		if(fileDefine == null){
			return null;
		}
		file.setFileDefineId(fileDefine.getFileDefineId());
		//先保存文件信息做
		super.add("k_file", file);
		//保存文件
		FileStorage storage=getStorage(fileDefine);
		storage.saveFile(file, inputStream);
		//需要生成缩略图
		if(isThumb){
			try {
				imageThumbService.saveImageThumb(file,storage);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return file;
	}

	@Override
	@Transactional
	public FileEntity addFile(String groupId, String fileName, String uploadUser, String mimeType, Long fileSize, InputStream inputStream) {
		return addFile(groupId, fileName, uploadUser, mimeType, fileSize, inputStream, false);
	}

	private FileStorage getStorage(FileDefine fileDefine) {
		// The storage is resolved on every call from the define's rule class and its config, so
		// two defines can share a class with different settings.
		return ruleResolverFactory.getRuleResolver(fileDefine.getDefineRuleClass(),fileDefine.getFileDefineConfig());
	}

	@Override
	public FileEntity addFile(String groupId, String uploadUser, MultipartFile[] multipartFiles) {
		return addFile(groupId, uploadUser, multipartFiles, false);
	}

	/**
	 * 只保存第一个文件，isReplace为true时先删除该组下已有的文件
	 */
	@Override
	public FileEntity addFile(String groupId, String uploadUser, MultipartFile[] multipartFiles, boolean isThumb, boolean isReplace) {
		// The group is emptied only when the first file will be stored: an empty array, or a name
		// with no matching define, leaves the group as it is.
		if(isReplace && multipartFiles.length > 0 && fileNameMatcher.matcher(multipartFiles[0].getOriginalFilename()) != null){
			deleteByGroupIds(new String[]{groupId});
		}
		for(MultipartFile multipartFile : multipartFiles) {
			try (InputStream inputStream = multipartFile.getInputStream()) {
				String fileName = multipartFile.getOriginalFilename();
				Long size  = multipartFile.getSize();
				// The return ends the loop after the first element, and try-with-resources closes
				// the stream once addFile returns, so saveFile must finish reading within that
				// call.
				return addFile(groupId, fileName, uploadUser, multipartFile.getContentType(), size, inputStream, isThumb);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return null;
	}

	@Override
	public FileEntity addFile(String groupId, String uploadUser, MultipartFile[] multipartFiles, boolean isThumb) {
		return addFile(groupId, uploadUser, multipartFiles, isThumb, false);
	}

	/**
	 * The result keeps the dot and takes only the last segment: "report.tar.gz" gives ".gz", and
	 * "README" gives null.
	 */
	private String getFileExt(String fileName) {
		int index =fileName.lastIndexOf(".");
		if(index != -1){
			return fileName.substring(index);
		}
		return null;
	}


	@Override
	public List<FileEntity> listFilesByGroupId(String[] groupIds, Page page) {
		BeanEntityDef entityDef = super.getEntityDef("k_file");
		// The whole id array is bound to one parameter so the IN condition below matches any of
		// the groups; rows come newest first.
		Map<String, Object> paramMap = ParamMap.create("groupId", groupIds).toMap();
		SelectBuilder builder = new SelectBuilder(entityDef, paramMap);
		builder.where("GROUP_ID", ConditionBuilder.ConditionType.IN, "groupId")
				.orderBy().desc("UPLOAD_TIME");
		return super.listForBean(builder.build(),page,FileEntity::new);
	}

	@Override
	public List<FileEntity> listFiles(String[] fileIds) {
		BeanEntityDef entityDef = super.getEntityDef("k_file");
		Map<String, Object> paramMap = ParamMap.create("fileId", fileIds).toMap();
		SelectBuilder builder = new SelectBuilder(entityDef, paramMap);
		builder.where("file_id", ConditionBuilder.ConditionType.IN, "fileId")
				.orderBy().desc("UPLOAD_TIME");
		return super.listForBean(builder.build(),FileEntity::new);
	}

	@Override
	public FileEntity getFileEntity(String fileId) {
		// Loads the row by primary key and wraps it as a FileEntity; the other methods build on
		// this lookup.
		return super.getForBean("k_file", fileId, FileEntity::new);
	}

	/**
	 * @param isThumb 是否为缩略图
	 */
	@Override
	public FileEntity getFileEntity(String fileId,Boolean isThumb) {
		FileEntity file=getFileEntity(fileId);
		// With isThumb set, the thumbnail entity from imageThumbService is returned instead of the
		// row; the row is still loaded to find which storage holds the thumbnail.
		if(isThumb){
			String fileDefineId = file.getFileDefineId();
			FileDefine fileDefine = fileDefineService.getFileDefine(fileDefineId);
			FileStorage storage=getStorage(fileDefine);
			try {
				return imageThumbService.getImageThumb(fileId, storage);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return file;
	}

    @Override
    public void getOutputStream(String fileId, OutputStream outputStream) {
		FileEntity file=getFileEntity(fileId);
		String fileDefineId = file.getFileDefineId();
		FileDefine fileDefine = fileDefineService.getFileDefine(fileDefineId);
		FileStorage storage=getStorage(fileDefine);
		InputStream inputStream=storage.getFile(file);
        try {
            // Spring's FileCopyUtils.copy closes both streams when it finishes, so the caller's
            // outputStream is closed after this method returns.
            FileCopyUtils.copy(inputStream, outputStream);
        } catch (IOException e) {
			throw new RuntimeException(e);
        }
    }

	@Override
	@Transactional
	public void deleteFiles(String[] fileIds) {
		// Each id is loaded and its bytes deleted one at a time; a storage failure is only
		// printed, so the loop goes on and the rows are still deleted together below.
		for (String fileId : fileIds) {
			FileEntity fileEntity = getFileEntity(fileId);
			FileDefine fileDefine = fileDefineService.getFileDefine(fileEntity.getFileDefineId());
			try {
				FileStorage storage = getStorage(fileDefine);
				storage.deleteFile(fileEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.delete("k_file",fileIds);
	}


	@Override
	public void deleteByGroupIds(String[] groupIds) {
		// An empty array, or groups with no rows, makes no delete call.
		if(groupIds.length > 0){
			List<FileEntity> fileEntities = listFilesByGroupId(groupIds, null);
			if(!fileEntities.isEmpty()){
				String[] fileIds = fileEntities.stream().map(FileEntity::getFileId).toArray(String[]::new);
				deleteFiles(fileIds);
			}
		}
	}


	/**
     * 复制文件
     * @return 新文件实体
     */
	@Override
	@Transactional
    public FileEntity copyFile(String fileId, String groupId) {

        //原始文件实体
        FileEntity file = getFileEntity(fileId);

        //变成新的记录
        file.remove("fileId");

        //设置新的文件组id
		file.setGroupId(StringUtils.isBlank(groupId) ? UUID.randomUUID().toString():groupId);

		// fileId was removed above, so this inserts a second row that keeps the source's define id
		// and points to the same storage.
		super.add("k_file", file);

        FileDefine fileDefine = fileDefineService.getFileDefine(file.getFileDefineId());
        FileStorage storage = getStorage(fileDefine);

		InputStream bin = null;
		try (ByteArrayOutputStream bos = new ByteArrayOutputStream())
		{
			// 将fileId代表的文件字节流，输出到bos里
			getOutputStream(fileId, bos);

			// 再将bos里的内容作为输入源，保存成新的文件
			bin = new ByteArrayInputStream(bos.toByteArray());

			// The copy is saved under the new entity, so the source's stored bytes stay in place.
			storage.saveFile(file, bin);
        }
		catch (Exception e)
        {
			throw new RuntimeException(e);
        }
		finally
		{
			// 如果没关，需要把bin关闭掉
			if (bin != null)
			{
				try
				{
					bin.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

        return file;
    }

	@Override
	@Transactional
	public String copyGroup(String groupId) {
		//新组id
		String newGroupId = UUID.randomUUID().toString();
		List<FileEntity> fileEntities = listFilesByGroupId(new String[]{groupId}, null);
		if(!CollectionUtils.isEmpty(fileEntities)){
			// The call to copyFile goes through this, not through the Spring proxy, so every copy
			// runs inside copyGroup's transaction. An empty group still returns a fresh, unused
			// group id.
			fileEntities.forEach(file -> copyFile(file.getFileId(), newGroupId));
		}
		return newGroupId;
	}

	@Override
	public void updateGroup(String[] fileIds, String groupId) {

		// Null or empty ids, or a blank group id, skip the update entirely.
		if (fileIds != null && fileIds.length > 0 && org.springframework.util.StringUtils.hasText(groupId))
		{
			BeanEntityDef entityDef = super.getEntityDef("k_file");

			Map<String, Object> paramMap = ParamMap.create("fileIds", fileIds).set("groupId", groupId).toMap();
			UpdateBuilder updateBuilder = new UpdateBuilder(entityDef, paramMap);
			updateBuilder.where("file_id", ConditionBuilder.ConditionType.IN, "fileIds");
			super.executeUpdate(updateBuilder.build());
		}
	}

}
