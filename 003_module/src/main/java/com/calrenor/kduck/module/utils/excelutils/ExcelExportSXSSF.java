/*
 * Holds the one streaming workbook of an export; ExcelCell creates its styles and fonts on it, and
 * ExcelExport writes and disposes of it.
 */
package com.calrenor.kduck.module.utils.excelutils;

import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * 导出用的工作簿（SXSSF流式写出，数据行写满窗口后落到临时文件）
 */
public class ExcelExportSXSSF {

    private final SXSSFWorkbook workbook = new SXSSFWorkbook();

    public Font createFont() {
        return workbook.createFont();
    }

    public SXSSFWorkbook getWorkbook() {
        return workbook;
    }
}
