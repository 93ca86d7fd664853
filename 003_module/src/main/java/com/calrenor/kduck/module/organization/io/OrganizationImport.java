/*
 * Defines the hooks an organization import supplies, both for building the downloadable Excel
 * template (file name, title style, extra title columns, explanation rows, sheets and cache
 * entries) and for handling uploaded rows. ImportOrgMssage calls addMsg to report a problem with a
 * cell, and buildAddData fills an Organization from one sheet row, receiving the ImportOrgMssage
 * for that import.
 */
package com.calrenor.kduck.module.organization.io;

import com.calrenor.kduck.module.organization.service.Organization;
import com.calrenor.kduck.module.utils.excelutils.ExcelCell;
import com.calrenor.kduck.module.utils.excelutils.ExcelExportSXSSF;
import com.calrenor.kduck.module.utils.excelutils.export.ExcelSheetExport;

import java.util.List;
import java.util.function.Consumer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;

public interface OrganizationImport {

    String getFileName();

    Consumer<CellStyle> getTitleStyle(ExcelExportSXSSF excelExportSXSSF);

    void addOtherTitle(List<ExcelCell> titlelist, Consumer<CellStyle> titleStyle);

    void addOtherExplain(List<ExcelCell> explainlist, ExcelExportSXSSF excelExportSXSSF);

    void addOtherSheet(List<ExcelSheetExport> sheetlist);

    void addOtherCache(ExcelExportSXSSF excelExportSXSSF);

    void exportTemplate(HttpServletRequest request, HttpServletResponse response)
            throws Exception;

    void addMsg(
            ImportOrgMssage importOrgMssage, XSSFCell cell, String msg);

    void buildAddData(ImportOrgMssage importOrgMssage, XSSFRow row, Organization organization);
}
