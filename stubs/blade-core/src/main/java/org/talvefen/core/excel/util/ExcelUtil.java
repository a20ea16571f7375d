/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.excel.util;

import com.alibaba.excel.EasyExcel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Excel downloads written with EasyExcel. Takes a javax response: only the Boot 2.7 program calls it.
 */
public final class ExcelUtil {

	private ExcelUtil() {
	}

	/**
	 * Writes the rows to one sheet of an .xlsx file named {@code fileName}.xlsx, sent as an attachment.
	 */
	public static <T> void export(HttpServletResponse response, String fileName, String sheetName, List<T> dataList, Class<T> clazz) {
		response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		response.setCharacterEncoding(StandardCharsets.UTF_8.name());
		String name = URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
		response.setHeader("Content-Disposition", "attachment;filename*=utf-8''" + name + ".xlsx");
		try {
			EasyExcel.write(response.getOutputStream(), clazz).sheet(sheetName).doWrite(dataList);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
