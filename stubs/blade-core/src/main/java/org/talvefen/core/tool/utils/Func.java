/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.tool.utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public final class Func {

	private Func() {
	}

	public static boolean isNotEmpty(Object value) {
		return !ObjectUtils.isEmpty(value);
	}

	/**
	 * The value as an int: a number's int value, else its text parsed.
	 */
	public static int toInt(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return Integer.parseInt(String.valueOf(value).trim());
	}

	/**
	 * Comma-separated ids as a list of longs, e.g. "1,2, 3" gives [1, 2, 3]; blank items are skipped.
	 */
	public static List<Long> toLongList(String value) {
		List<Long> list = new ArrayList<>();
		for (String item : StringUtils.commaDelimitedListToStringArray(value)) {
			if (StringUtils.hasText(item)) {
				list.add(Long.valueOf(item.trim()));
			}
		}
		return list;
	}
}
