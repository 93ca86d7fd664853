/*
 * Drives an xlsx download. A subclass first fills shared caches and then lists its sheets;
 * download exports each sheet, in list order, into one streaming workbook and writes that workbook
 * to the HTTP response.
 */
package com.calrenor.kduck.module.utils.excelutils.export;

import com.calrenor.kduck.module.utils.excelutils.ExcelExportSXSSF;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Excel导出：子类准备缓存的数据并给出各工作表，download生成xlsx工作簿写入响应
 */
public abstract class ExcelExport {

    /**
     * 在生成工作表之前调用，用于准备各工作表共用的内容（如样式）
     */
    public abstract void buildCache(ExcelExportSXSSF excelExportSXSSF);

    /**
     * 按顺序加入要导出的工作表
     */
    public abstract void setSheetList(ExcelExportSXSSF excelExportSXSSF, List<ExcelSheetExport> sheetList);

    /**
     * 生成工作簿并作为附件“fileName.xlsx”下载
     */
    public void download(String fileName, HttpServletResponse response, HttpServletRequest request) throws IOException {
        ExcelExportSXSSF excelExportSXSSF = new ExcelExportSXSSF();
        try {
            buildCache(excelExportSXSSF);
            List<ExcelSheetExport> sheetList = new ArrayList<>();
            setSheetList(excelExportSXSSF, sheetList);
            for (ExcelSheetExport sheet : sheetList) {
                sheet.export();
            }
            // URLEncoder turns spaces into plus signs, which are swapped for %20, so "a b" becomes
            // a%20b.xlsx; the name is sent both as plain filename and in the UTF-8 filename* form.
            String name = URLEncoder.encode(fileName + ".xlsx", StandardCharsets.UTF_8).replace("+", "%20");
            response.setContentType("application/octet-stream");
            response.setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"; filename*=UTF-8''" + name);
            excelExportSXSSF.getWorkbook().write(response.getOutputStream());
        } finally {
            // 删除流式写出的临时文件
            excelExportSXSSF.getWorkbook().dispose();
            // Close runs after dispose whether or not the writing succeeded.
            excelExportSXSSF.getWorkbook().close();
        }
    }
}
