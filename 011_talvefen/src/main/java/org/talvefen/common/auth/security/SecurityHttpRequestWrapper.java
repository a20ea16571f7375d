/*
 * Wraps a request so its body can be read more than once and its string input comes back
 * HTML-escaped. The constructor reads the whole body and keeps the raw text in a thread-local. If
 * the body is a JSON object, its top-level string values are escaped; an array body is kept as
 * read. getInputStream and getReader replay the stored bytes, and parameter lookups return escaped
 * values.
 */
package org.talvefen.common.auth.security;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.springframework.util.StreamUtils;

public class SecurityHttpRequestWrapper extends HttpServletRequestWrapper {
    /**
     * Bytes served by every getInputStream call; after construction it holds the possibly escaped
     * body, not the original.
     */
    private byte[] bodyCopier;
    /**
     * Static and shared by all instances; holds, per thread, the body text as received, before any
     * escaping.
     */
    public static ThreadLocal<String> bodyThreadLocal = new ThreadLocal();

    public SecurityHttpRequestWrapper(HttpServletRequest request) throws IOException {
        super(request);
        // Consumes the wrapped request's stream here, so later reads must go through this
        // wrapper's replayed copy.
        this.bodyCopier = StreamUtils.copyToByteArray(request.getInputStream());
        String body = new String(this.bodyCopier, "UTF-8");
        bodyThreadLocal.set(body);
        if (!StringUtils.isBlank(body)) {
            // Only the first character is checked: a body starting with "[" is kept as an array,
            // and anything else goes to the object parser.
            if (body.startsWith("[")) {
                this.bodyCopier = body.getBytes("UTF-8");
            } else {
                // HTML-escape every top-level string value of the JSON object body
                Map<String, Object> map = JSON.parseObject(body, Map.class);
                StringBuilder sb = new StringBuilder();
                Set<String> keys = map.keySet();
                Iterator iterator = keys.iterator();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Object value = map.get(key);
                    sb.append(" key:" + key + " value:" + value);
                    if (value instanceof String) {
                        // Only top-level strings are escaped: {"a":"<b>","n":{"c":"<d>"}} becomes
                        // "a":"&lt;b&gt;", while "<d>" inside the nested object stays as it is.
                        map.put(key, StringEscapeUtils.escapeHtml4((String) value));
                    }
                }

                body = JSON.toJSONString(map);
                this.bodyCopier = body.getBytes("UTF-8");
            }
        } else {
            this.bodyCopier = "".getBytes("UTF-8");
        }

    }

    public BufferedReader getReader() throws IOException {
        // Each call wraps a fresh stream over the stored bytes, so readers can be obtained
        // repeatedly.
        return new BufferedReader(new InputStreamReader(this.getInputStream()));
    }

    public ServletInputStream getInputStream() throws IOException {
        return new ServletInputStreamCopier(this.bodyCopier);
    }

    public String getParameter(String name) {
        String value = this.getRequest().getParameter(name);
        // Null, empty or whitespace-only values pass through unchanged; others are escaped, so
        // "a<b" becomes "a&lt;b".
        return StringUtils.isBlank(value) ? value : StringEscapeUtils.escapeHtml4(value);
    }

    /**
     * The form Spring MVC reads @RequestParam and bound parameters in: escaped the same way.
     */
    public String[] getParameterValues(String name) {
        String[] values = this.getRequest().getParameterValues(name);
        if (values == null) {
            return null;
        }
        String[] escaped = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            escaped[i] = StringUtils.isBlank(values[i]) ? values[i] : StringEscapeUtils.escapeHtml4(values[i]);
        }
        return escaped;
    }

    /**
     * Returns the internal array itself, so a caller changing it alters what later reads return.
     */
    public byte[] getCopy() {
        return this.bodyCopier;
    }

    public String getBody() throws UnsupportedEncodingException {
        return new String(this.bodyCopier, "UTF-8");
    }
}
