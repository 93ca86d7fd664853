/*
 * Collects validation messages for one organization import from an Excel workbook. checkNull reads
 * a cell's value as text and, when the cell is absent or empty, reports a message through the
 * OrganizationImport given at construction, built from that column's header text in the sheet's
 * first row.
 */
package com.calrenor.kduck.module.organization.io;

import com.calrenor.kduck.module.utils.excelutils.ExcelUtilsRead;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ImportOrgMssage {
    private ImportOrgMssage() {

    }
    
    private List<String> message = new ArrayList<String>(16);
    private XSSFWorkbook workbook;
    private OrganizationImport organizationImport;
    public ImportOrgMssage(OrganizationImport organizationImport, XSSFWorkbook workbook) {
        this.workbook = workbook;
        this.organizationImport = organizationImport;
    }

    private String notNull = "不能为空";

    /**
     * Forwards to the owning OrganizationImport, which decides how the message is recorded; the
     * message list in this class is not touched by this call.
     */
    public void addMsg(XSSFCell cell, String msg) {
        organizationImport.addMsg( this, cell, msg);
    }
    
    public List<String> getMessage() {
        return message;
    }

    public String checkNull(XSSFRow row, int cellnum) {
        if (row.getLastCellNum() >= cellnum && row.getCell(cellnum) != null && !StringUtils
                .isEmpty(ExcelUtilsRead.getValueAsString(ExcelUtilsRead.getCellValue(row.getCell(cellnum), workbook)))) {
            return ExcelUtilsRead.getValueAsString(ExcelUtilsRead.getCellValue(row.getCell(cellnum), workbook));
        }else{
            // A missing cell is created first so addMsg receives a real cell to attach the message
            // to; null is returned whenever the value is empty.
            if(row.getCell(cellnum) == null) {
                row.createCell(cellnum);
            }
            try {
                addMsg( row.getCell(cellnum), row.getSheet().getRow(0).getCell(cellnum).getStringCellValue() + " " + notNull);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    

    

}
