/*
 * The project's expected string helper in hutool's package; hutool itself has no such class (it has StrUtil).
 * Written from its callers in 010_talvefen; the work is done by hutool's StrUtil and Spring's StringUtils.
 */
package cn.hutool.core.util;

import org.springframework.util.StringUtils;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isBlank(CharSequence str) {
        return StrUtil.isBlank(str);
    }

    public static boolean isNotBlank(CharSequence str) {
        return StrUtil.isNotBlank(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return StrUtil.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return StrUtil.isNotEmpty(str);
    }

    /** True for null and for a value whose text is empty or only blanks. */
    public static boolean isNullOrEmpty(Object value) {
        return value == null || String.valueOf(value).trim().isEmpty();
    }

    /** Splits at any of the delimiter characters, trimming the parts and dropping empty ones. */
    public static String[] tokenizeToStringArray(String str, String delimiters) {
        return StringUtils.tokenizeToStringArray(str, delimiters);
    }
}
