/*
 * Serves a spreadsheet template for assigning people to benchmark posts, and reads the filled-in
 * sheet back. exportTemplate loads every organization benchmark post, the position-type map and
 * the "orgType" dictionary. It streams a workbook with one data sheet plus two reference sheets
 * that list the allowed org-type and position-type values. importExcel opens the data sheet by the
 * same name and turns each row after the title into a BenchmarkPostUser, reading the seven columns
 * in the order the template writes them. The rows are saved only when the service's format check
 * reports no problems.
 */
package com.calrenor.kduck.module.position.web;

import com.calrenor.kduck.dao.ParamMap;
import com.calrenor.kduck.module.datadict.service.DictionaryItem;
import com.calrenor.kduck.module.datadict.service.DictionaryItemService;
import com.calrenor.kduck.module.position.service.BenchmarkPostUser;
import com.calrenor.kduck.module.position.service.OrganizationBenchmarkPostInitService;
import com.calrenor.kduck.module.position.service.exception.ExceptionDesription;
import com.calrenor.kduck.module.utils.excelutils.ExcelCell;
import com.calrenor.kduck.module.utils.excelutils.ExcelExportSXSSF;
import com.calrenor.kduck.module.utils.excelutils.export.ExcelExport;
import com.calrenor.kduck.module.utils.excelutils.export.ExcelSheetExport;
import com.calrenor.kduck.web.annotation.ModelOperate;
import com.calrenor.kduck.web.annotation.ModelResource;
import com.calrenor.kduck.web.json.JsonObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 系统导入机构基准岗位人员初始化模块的远程接口集合。
 */
@RestController
@RequestMapping("/position/orgbenchpost")
@Api(tags = {"基准岗位人员初始化"})
@ModelResource("基准岗位人员初始化")
public class OrganizationBenchmarkPostInitController {

    // Supplies the "orgType" dictionary items. They are used both to turn org-type codes into
    // names and to fill the org-type reference sheet.
    @Autowired
    private DictionaryItemService dictionaryItemService;
    // Provides the post list and position types for the template, and validates and stores the
    // imported rows.
    @Autowired
    private OrganizationBenchmarkPostInitService organizationBenchmarkPostInitService;

