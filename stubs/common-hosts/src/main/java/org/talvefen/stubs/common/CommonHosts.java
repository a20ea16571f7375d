/*
 * Stand-in for the outside hosts that blade-api's org.talvefen.common calls, which can't be had here, on one local
 * port (default 8093): the CAS sign-in server (Cas, under /cas), the DingTalk open API (DingTalk, under
 * /dingtalk), the Aliyun SMS API (AliSms, at /) and the UnionPay "yunzhitong" API (UnionPay, under /api).
 * Written from the callers in org.talvefen.common; plain JDK HTTP server. Every request is recorded (calls(path)).
 */
package org.talvefen.stubs.common;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class CommonHosts implements AutoCloseable {

    public static final int DEFAULT_PORT = 8093;

    /** A request as received: method, path, raw query, headers (lower-case names), query and form parameters, body. */
    public record Call(String method, String path, String rawQuery, Map<String, String> headers,
                       Map<String, String> params, String body) {
    }

    /** An answer other than a JSON 200: status, content type, text, and a Location header when set. */
    public record Answer(int status, String type, String text, String location) {
    }

    public final Cas cas = new Cas();
    public final DingTalk dingTalk = new DingTalk();
    public final AliSms sms = new AliSms();
    public final UnionPay unionPay = new UnionPay();

    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private CommonHosts(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        cas.routes(this);
        dingTalk.routes(this);
        sms.routes(this);
        unionPay.routes(this);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the hosts on 127.0.0.1:port (0 picks a free port). */
    public static CommonHosts start(int port) throws IOException {
        return new CommonHosts(port);
    }

    /**
     * Arguments: [port] then any of sms.ACCESS_KEY_ID=SECRET (an Aliyun access key the SMS API accepts) and
     * upyzt.ROOT_MCH_ID=PUBLIC_KEY_FILE (a UnionPay platform and the PEM public key its requests are signed for).
     */
    public static void main(String[] args) throws IOException {
        CommonHosts hosts = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            if (pair[0].startsWith("sms.")) {
                hosts.sms.addAccessKey(pair[0].substring(4), pair[1]);
            } else if (pair[0].startsWith("upyzt.")) {
                hosts.unionPay.addPlatform(pair[0].substring(6), Files.readString(Path.of(pair[1])));
            }
        }
        System.out.println("common-hosts listening on 127.0.0.1:" + hosts.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The requests received on the path, oldest first. */
    public List<Call> calls(String path) {
        return calls.stream().filter(c -> c.path().equals(path)).toList();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Answers the path (and, when prefix is set, every path below it) with the handler's result: an Answer as it
     * is, text as XML, anything else as JSON. A handler failure answers HTTP 500 with its message.
     */
    void route(String path, boolean prefix, Function<Call, Object> handler) {
        server.createContext(path, exchange -> {
            try {
                String at = exchange.getRequestURI().getPath();
                if (!at.equals(path) && !(prefix && at.startsWith(path + "/"))) {
                    send(exchange, new Answer(404, "text/plain", "no such path", null));
                    return;
                }
                Call call = read(exchange);
                calls.add(call);
                Object answer = handler.apply(call);
                if (answer instanceof Answer a) {
                    send(exchange, a);
                } else if (answer instanceof String text) {
                    send(exchange, new Answer(200, "text/xml", text, null));
                } else {
                    send(exchange, new Answer(200, "application/json", Json.write(answer), null));
                }
            } catch (RuntimeException e) {
                send(exchange, new Answer(500, "text/plain", String.valueOf(e.getMessage()), null));
            } finally {
                exchange.close();
            }
        });
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        decode(rawQuery, params);
        if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
            decode(body, params);
        }
        return new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), rawQuery, headers, params, body);
    }

    private static void decode(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, Answer answer) throws IOException {
        byte[] bytes = answer.text().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.type() + "; charset=UTF-8");
        if (answer.location() != null) {
            exchange.getResponseHeaders().set("Location", answer.location());
        }
        exchange.sendResponseHeaders(answer.status(), bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
    }
}
