/*
 * Stand-in for the outside hosts that 010 (bdcdj) calls, which can't be had here, on one local port (default
 * 8090): the Kanq CO work-flow engine's command URLs (FlowEngine), the SSO sign-in services (SignIn), the SMS
 * webservice, QXT SMS gateway and phone decryption (Sms), and the auto-review, provincial one-window, payment
 * e-ticket and case-content services (CaseServices). Written from 010's callers; plain JDK HTTP server.
 * Every request is recorded (calls(path), or GET /_calls).
 */
package org.talvefen.stubs.bdcdj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BdcdjHosts implements AutoCloseable {

    public static final int DEFAULT_PORT = 8090;

    /** A request as received: path, headers (lower-case names), query and form parameters, body text. */
    public record Call(String path, Map<String, String> headers, Map<String, String> params, String body) {
    }

    public final FlowEngine engine = new FlowEngine();
    public final SignIn signIn = new SignIn();
    public final Sms sms = new Sms();
    public final CaseServices services = new CaseServices();

    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private BdcdjHosts(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        engine.routes(this);
        signIn.routes(this);
        sms.routes(this);
        services.routes(this);
        route("/_calls", call -> {
            List<Object> all = new ArrayList<>();
            calls.forEach(c -> all.add(Map.of("path", c.path(), "params", c.params(), "body", c.body())));
            return all;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the hosts on 127.0.0.1:port. */
    public static BdcdjHosts start(int port) throws IOException {
        return new BdcdjHosts(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("bdcdj-hosts listening on 127.0.0.1:" + port);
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
     * Answers the path with the handler's result: text as it is (XML when it starts with '<'), anything else as
     * JSON. A handler failure answers HTTP 500 with its message.
     */
    void route(String path, Function<Call, Object> handler) {
        server.createContext(path, exchange -> {
            try {
                if (!exchange.getRequestURI().getPath().equals(path)) {
                    send(exchange, 404, "text/plain", "no such path");
                    return;
                }
                Call call = read(exchange);
                calls.add(call);
                Object answer = handler.apply(call);
                if (answer instanceof String text) {
                    send(exchange, 200, text.startsWith("<") ? "text/xml" : "text/plain", text);
                } else {
                    send(exchange, 200, "application/json", Json.write(answer));
                }
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e.getMessage()));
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
        decode(exchange.getRequestURI().getRawQuery(), params);
        if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
            decode(body, params);
        }
        return new Call(exchange.getRequestURI().getPath(), headers, params, body);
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

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
