/*
 * Writes one sheet of an export. A subclass supplies an optional title row, a data list and a
 * per-item row builder; export creates the sheet on the shared workbook and writes the rows from
 * the top down.
 */
package com.calrenor.kduck.module.utils.excelutils.export;

import com.calrenor.kduck.module.utils.excelutils.ExcelCell;
import com.calrenor.kduck.module.utils.excelutils.ExcelExportSXSSF;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * 导出的一个工作表：标题行（没有标题时不写）之后每条数据一行
 *
 * @param <T> 数据的类型
 */
public abstract class ExcelSheetExport<T> {

    private final String sheetName;

    private final ExcelExportSXSSF workbook;

    public ExcelSheetExport(String sheetName, ExcelExportSXSSF workbook) {
        this.sheetName = sheetName;
        this.workbook = workbook;
    }

    public abstract void setTitle(List<ExcelCell> row);

    public abstract List<T> getDataList();

    public abstract void buildData(T data, List<ExcelCell> row);

    /**
     * 在工作簿中创建本工作表并写入标题和数据
     */
    public void export() {
        Sheet sheet = workbook.getWorkbook().createSheet(sheetName);
        List<ExcelCell> title = new ArrayList<>();
        setTitle(title);
        int rowIndex = 0;
        // With a title, the data starts on the second row; an empty title list puts the first item
        // on row 0.
        if (!title.isEmpty()) {
            writeRow(sheet.createRow(rowIndex++), title);
        }
        List<T> dataList = getDataList();
        // A null data list leaves the sheet with only its title.
        if (dataList != null) {
            for (T data : dataList) {
                List<ExcelCell> cells = new ArrayList<>();
                buildData(data, cells);
                writeRow(sheet.createRow(rowIndex++), cells);
            }
        }
    }

    private void writeRow(Row row, List<ExcelCell> cells) {
        for (int i = 0; i < cells.size(); i++) {
            // The i-th ExcelCell fills column i, counting from column 0.
            cells.get(i).write(row.createCell(i), workbook);
        }
    }
}
