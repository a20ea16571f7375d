/*
 * Stand-in for the GeTui push REST API v2 (SDK default domain https://restapi.getui.com/v2/; 011 sets
 * geTui.domain to http://127.0.0.1:8091/getui/v2/), as 011's GeTuiConfig and MessageLoggingManager call it through
 * com.getui.push:restful-sdk 1.0.6.0: the app's sign-in, POST {appId}/auth with {sign, timestamp, appkey} where
 * sign = sha256hex(appkey + timestamp + masterSecret), answered with a token; and the push to one client id,
 * POST {appId}/push/single/cid with that token in the "token" header, answered with {taskId: {cid: status}}.
 * A token it did not issue answers code 10001, on which the SDK signs in again. Every push is recorded (pushes()).
 * The app it knows: system properties getui.appId, getui.appKey, getui.masterSecret (defaults as in 011's
 * application.yml).
 */
package org.talvefen.stubs.blade;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.talvefen.stubs.hosts.Json;

public class GeTui {

    public static final String PREFIX = "/getui/v2/";
    private static final long TOKEN_SECONDS = 24 * 3600;

    /** A push as received: the app, its request id, the client ids, the notification's title and body. */
    public record Push(String appId, String requestId, List<String> cids, String title, String body) {
    }

    private final String appId = System.getProperty("getui.appId", "bladeApiApp");
    private final String appKey = System.getProperty("getui.appKey", "bladeApiAppKey");
    private final String masterSecret = System.getProperty("getui.masterSecret", "bladeApiMasterSecret");
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final List<Push> pushes = new CopyOnWriteArrayList<>();

    /** The pushes received, oldest first. */
    public List<Push> pushes() {
        return List.copyOf(pushes);
    }

    void routes(BladeHosts hosts) {
        hosts.route(PREFIX, call -> {
            String[] path = call.path().substring(PREFIX.length()).split("/", 2);
            if (path.length < 2 || !"POST".equals(call.method())) {
                return null;
            }
            if (!appId.equals(path[0])) {
                return Map.of("code", 20001, "msg", "appId not found: " + path[0]);
            }
            return switch (path[1]) {
                case "auth" -> auth(Json.readObject(call.body()));
                case "push/single/cid" -> push(call);
                default -> null;
            };
        });
    }

    private Object auth(Map<String, Object> request) {
        String timestamp = String.valueOf(request.get("timestamp"));
        if (!appKey.equals(request.get("appkey")) || !sha256(appKey + timestamp + masterSecret).equals(request.get("sign"))) {
            return Map.of("code", 20001, "msg", "appkey or sign error");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        long expireTime = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        tokens.put(token, expireTime);
        return Map.of("code", 0, "msg", "success", "data", Map.of("expire_time", String.valueOf(expireTime), "token", token));
    }

    @SuppressWarnings("unchecked")
    private Object push(BladeHosts.Call call) {
        Long expires = tokens.get(call.headers().getOrDefault("token", ""));
        if (expires == null || expires < System.currentTimeMillis()) {
            return Map.of("code", 10001, "msg", "token is invalid");
        }
        Map<String, Object> request = Json.readObject(call.body());
        Map<String, Object> audience = (Map<String, Object>) request.get("audience");
        List<String> cids = audience == null ? null : (List<String>) audience.get("cid");
        if (cids == null || cids.size() != 1) {
            return Map.of("code", 20001, "msg", "audience.cid must hold one client id");
        }
        Map<String, Object> message = (Map<String, Object>) request.getOrDefault("push_message", Map.of());
        Map<String, Object> notification = (Map<String, Object>) message.getOrDefault("notification", Map.of());
        pushes.add(new Push(appId, (String) request.get("request_id"), cids, (String) notification.get("title"),
            (String) notification.get("body")));
        String taskId = "RASS_" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        return Map.of("code", 0, "msg", "success", "data", Map.of(taskId, Map.of(cids.get(0), "successed_online")));
    }

    private static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
