package org.talvefen.common.auth.support;

import java.util.Map;

/**
 * 权限URL处理工具
 */
public class AuthUtil {

    /**
     * Turns a concrete request URL back into its mapping form: each path segment that is the value
     * of a path variable becomes "{name}", e.g. /app/user/12 with {id=12} gives /app/user/{id}.
     * Without path variables the URL is returned as it is.
     */
    public static String handleRequestUrl(String url, Map pathVariables) {
        if (url == null || pathVariables == null || pathVariables.isEmpty()) {
            return url;
        }
        String[] segments = url.split("/", -1);
        StringBuilder handled = new StringBuilder();
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                handled.append('/');
            }
            handled.append(toVariable(segments[i], pathVariables));
        }
        return handled.toString();
    }

    private static String toVariable(String segment, Map<?, ?> pathVariables) {
        if (segment.isEmpty()) {
            return segment;
        }
        for (Map.Entry<?, ?> variable : pathVariables.entrySet()) {
            if (segment.equals(String.valueOf(variable.getValue()))) {
                return "{" + variable.getKey() + "}";
            }
        }
        return segment;
    }
}
