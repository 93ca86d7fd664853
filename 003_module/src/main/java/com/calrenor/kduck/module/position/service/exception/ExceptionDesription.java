/*
 * One problem found in imported data: the spreadsheet row it occurred on and a description. The
 * only constructor needs both values, and getters read them back.
 */
package com.calrenor.kduck.module.position.service.exception;

import com.calrenor.kduck.service.ValueMap;

/**
 * 导入数据中的一个问题：所在行号（Excel中显示的行号）及说明
 */
public class ExceptionDesription extends ValueMap {

    private static final String ROW_NUM = "rowNum";
    private static final String DESCRIPTION = "description";

    /**
     * Both values are set at construction, and this type has no setters of its own for them.
     */
    public ExceptionDesription(Integer rowNum, String description) {
        super.setValue(ROW_NUM, rowNum);
        super.setValue(DESCRIPTION, description);
    }

    public Integer getRowNum() {
        return super.getValueAsInteger(ROW_NUM);
    }

    public String getDescription() {
        return super.getValueAsString(DESCRIPTION);
    }
}
