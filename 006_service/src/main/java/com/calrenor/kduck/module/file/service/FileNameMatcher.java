/*
 * Declares how a file definition is chosen from a file name alone.
 */
package com.calrenor.kduck.module.file.service;

public interface FileNameMatcher {

    FileDefine matcher(String fileName);

}
