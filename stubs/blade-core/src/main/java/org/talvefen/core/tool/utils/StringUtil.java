/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.tool.utils;

import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * True for null, an empty string, and an empty array, collection or map.
	 */
	public static boolean isEmpty(Object value) {
		return ObjectUtils.isEmpty(value);
	}

	/**
	 * True for null, an empty string or one of whitespace only.
	 */
	public static boolean isBlank(CharSequence value) {
		return !StringUtils.hasText(value);
	}
}
