/*
 * Small text helpers: blank and whitespace checks, a Unix timestamp in whole seconds, and random
 * letter-and-digit strings drawn from one shared SecureRandom.
 */
package org.talvefen.common.upyzt.util;

import java.security.SecureRandom;

public class StringUtils {

    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * True for null, empty and whitespace-only text.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * Unlike isBlank, null gives false here; one whitespace character anywhere, as in "a b", gives
     * true.
     */
    public static boolean containsWhitespace(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Current Unix time in seconds, as text.
     */
    public static String currentTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Each character is picked uniformly from the 62 letters and digits; a count of 0 gives an
     * empty string, and a negative count throws from the StringBuilder constructor.
     */
    public static String randomAlphanumeric(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

}
