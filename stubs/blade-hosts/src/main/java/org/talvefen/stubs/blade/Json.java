/*
 * Part of the stand-in for 011's outside hosts (see BladeHosts): the little JSON the hosts read and write, so the
 * stand-in needs nothing beyond the JDK.
 */
package org.talvefen.stubs.blade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {

    private Json() {
    }

    /** Maps, lists, text, numbers, booleans and null as JSON text. */
    public static String write(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    private static void write(Object value, StringBuilder out) {
        if (value instanceof Map<?, ?> map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : map.entrySet()) {
                out.append(first ? "" : ",");
                first = false;
                write(String.valueOf(e.getKey()), out);
                out.append(':');
                write(e.getValue(), out);
            }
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

    /**
     * JSON text as maps (members in order), lists, text, numbers (Long when whole, else BigDecimal), booleans and
     * null.
     */
    public static Object read(String text) {
        int[] at = {0};
        Object value = value(text, at);
        if (skip(text, at[0]) != text.length()) {
            throw new IllegalArgumentException("not JSON: " + text);
        }
        return value;
    }

    /** JSON text that must hold an object. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> readObject(String text) {
        Object value = read(text);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("not a JSON object: " + text);
        }
        return (Map<String, Object>) value;
    }

    private static Object value(String text, int[] at) {
        at[0] = skip(text, at[0]);
        if (at[0] >= text.length()) {
            throw new IllegalArgumentException("JSON ends early: " + text);
        }
        char c = text.charAt(at[0]);
        if (c == '{') {
            Map<String, Object> map = new LinkedHashMap<>();
            at[0] = skip(text, at[0] + 1);
            while (text.charAt(at[0]) != '}') {
                String key = string(text, at);
                at[0] = skip(text, at[0]);
                expect(text, at, ':');
                map.put(key, value(text, at));
                at[0] = skip(text, at[0]);
                if (text.charAt(at[0]) == ',') {
                    at[0] = skip(text, at[0] + 1);
                }
            }
            at[0]++;
            return map;
        }
        if (c == '[') {
            List<Object> list = new ArrayList<>();
            at[0] = skip(text, at[0] + 1);
            while (text.charAt(at[0]) != ']') {
                list.add(value(text, at));
                at[0] = skip(text, at[0]);
                if (text.charAt(at[0]) == ',') {
                    at[0] = skip(text, at[0] + 1);
                }
            }
            at[0]++;
            return list;
        }
        if (c == '"') {
            return string(text, at);
        }
        int end = at[0];
        while (end < text.length() && ",}] \t\r\n".indexOf(text.charAt(end)) < 0) {
            end++;
        }
        String word = text.substring(at[0], end);
        at[0] = end;
        switch (word) {
            case "null":
                return null;
            case "true":
                return Boolean.TRUE;
            case "false":
                return Boolean.FALSE;
            default:
                BigDecimal number = new BigDecimal(word);
                return number.scale() <= 0 && number.abs().compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) <= 0
                    ? (Object) number.longValueExact() : number;
        }
    }

    private static void expect(String text, int[] at, char c) {
        if (text.charAt(at[0]) != c) {
            throw new IllegalArgumentException("expected '" + c + "' at " + at[0] + ": " + text);
        }
        at[0]++;
    }

    private static String string(String text, int[] at) {
        expect(text, at, '"');
        StringBuilder out = new StringBuilder();
        int i = at[0];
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
