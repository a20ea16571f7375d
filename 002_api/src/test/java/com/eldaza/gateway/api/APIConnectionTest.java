/*
 * Runs APIConnection.execute against an in-process HTTP server on the loopback address. The server
 * keeps the raw request body, read as GBK, and answers with a fixed JSON text. The test then
 * parses the form it received, to check how a value is encoded and that the settings loaded first
 * add signMethod.
 */
package com.eldaza.gateway.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class APIConnectionTest {

    private static final String ANSWER = "{\"code\":\"ZF00000\",\"msg\":\"成功\"}";

    @Test
    void postsTheFormAndReturnsTheAnswer() throws Exception {
        KeyStoreUtilTest.settings("gateway.properties");
        AtomicReference<String> received = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gateway", exchange -> {
            received.set(new String(exchange.getRequestBody().readAllBytes(), "GBK"));
            byte[] body = ANSWER.getBytes("GBK");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            HashMap<String, String> params = new HashMap<>();
            // A space, an ampersand and non-ASCII text show that the encoding keeps the value
            // intact.
            params.put("accountName", "张三 & Co");
            String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":"
                    + server.getAddress().getPort() + "/gateway";

            assertEquals(ANSWER, APIConnection.execute(url, params));

            // values come URL-encoded twice in GBK; signMethod is added from the settings
            Map<String, String> form = new HashMap<>();
            for (String pair : received.get().split("&")) {
                // The limit of 2 splits each pair at its first '=' only and keeps the rest as the
                // value.
                String[] kv = pair.split("=", 2);
                form.put(kv[0], URLDecoder.decode(URLDecoder.decode(kv[1], "GBK"), "GBK"));
            }
            assertEquals("张三 & Co", form.get("accountName"));
            assertEquals("1", form.get("signMethod"));
        } finally {
            server.stop(0);
        }
    }
}