    @GetMapping(value = "/exportTemplate", produces = "application/octet-stream")
    @ApiOperation(value="导出岗位人员初始化模板")
    @ModelOperate(name="导出岗位人员初始化模板")
    @ApiImplicitParams({
    })
    public void exportTemplate(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // An empty parameter map is passed, so no filter narrows the listing here.
        Map<String,Object> paramMap = ParamMap.create().toMap();
        List<BenchmarkPostUser> benchmarkPostUsers = organizationBenchmarkPostInitService.listOrganizationBenchmarkPost(paramMap);
        Map<String, String> positionTypeMap = organizationBenchmarkPostInitService.getPositionTypeMap();
        Map<String, String> orgTypeCodeMap = new HashMap<>();
        Map<String, String> orgTypeNameMap = new HashMap<>();

        // The same list later fills the org-type reference sheet, so the names written in the data
        // sheet come from the same set the user sees listed there.
        List<DictionaryItem> orgType = dictionaryItemService.listDictionaryItem(null, "orgType", null, null, 1, null);
        // Builds lookups in both directions between item code and item name. The code-to-name map
        // turns each post's organization type code into the name written in the sheet.
        orgType.forEach(dictionaryItem -> {
            orgTypeCodeMap.put(dictionaryItem.getItemCode(), dictionaryItem.getItemName());
            orgTypeNameMap.put(dictionaryItem.getItemName(), dictionaryItem.getItemCode());
        });

        // buildCache is left empty. All content comes from the sheets registered in setSheetList,
        // in the order they are added.
        ExcelExport excelExport = new ExcelExport() {
            @Override
            public void buildCache(ExcelExportSXSSF excelExportSXSSF) {

            }

            @Override
            public void setSheetList(ExcelExportSXSSF excelExportSXSSF, List<ExcelSheetExport> sheetList) {
                // This sheet name must match the name importExcel looks up, or the import finds no
                // sheet.
                sheetList.add(new ExcelSheetExport<BenchmarkPostUser>("机构岗位人员", excelExportSXSSF) {

                    @Override
                    public void setTitle(List<ExcelCell> row) {
                        // These seven titles fix the column order that importExcel reads back by
                        // index: name, phone, ID number, organization, post name, post type,
                        // office type.
                        row.add(new ExcelCell("姓名（必填）", null, null, BorderStyle.THIN, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, null, false, 18, (short) 25, getTitleStyle(excelExportSXSSF)));
                        row.add(new ExcelCell("手机号", null, null, BorderStyle.THIN, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, null, false, 15, (short) 25, getTitleStyle(excelExportSXSSF)));
                        row.add(new ExcelCell("身份证号", null, null, BorderStyle.THIN, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, null, false, 15, (short) 25, getTitleStyle(excelExportSXSSF)));
                        row.add(new ExcelCell("所属组织机构", null, null, BorderStyle.THIN, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, null, false, 45, (short) 25, getTitleStyle(excelExportSXSSF)));
                        row.add(new ExcelCell("基准岗位名称", null, null, BorderStyle.THIN, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, null, false, 30, (short) 25, getTitleStyle(excelExportSXSSF)));
                        row.add(new ExcelCell("基准岗位类型", null, null, BorderStyle.THIN, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, null, false, 30, (short) 25, getTitleStyle(excelExportSXSSF)));
                        row.add(new ExcelCell("职位类型", null, null, BorderStyle.THIN, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, null, false, 30, (short) 25, getTitleStyle(excelExportSXSSF)));
                    }

                    @Override
                    public List<BenchmarkPostUser> getDataList() {
                        // Each benchmark post yields one template row.
                        return benchmarkPostUsers;
                    }

                    @Override
                    public void buildData(BenchmarkPostUser benchmarkPostUser, List<ExcelCell> row) {
                        // A code missing from the dictionary gives null, which is written as an
                        // empty string in the sixth column.
                        String orgTypeValue = orgTypeCodeMap.get(benchmarkPostUser.getOrganizationType());
                        // The first three columns (name, phone, ID number) are left blank for the
                        // person filling in the template. The organization, post and type columns
                        // are prefilled.
                        row.add(new ExcelCell(""));
                        row.add(new ExcelCell(""));
                        row.add(new ExcelCell(""));
                        row.add(new ExcelCell(benchmarkPostUser.getOrgNamePath()));
                        row.add(new ExcelCell(benchmarkPostUser.getPositionName()));
                        row.add(new ExcelCell(orgTypeValue == null ? "" : orgTypeValue));
                        row.add(new ExcelCell(benchmarkPostUser.getOfficeType()));
                    }
                });

                // A reference sheet with no title row and one column, listing each org-type name
                // that can go in the data sheet's sixth column.
                sheetList.add(new ExcelSheetExport<DictionaryItem>("机构类型参考", excelExportSXSSF) {
                    @Override
                    public void setTitle(List row) {

                    }

                    @Override
                    public List<DictionaryItem> getDataList() {
                        return orgType;
                    }

                    @Override
                    public void buildData(DictionaryItem data, List<ExcelCell> row) {
                        row.add(new ExcelCell(data.getItemName(), null, null, BorderStyle.THIN, HorizontalAlignment.LEFT, VerticalAlignment.TOP, null, false, null, null));
                    }
                });

                // A second reference sheet, also untitled, listing the position-type map's values.
                sheetList.add(new ExcelSheetExport<String>("职位类型参考", excelExportSXSSF) {
                    @Override
                    public void setTitle(List row) {

                    }

                    @Override
                    public List<String> getDataList() {
                        // The values are copied into a new list because a map's values view is not
                        // a List; their order follows the map's own iteration order.
                        return new ArrayList<>(positionTypeMap.values());
                    }

                    @Override
                    public void buildData(String data, List<ExcelCell> row) {
                        row.add(new ExcelCell(data, null, null, BorderStyle.THIN, HorizontalAlignment.LEFT, VerticalAlignment.TOP, null, false, null, null));
                    }
                });
            }
        };

        // Writes the assembled workbook to the response as a download.
        excelExport.download("基准岗位用户模板", response, request);
    }

