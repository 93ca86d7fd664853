/*
 * Declares how a definition's config string becomes a FileStorage.
 */
package com.calrenor.kduck.module.file.service;

import com.calrenor.kduck.module.file.config.FileStorage;

public interface RuleResolver {

    FileStorage resolver(String config);

}
