/*
 * Builds and sends HTTP requests that use any method name, all through one shared client with a
 * 10-second connect timeout and a read timeout given by the caller. doPost uses the static client
 * with a 30-second read timeout, and ImageHttpUtils calls execute with its own client. The URL is
 * the host, then the path as given, then a form-encoded query string.
 */
package org.talvefen.modules.app.utils;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * HTTP calls of the API-market services: host + path + query string, the given headers, and the
 * body as UTF-8 text. The caller reads the answer's status and entity.
 */
public class HttpUtils {

    /**
     * RequestConfig reads these values in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int SOCKET_TIMEOUT = 30000;

    /**
     * One client is created when the class loads and reused by every doPost call.
     */
    private static final CloseableHttpClient CLIENT = client(SOCKET_TIMEOUT);

    /** A client with the common connect timeout and the given read timeout. */
    static CloseableHttpClient client(int socketTimeout) {
        return HttpClients.custom()
                .setDefaultRequestConfig(RequestConfig.custom()
                        .setConnectTimeout(CONNECT_TIMEOUT)
                        .setSocketTimeout(socketTimeout)
                        .build())
                .build();
    }

    /**
     * Despite its name, the method string picks the HTTP verb: passing "GET" sends a GET.
     */
    public static HttpResponse doPost(String host, String path, String method, Map<String, String> headers,
                                      Map<String, String> querys, String body) throws Exception {
        return execute(CLIENT, host, path, method, headers, querys, body);
    }

    static HttpResponse execute(CloseableHttpClient client, String host, String path, String method,
                                Map<String, String> headers, Map<String, String> querys, String body) throws Exception {
        // This anonymous subclass lets any verb carry a body, because getMethod returns whatever
        // string the caller gave.
        HttpEntityEnclosingRequestBase request = new HttpEntityEnclosingRequestBase() {
            @Override
            public String getMethod() {
                return method;
            }
        };
        // The path is added without encoding, so it must already be URL-safe, or URI.create throws
        // IllegalArgumentException.
        request.setURI(URI.create(buildUrl(host, path, querys)));
        if (headers != null) {
            headers.forEach(request::addHeader);
        }
        // With a null body the request has no entity.
        if (body != null) {
            request.setEntity(new StringEntity(body, StandardCharsets.UTF_8));
        }
        return client.execute(request);
    }

    static String buildUrl(String host, String path, Map<String, String> querys) throws Exception {
        StringBuilder url = new StringBuilder(host);
        if (path != null) {
            url.append(path);
        }
        if (querys != null && !querys.isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> entry : querys.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // URLEncoder uses form encoding, so spaces become '+'. For example, {a:"x y",
                // b:null} gives "?a=x+y&b", with a key alone when its value is null. Pairs follow
                // the map's iteration order.
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                if (entry.getValue() != null) {
                    query.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            url.append('?').append(query);
        }
        return url.toString();
    }
}