    // Returns a style callback rather than a finished style, so the export helper decides when to
    // apply it. Each time it is applied, it creates a new bold font and sets a solid 25% grey
    // fill.
    public Consumer<CellStyle> getTitleStyle(ExcelExportSXSSF excelExportSXSSF) {
        Consumer<CellStyle> styleFunction = cellStyle -> {
            Font font = excelExportSXSSF.createFont();
            font.setBold(true);
            cellStyle.setFont(font);
            cellStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
            cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        };
        return styleFunction;
    }

    @PostMapping(value = "/importExcel")
    @ApiOperation(value="导入岗位人员初始化模板")
    @ModelOperate(name="导入岗位人员初始化模板")
    public JsonObject importExcel(MultipartFile file) throws Exception {
        // The whole upload is parsed in memory with XSSF, so only the .xlsx format is readable.
        XSSFWorkbook workbook = new XSSFWorkbook(file.getInputStream());
        XSSFSheet sheet = workbook.getSheet("机构岗位人员");
        // getLastRowNum is zero-based, so the loop's inclusive bound reaches the last row, and
        // starting at 1 skips the title row.
        int lastRowNum = sheet.getLastRowNum();
        List<BenchmarkPostUser> list = new ArrayList<>();
        for(int rowIndex = 1; rowIndex <= lastRowNum; ++rowIndex){
            XSSFRow row = sheet.getRow(rowIndex);
            // A row that was never written reads as a row of empty cells.
            if (row == null) {
                row = sheet.createRow(rowIndex);
            }
            // Cells are read by position, so the column order must match the template titles; a
            // missing cell becomes null.
            int cellIndex = 0;
            String name = getCellValueAsString(row.getCell(cellIndex++));
            String phone = getCellValueAsString(row.getCell(cellIndex++));
            String idCardNum = getCellValueAsString(row.getCell(cellIndex++));
            String orgName = getCellValueAsString(row.getCell(cellIndex++));
            String positionName = getCellValueAsString(row.getCell(cellIndex++));
            String positionType = getCellValueAsString(row.getCell(cellIndex++));
            String officeType = getCellValueAsString(row.getCell(cellIndex++));
            // Every row in range is added, even a fully blank one; handling such rows is left to
            // formatPostUsers.
            list.add(new BenchmarkPostUser(name, phone, idCardNum, orgName, positionName, positionType, officeType));
        }

        // The whole list is checked first, and nothing is saved if any problem is reported, so at
        // this layer an import is all or nothing.
        List<ExceptionDesription> desriptions = organizationBenchmarkPostInitService.formatPostUsers(list);
        if(desriptions.isEmpty()){
            organizationBenchmarkPostInitService.addBenchmarkPostUser(list);
            return JsonObject.SUCCESS;
        }
        // The list of problems is returned as the payload with code -1.
        return new JsonObject(desriptions, -1, "导入数据格式不正确");
    }

    // Converts a cell to text for the import. Numeric cells go through NumberToTextConverter, so a
    // whole number stored as 12345.0 comes back as "12345" rather than "12345.0".
    private String getCellValueAsString(XSSFCell cell){
        // cells that were never written come back as null
        if (cell == null) {
            return null;
        }
        // Formula, boolean and error cells fall through to the final return and yield null; only
        // numeric and string cells produce text.
        if (cell.getCellType() == CellType.NUMERIC) {
            return NumberToTextConverter.toText(cell.getNumericCellValue());
        } else if (cell.getCellType() == CellType.STRING) {
            return cell.getStringCellValue();
        } else if (cell.getCellType() == CellType.BLANK) {
            return null;
        } else if (cell.getCellType() == CellType._NONE) {
            return null;
        }
        return null;
    }
}
