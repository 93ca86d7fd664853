/*
 * Turns POI cell contents into plain Java values, and turns those values into text.
 */
package com.calrenor.kduck.module.utils.excelutils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * 读取单元格的值
 */
public final class ExcelUtilsRead {

    private ExcelUtilsRead() {
    }

    /**
     * 单元格的值：文本为String，数字为Double，日期格式的数字为Date，布尔为Boolean，公式取其计算结果；空白或没有单元格为null
     */
    public static Object getCellValue(Cell cell, Workbook workbook) {
        if (cell == null) {
            return null;
        }
        CellType type = cell.getCellType();
        if (type == CellType.FORMULA) {
            // Formula cells are evaluated on each call with a new evaluator, and the result type
            // picks the return value; the date check still uses the cell's own format.
            CellValue value = workbook.getCreationHelper().createFormulaEvaluator().evaluate(cell);
            switch (value.getCellType()) {
                case STRING:
                    return value.getStringValue();
                case NUMERIC:
                    return DateUtil.isCellDateFormatted(cell) ? DateUtil.getJavaDate(value.getNumberValue()) : value.getNumberValue();
                case BOOLEAN:
                    return value.getBooleanValue();
                default:
                    return null;
            }
        }
        switch (type) {
            case STRING:
                return cell.getStringCellValue();
            case NUMERIC:
                return DateUtil.isCellDateFormatted(cell) ? cell.getDateCellValue() : cell.getNumericCellValue();
            case BOOLEAN:
                return cell.getBooleanCellValue();
            // Blank, error and other cell types give null.
            default:
                return null;
        }
    }

    /**
     * 值的文本：整数不带小数点和指数（手机号、证件号按原样），日期为 yyyy-MM-dd
     */
    public static String getValueAsString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Double) {
            // BigDecimal.valueOf goes through Double.toString, and stripping zeros before printing
            // plainly drops the exponent and trailing zeros: 1.2345678901E10 becomes 12345678901,
            // and 2.50 becomes 2.5.
            return BigDecimal.valueOf((Double) value).stripTrailingZeros().toPlainString();
        }
        if (value instanceof Date) {
            // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
            // thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
        }
        // Strings and Booleans fall through to toString.
        return value.toString();
    }
}
