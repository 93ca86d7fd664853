/*
 * Defines the hooks an organization export to Excel supplies: the organizations to write, the file
 * name, the title style, and extra title columns, per-organization data cells, sheets and cache
 * entries layered onto the ExcelExportSXSSF. exportOrg handles the request and response pair for
 * the export.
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

public interface OrganizationExport {

    List<Organization> getOrganizationList();

    String getFileName();

    Consumer<CellStyle> getTitleStyle(ExcelExportSXSSF excelExportSXSSF) ;

    void addOtherTitle(List<ExcelCell> titlelist, Consumer<CellStyle> titleStyle) ;

    void addOtherData(Organization organization, List<ExcelCell> valuelist, ExcelExportSXSSF excelExportSXSSF);

    void addOtherSheet(List<ExcelSheetExport> sheetlist);

    void addOtherCache(ExcelExportSXSSF excelExportSXSSF);

    void exportOrg(HttpServletRequest request, HttpServletResponse response) throws Exception;
}
