/*
 * Stand-in for the outside hosts that 011 (blade-api) calls, which can't be had here, on one local port (default
 * 8091), each under its own path prefix: the GeTui push API (GeTui, /getui/v2/), the ZMT platform (Zmt, /zmt/),
 * Aliyun OCR (AliyunOcr, /ocr/), the OSS bucket (Oss, /oss/) and the payment gateway (Gateway, /gateway). Written from 011's callers and the
 * behaviour of the client libraries it uses; plain JDK HTTP server. Every request is recorded (calls(prefix), or
 * GET /_calls), also those to paths that no host serves (answered 404). Also the sign-in command that issues the login tokens (SignIn): "signin <user id or phone>".
 */
package org.talvefen.stubs.blade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BladeHosts implements AutoCloseable {

    public static final int DEFAULT_PORT = 8091;

    /**
     * A request as received: method, path, headers (lower-case names), query and form parameters, body text (and its
     * bytes).
     */
    public record Call(String method, String path, Map<String, String> headers, Map<String, String> params, String body,
                       byte[] bytes) {
    }

    /** An answer other than HTTP 200 with JSON: text is sent in the charset its type names (else UTF-8). */
    public record Answer(int status, String type, byte[] body) {
        public Answer(int status, String type, String text) {
            this(status, type, text.getBytes(type.contains("charset=")
                ? java.nio.charset.Charset.forName(type.substring(type.indexOf("charset=") + 8)) : StandardCharsets.UTF_8));
        }
    }

    public final GeTui geTui = new GeTui();
    public final Zmt zmt = new Zmt();
    public final AliyunOcr ocr = new AliyunOcr();
    public final Oss oss = new Oss();
    public final Gateway gateway = new Gateway();

    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private BladeHosts(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        geTui.routes(this);
        zmt.routes(this);
        ocr.routes(this);
        oss.routes(this);
        gateway.routes(this);
        route("/", call -> null);
        route("/_calls", call -> {
            List<Object> all = new ArrayList<>();
            calls.forEach(c -> all.add(Map.of("method", c.method(), "path", c.path(), "params", c.params(), "body", c.body())));
            return all;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the hosts on 127.0.0.1:port (0: a free port). */
    public static BladeHosts start(int port) throws IOException {
        return new BladeHosts(port);
    }

    /** "[port]" starts the hosts; "signin USER [jdbc-url]" signs a user of tb_user in (see SignIn). */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && "signin".equals(args[0])) {
            SignIn.main(Arrays.copyOfRange(args, 1, args.length));
            return;
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("blade-hosts listening on 127.0.0.1:" + port);
    }

    /** The port the hosts listen on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** The address of a path on these hosts, e.g. url("/getui/v2/"). */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /** The requests received under the path prefix, oldest first. */
    public List<Call> calls(String prefix) {
        return calls.stream().filter(c -> c.path().startsWith(prefix)).toList();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Answers every path under the prefix with the handler's result: an Answer as it is, text as text, anything
     * else as JSON; null answers 404. A handler failure answers HTTP 500 with its message.
     */
    void route(String prefix, Function<Call, Object> handler) {
        server.createContext(prefix, exchange -> {
            try {
                Call call = read(exchange);
                calls.add(call);
                Object answer = handler.apply(call);
                if (answer == null) {
                    send(exchange, new Answer(404, "text/plain", "no such path"));
                } else if (answer instanceof Answer a) {
                    send(exchange, a);
                } else if (answer instanceof String text) {
                    send(exchange, new Answer(200, "text/plain", text));
                } else {
                    send(exchange, new Answer(200, "application/json", Json.write(answer)));
                }
            } catch (RuntimeException e) {
                send(exchange, new Answer(500, "text/plain", String.valueOf(e.getMessage())));
            } finally {
                exchange.close();
            }
        });
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String body = new String(bytes, StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
            decode(body, params);
        }
        return new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), headers, params, body, bytes);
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
        String type = answer.type();
        boolean text = type.startsWith("text/") || type.endsWith("json") || type.endsWith("xml");
        exchange.getResponseHeaders().set("Content-Type", text && !type.contains("charset=") ? type + "; charset=UTF-8" : type);
        exchange.sendResponseHeaders(answer.status(), answer.body().length == 0 ? -1 : answer.body().length);
        exchange.getResponseBody().write(answer.body());
    }
}
