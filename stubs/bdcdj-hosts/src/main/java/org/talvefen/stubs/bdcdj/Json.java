/*
 * Part of the stand-in for 010's outside hosts (see BdcdjHosts): the little JSON the hosts read and write, so the
 * stand-in needs nothing beyond the JDK.
 */
package org.talvefen.stubs.bdcdj;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

    private Json() {
    }

    /** Maps, lists, text, numbers, booleans and null as JSON text. */
    static String write(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    private static void write(Object value, StringBuilder out) {
        if (value instanceof Map<?, ?> map) {
            out.append('{');
            map.forEach((k, v) -> {
                if (out.charAt(out.length() - 1) != '{') {
                    out.append(',');
                }
                write(String.valueOf(k), out);
                out.append(':');
                write(v, out);
            });
            out.append('}');
        } else if (value instanceof List<?> list) {
            out.append('[');
            for (int i = 0; i < list.size(); i++) {
                out.append(i > 0 ? "," : "");
                write(list.get(i), out);
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean || value == null) {
            out.append(value);
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }

    /** The members of a flat JSON object (text, number, boolean or null values) as text; null stays null. */
    static Map<String, String> readObject(String text) {
        Map<String, String> members = new LinkedHashMap<>();
        int[] at = {skip(text, 0)};
        if (at[0] >= text.length() || text.charAt(at[0]) != '{') {
            throw new IllegalArgumentException("not a JSON object: " + text);
        }
        at[0] = skip(text, at[0] + 1);
        while (at[0] < text.length() && text.charAt(at[0]) != '}') {
            String key = string(text, at);
            at[0] = skip(text, at[0]);
            at[0] = skip(text, at[0] + 1);                  // the ':'
            String value;
            if (text.charAt(at[0]) == '"') {
                value = string(text, at);
            } else {
                int end = at[0];
                while (end < text.length() && ",}".indexOf(text.charAt(end)) < 0) {
                    end++;
                }
                value = text.substring(at[0], end).trim();
                value = "null".equals(value) ? null : value;
                at[0] = end;
            }
            members.put(key, value);
            at[0] = skip(text, at[0]);
            if (at[0] < text.length() && text.charAt(at[0]) == ',') {
                at[0] = skip(text, at[0] + 1);
            }
        }
        return members;
    }

    private static String string(String text, int[] at) {
        StringBuilder out = new StringBuilder();
        int i = at[0] + 1;
        for (char c = text.charAt(i); c != '"'; c = text.charAt(++i)) {
            if (c == '\\') {
                c = text.charAt(++i);
                switch (c) {
                    case 'n' -> out.append('\n');
                    case 't' -> out.append('\t');
                    case 'r' -> out.append('\r');
                    case 'b' -> out.append('\b');
                    case 'f' -> out.append('\f');
                    case 'u' -> {
                        out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                        i += 4;
                    }
                    default -> out.append(c);
                }
            } else {
                out.append(c);
            }
        }
        at[0] = i + 1;
        return out.toString();
    }

    private static int skip(String text, int at) {
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
            at++;
        }
        return at;
    }
}
