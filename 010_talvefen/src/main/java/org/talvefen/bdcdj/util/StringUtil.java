package org.talvefen.bdcdj.util;

/**
 * String checks of the mobile services.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null and for text that is empty or only blanks.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * The value's text, or "" for null.
     */
    public static String removeNull(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
