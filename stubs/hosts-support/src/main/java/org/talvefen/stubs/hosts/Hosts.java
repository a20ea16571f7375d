/*
 * What the stand-ins for outside hosts (bdcdj-hosts, blade-hosts, common-hosts) share: a plain JDK HTTP server on
 * one local port whose routes answer with their handlers' results. Every request a route takes is recorded
 * (calls(path), or GET /_calls).
 */
package org.talvefen.stubs.hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class Hosts implements AutoCloseable {

    /**
     * A request as received: method, path, raw query, headers (lower-case names), query and form parameters, body
     * text (and its bytes).
     */
    public record Call(String method, String path, String rawQuery, Map<String, String> headers,
                       Map<String, String> params, String body, byte[] bytes) {
    }

    /**
     * An answer other than HTTP 200 with JSON: status, content type, body, and a Location header when set; text is
     * sent in the charset its type names (else UTF-8).
     */
    public record Answer(int status, String type, byte[] body, String location) {
        public Answer(int status, String type, String text) {
            this(status, type, text, null);
        }

        public Answer(int status, String type, String text, String location) {
            this(status, type, text.getBytes(type.contains("charset=")
                ? Charset.forName(type.substring(type.indexOf("charset=") + 8)) : StandardCharsets.UTF_8), location);
        }
    }

    protected final List<Call> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** Starts the hosts on 127.0.0.1:port (0: a free port) with the route /_calls; the subclass adds the others. */
    protected Hosts(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/_calls", call -> {
            List<Object> all = new ArrayList<>();
            calls.forEach(c -> all.add(Map.of("method", c.method(), "path", c.path(), "params", c.params(), "body", c.body())));
            return all;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** The port the hosts listen on. */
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

    /** Answers the path (and, when it ends with '/', every path below it): see route(path, below, handler). */
    public void route(String path, Function<Call, Object> handler) {
        route(path, path.endsWith("/"), handler);
    }

    /**
     * Answers the path (and, when below is set, every path below it) with the handler's result: an Answer as it is,
     * text as XML when it starts with '<' (else plain), null as 404, anything else as JSON. A handler failure
     * answers HTTP 500 with its message.
     */
    public void route(String path, boolean below, Function<Call, Object> handler) {
        server.createContext(path, exchange -> {
            try {
                String at = exchange.getRequestURI().getPath();
                if (!at.equals(path) && !(below && at.startsWith(path.endsWith("/") ? path : path + "/"))) {
                    send(exchange, new Answer(404, "text/plain", "no such path"));
                    return;
                }
                Call call = read(exchange);
                calls.add(call);
                Object answer = handler.apply(call);
                if (answer == null) {
                    send(exchange, new Answer(404, "text/plain", "no such path"));
                } else if (answer instanceof Answer a) {
                    send(exchange, a);
                } else if (answer instanceof String text) {
                    send(exchange, new Answer(200, text.startsWith("<") ? "text/xml" : "text/plain", text));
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
        String rawQuery = exchange.getRequestURI().getRawQuery();
        decode(rawQuery, params);
        if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
            decode(body, params);
        }
        return new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), rawQuery, headers, params, body, bytes);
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
        if (answer.location() != null) {
            exchange.getResponseHeaders().set("Location", answer.location());
        }
        exchange.sendResponseHeaders(answer.status(), answer.body().length == 0 ? -1 : answer.body().length);
        exchange.getResponseBody().write(answer.body());
    }
}
