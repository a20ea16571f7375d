package org.talvefen.modules.app.utils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes rows to the HTTP response as an Excel download with EasyExcel; the header row comes from
 * the row class's @ExcelProperty names.
 */
public class ExcelUtil {

    public static <T> void createExcelStreamByEasyExcel(HttpServletResponse response, List<T> data, String fileName,
                                                        String sheetName, ExcelTypeEnum excelType) {
        try {
            String name = URLEncoder.encode(fileName, "UTF-8").replaceAll("\\+", "%20") + excelType.getValue();
            response.setContentType(excelType == ExcelTypeEnum.XLS ? "application/vnd.ms-excel"
                    : "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding(StandardCharsets.UTF_8.name());
            response.setHeader("Content-Disposition", "attachment;filename*=utf-8''" + name);
            // The header row comes from the rows' class; an empty list gives an empty sheet.
            Class<?> head = data == null || data.isEmpty() ? null : data.get(0).getClass();
            EasyExcel.write(response.getOutputStream(), head).excelType(excelType).sheet(sheetName).doWrite(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
