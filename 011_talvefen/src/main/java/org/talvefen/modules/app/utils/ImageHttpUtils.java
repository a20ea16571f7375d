package org.talvefen.modules.app.utils;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;

/**
 * HttpUtils for image recognition calls, whose answers take longer: same request, longer read
 * timeout.
 */
public class ImageHttpUtils {

    private static final int SOCKET_TIMEOUT = 60000;

    private static final CloseableHttpClient CLIENT = HttpUtils.client(SOCKET_TIMEOUT);

    public static HttpResponse doPost(String host, String path, String method, Map<String, String> headers,
                                      Map<String, String> querys, String body) throws Exception {
        return HttpUtils.execute(CLIENT, host, path, method, headers, querys, body);
    }
}
