/*
 * Stand-in for the Kanq support utilities (com.kanq.support.util), which no registry serves: written from its
 * callers in 010_talvefen; the work is done by the JDK's HTTP client.
 */
package com.kanq.support.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Plain HTTP calls that answer the response body as text. A failed connection or a non-2xx status throws an
 * unchecked exception.
 */
public final class HttpUtil {

    private static final int DEFAULT_TIMEOUT = 60000;

    private static final HttpClient CLIENT = HttpClient.newBuilder()
        .connectTimeout(Duration.ofMillis(DEFAULT_TIMEOUT))
        .followRedirects(HttpClient.Redirect.NORMAL)
        .build();

    private HttpUtil() {
    }

    public static String get(String url) {
        return doGet(url, DEFAULT_TIMEOUT);
    }

    public static String doGet(String url, int timeoutMs) {
        return send(HttpRequest.newBuilder(uri(url)).GET(), timeoutMs);
    }

    /** Posts the parameters as a form. */
    public static String post(String url, Map<String, Object> params, int timeoutMs) {
        StringJoiner form = new StringJoiner("&");
        if (params != null) {
            params.forEach((k, v) -> form.add(URLEncoder.encode(k, StandardCharsets.UTF_8) + "="
                + URLEncoder.encode(v == null ? "" : v.toString(), StandardCharsets.UTF_8)));
        }
        return send(HttpRequest.newBuilder(uri(url))
            .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            .POST(HttpRequest.BodyPublishers.ofString(form.toString())), timeoutMs);
    }

    /** Posts the body as JSON when it starts like JSON, else as a form. */
    public static String post(String url, String body, int timeoutMs) {
        String text = body == null ? "" : body;
        String type = text.startsWith("{") || text.startsWith("[") ? "application/json; charset=UTF-8"
            : "application/x-www-form-urlencoded; charset=UTF-8";
        return send(HttpRequest.newBuilder(uri(url)).header("Content-Type", type)
            .POST(HttpRequest.BodyPublishers.ofString(text)), timeoutMs);
    }

    public static String post(String url, String body) {
        return post(url, body, DEFAULT_TIMEOUT);
    }

    /** The address as a URI, with characters that a URI may not hold (spaces, Chinese text) percent-encoded. */
    private static URI uri(String url) {
        StringBuilder out = new StringBuilder();
        for (char c : url.toCharArray()) {
            if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0) {
                out.append(c);
            } else {
                for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8)) {
                    out.append('%').append(String.format("%02X", b & 0xff));
                }
            }
        }
        return URI.create(out.toString());
    }

    private static String send(HttpRequest.Builder request, int timeoutMs) {
        HttpResponse<String> response;
        try {
            response = CLIENT.send(request.timeout(Duration.ofMillis(timeoutMs)).build(),
                HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (response.statusCode() / 100 != 2) {
            throw new IllegalStateException("HTTP " + response.statusCode() + " from " + response.uri());
        }
        return response.body();
    }
}
