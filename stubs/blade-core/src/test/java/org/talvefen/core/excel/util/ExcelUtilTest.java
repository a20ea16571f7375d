package org.talvefen.core.excel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.excel.EasyExcel;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;

class ExcelUtilTest {

	public static class Row {
		private String name;
		private Integer age;
		public Row(String name, Integer age) { this.name = name; this.age = age; }
		public String getName() { return name; }
		public Integer getAge() { return age; }
	}

	@Test
	void exportsTwoRowsAsDownload() {
		MockHttpServletResponse response = new MockHttpServletResponse();
		ExcelUtil.export(response, "用户表数据", "用户表", List.of(new Row("a", 1), new Row("b", 2)), Row.class);

		assertTrue(response.getHeader("Content-Disposition").startsWith("attachment;"));
		assertTrue(response.getHeader("Content-Disposition").endsWith(".xlsx"));
		// EasyExcel reads untyped rows as maps from column index to cell text, so age 2 is
		// compared as "2".
		List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(response.getContentAsByteArray()))
			.sheet("用户表").doReadSync();
		assertEquals(2, rows.size());
		assertEquals("a", rows.get(0).get(0));
		assertEquals("2", rows.get(1).get(1));
	}
}
