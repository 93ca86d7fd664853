/*
 * Stores file bytes as one row per file id, using DefaultService's generic add, get and delete on
 * the TABLE_CODE table.
 */
package com.calrenor.kduck.module.file.service.impl;

import com.calrenor.kduck.module.file.service.FileBlobService;
import com.calrenor.kduck.service.DefaultService;
import com.calrenor.kduck.service.ValueMap;

import org.springframework.stereotype.Service;

@Service
public class FileBlobServiceImpl extends DefaultService implements FileBlobService {

    @Override
    public void saveBlob(String fileId, byte[] bytes) {
        ValueMap valueMap = new ValueMap();
        valueMap.put("fileId", fileId);
        valueMap.put("fileBlob", bytes);
        super.add(TABLE_CODE, valueMap, false);
    }

    @Override
    public byte[] getBlob(String fileId) throws Exception {
        ValueMap valueMap = super.get(TABLE_CODE, fileId);
        // The stored value is cast straight to byte[]. A null fileBlob gives null rather than an
        // empty array.
        Object fileBlob = valueMap.get("fileBlob");
        if (fileBlob != null) {
            return (byte[]) fileBlob;
        }
        return null;
    }

    @Override
    public int deleteBlob(String fileId) {
        super.delete(TABLE_CODE, new String[]{fileId});
        // Returns 1 regardless of how many rows delete removed.
        return 1;
    }

}
