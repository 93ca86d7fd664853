/*
 * Picks the storage definition for a file name: enabled defines are tried in list order, and the
 * first whose match rule lists a suffix the name ends with wins. If none matches, the first define
 * marked as default is used, and if there is none, the result is null, which callers treat as "do
 * not store".
 */
package com.calrenor.kduck.module.file.service.matcher;

import com.calrenor.kduck.module.file.service.FileDefine;
import com.calrenor.kduck.module.file.service.FileDefineService;
import com.calrenor.kduck.module.file.service.FileNameMatcher;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 文件名称匹配器
 */
@Service
public class FileNameMatcherImpl implements FileNameMatcher {

	/** 
	 * 分隔符。中文逗号、分号，英文逗号、分号
	 */
	private String SPLITS = "[;,\uff0c\uff1b]";
	
	@Autowired
	private FileDefineService fileDefineService;
	

	@Override
	public FileDefine matcher(String fileName) {
		List<FileDefine> fileDefineList = fileDefineService.listFileDefine(FileDefineService.ENABLE);
		// List order decides between defines whose rules both match the same name.
		for (FileDefine fileDefine : fileDefineList) {
			String matchRule = fileDefine.getMatchRule();
			if(isMatched(matchRule, fileName)) {
				return fileDefine;
			}
			
		}
		return getDefaultDefine(fileDefineList);
		
	}
	
	/**
	 * 如果没匹配上，则使用默认规则
	 */
	private FileDefine getDefaultDefine(List<FileDefine> fileDefineList) {
		return fileDefineList.stream()
				// 默认规则
				.filter(fileDefine -> fileDefine.getDefaultRule() == FileDefineService.DEFAULT)
				.findFirst()
				.orElse(null);
	}

	private boolean isMatched(String rules, String fileName) {
		// A rule such as ".jpg,.png；.gif" splits into ".jpg", ".png" and ".gif"; endsWith is
		// case-sensitive, so "a.PNG" matches none of them.
		String[] ruleArr = rules.split(SPLITS);
		for (String rule : ruleArr) {
			if(fileName.endsWith(rule)) {
				return true;
			}
		}
		return false;
	}

}
