/*
 * Describes one exported cell: its text plus optional formatting, column width and row height.
 * ExcelSheetExport calls write for every cell it builds and passes the shared ExcelExportSXSSF, so
 * styles, fonts and data formats are created on that workbook. The requested settings go into a
 * new CellStyle for each written cell, and an optional callback can adjust that style last.
 */
package com.calrenor.kduck.module.utils.excelutils;

import java.util.function.Consumer;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * 导出的一个单元格：值及其样式，样式参数为null时不设置
 */
public class ExcelCell {

    private final String value;
    /** 数据格式，如 "@" 为文本 */
    private final String dataFormat;
    /** 字号（磅） */
    private final Short fontSize;
    private final BorderStyle border;
    private final HorizontalAlignment horizontalAlignment;
    private final VerticalAlignment verticalAlignment;
    /** 背景色 */
    private final IndexedColors fillColor;
    /** 自动换行 */
    private final boolean wrapText;
    /** 列宽（字符数） */
    private final Integer columnWidth;
    /** 行高（磅） */
    private final Short rowHeight;
    /** 最后对样式的调整 */
    private final Consumer<CellStyle> styleFunction;

    public ExcelCell(String value) {
        // With only a value, write sets the text and creates no style.
        this(value, null, null, null, null, null, null, false, null, null, null);
    }

    public ExcelCell(String value, String dataFormat, Short fontSize, BorderStyle border, HorizontalAlignment horizontalAlignment,
                     VerticalAlignment verticalAlignment, IndexedColors fillColor, boolean wrapText, Integer columnWidth, Short rowHeight) {
        this(value, dataFormat, fontSize, border, horizontalAlignment, verticalAlignment, fillColor, wrapText, columnWidth, rowHeight, null);
    }

    public ExcelCell(String value, String dataFormat, Short fontSize, BorderStyle border, HorizontalAlignment horizontalAlignment,
                     VerticalAlignment verticalAlignment, IndexedColors fillColor, boolean wrapText, Integer columnWidth, Short rowHeight,
                     Consumer<CellStyle> styleFunction) {
        this.value = value;
        this.dataFormat = dataFormat;
        this.fontSize = fontSize;
        this.border = border;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.fillColor = fillColor;
        this.wrapText = wrapText;
        this.columnWidth = columnWidth;
        this.rowHeight = rowHeight;
        this.styleFunction = styleFunction;
    }

    public String getValue() {
        return value;
    }

    /**
     * 写入值、样式，以及所在列的宽度和所在行的高度
     */
    public void write(Cell cell, ExcelExportSXSSF workbook) {
        cell.setCellValue(value);
        if (columnWidth != null) {
            // POI measures column width in 1/256 of a character, so a width of 20 becomes 5120.
            cell.getSheet().setColumnWidth(cell.getColumnIndex(), columnWidth * 256);
        }
        if (rowHeight != null) {
            // Width and height apply to the whole column and row, so the last cell written to them
            // wins.
            cell.getRow().setHeightInPoints(rowHeight);
        }
        // When no formatting is requested, the cell keeps the workbook's default style and no new
        // style is created.
        if (dataFormat == null && fontSize == null && border == null && horizontalAlignment == null && verticalAlignment == null
                && fillColor == null && !wrapText && styleFunction == null) {
            return;
        }
        CellStyle style = workbook.getWorkbook().createCellStyle();
        if (dataFormat != null) {
            // getFormat returns the index of the format string and registers the string in the
            // workbook if needed.
            style.setDataFormat(workbook.getWorkbook().createDataFormat().getFormat(dataFormat));
        }
        if (fontSize != null) {
            Font font = workbook.createFont();
            font.setFontHeightInPoints(fontSize);
            style.setFont(font);
        }
        if (border != null) {
            style.setBorderTop(border);
            style.setBorderBottom(border);
            style.setBorderLeft(border);
            style.setBorderRight(border);
        }
        if (horizontalAlignment != null) {
            style.setAlignment(horizontalAlignment);
        }
        if (verticalAlignment != null) {
            style.setVerticalAlignment(verticalAlignment);
        }
        if (fillColor != null) {
            // The foreground colour only shows together with a fill pattern, hence
            // SOLID_FOREGROUND.
            style.setFillForegroundColor(fillColor.getIndex());
            style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        }
        // Once a style exists, wrapping is always written, false included.
        style.setWrapText(wrapText);
        if (styleFunction != null) {
            // Runs last, so it can override any setting above.
            styleFunction.accept(style);
        }
        cell.setCellStyle(style);
    }
}
