/*
 * Stand-in for the Aliyun OSS bucket that 011's OssManager posts to (oss.endpoint, 011 sets
 * http://127.0.0.1:8091/oss): a PostObject, a multipart/form-data POST to the bucket's address of the fields key, OSSAccessKeyId, policy,
 * Signature and success_action_status with the file last. It is stored when the access key id is known (system
 * properties oss.accessKeyId, oss.accessKeySecret; defaults as in 011's application.yml), the Signature is the
 * Base64 HMAC-SHA1 of the policy under the secret, the policy (Base64 JSON) has not expired and its conditions
 * (content-length-range, starts-with or eq on $key, {"key": ...}) hold; else 403 with an OSS error document.
 * GET <endpoint>/<key> serves a stored object back (404 if none). Objects live in memory.
 */
package org.talvefen.stubs.blade;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.talvefen.stubs.hosts.Json;

/**
 * Imitates an OSS bucket's PostObject upload and plain object GET, keeping objects only in memory;
 * a POST to the bucket root is split into form parts by multipart(), checked by refused() for key
 * id, policy signature, expiry and policy conditions, and on success stored under its key, where
 * GET and object() read it.
 */
public class Oss {

    public static final String PATH = "/oss";

    private final String accessKeyId = System.getProperty("oss.accessKeyId", "bladeApiOssKey");
    private final String accessKeySecret = System.getProperty("oss.accessKeySecret", "bladeApiOssSecret");
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /** The stored object under the key, null if none. */
    public byte[] object(String key) {
        return objects.get(key);
    }

    void routes(BladeHosts hosts) {
        hosts.route(PATH, true, call -> {
            String key = call.path().length() > PATH.length() ? call.path().substring(PATH.length() + 1) : "";
            if ("GET".equals(call.method())) {
                byte[] object = objects.get(key);
                // Objects come back as application/octet-stream whatever was uploaded, unlike OSS,
                // which answers with the Content-Type stored for the object.
                return object == null ? error(404, "NoSuchKey", key) : new BladeHosts.Answer(200, "application/octet-stream", object, null);
            }
            if (!"POST".equals(call.method()) || !key.isEmpty()) {
                return null;
            }
            String type = call.headers().getOrDefault("content-type", "");
            if (!type.contains("boundary=")) {
                return error(400, "InvalidArgument", "not multipart/form-data");
            }
            Map<String, byte[]> form = multipart(call.bytes(), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            String refused = refused(form);
            if (refused != null) {
                return error(403, refused.substring(0, refused.indexOf(':')), refused.substring(refused.indexOf(':') + 2));
            }
            objects.put(text(form, "key"), form.get("file"));
            String status = text(form, "success_action_status");
            return new BladeHosts.Answer("200".equals(status) || "201".equals(status) ? Integer.parseInt(status) : 204, "text/plain", "");
        });
    }

    /** Why the upload is refused ("Code: message"), null if it is not. */
    @SuppressWarnings("unchecked")
    private String refused(Map<String, byte[]> form) {
        String key = text(form, "key");
        String policy = text(form, "policy");
        byte[] file = form.get("file");
        if (key == null || key.isEmpty() || file == null || policy == null) {
            return "InvalidArgument: key, policy and file are required";
        }
        if (!accessKeyId.equals(text(form, "OSSAccessKeyId"))) {
            return "InvalidAccessKeyId: " + text(form, "OSSAccessKeyId");
        }
        if (!hmacSha1(policy).equals(text(form, "Signature"))) {
            return "SignatureDoesNotMatch: the Signature is not that of the policy";
        }
        Map<String, Object> document = Json.readObject(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8));
        if (Instant.parse((String) document.get("expiration")).isBefore(Instant.now())) {
            return "AccessDenied: policy expired";
        }
        for (Object condition : (List<Object>) document.getOrDefault("conditions", List.of())) {
            List<Object> c = condition instanceof Map<?, ?> m ? List.of("eq", "$" + m.keySet().iterator().next(), m.values().iterator().next())
                : (List<Object>) condition;
            String field = String.valueOf(c.get(1));
            String value = "$key".equals(field) ? key : text(form, field.substring(1));
            boolean holds = switch (String.valueOf(c.get(0))) {
                case "content-length-range" -> file.length >= ((Number) c.get(1)).longValue() && file.length <= ((Number) c.get(2)).longValue();
                case "starts-with" -> value != null && value.startsWith(String.valueOf(c.get(2)));
                case "eq" -> String.valueOf(c.get(2)).equals(value);
                default -> true;
            };
            if (!holds) {
                return "AccessDenied: Invalid according to Policy: Policy Condition failed: " + Json.write(c);
            }
        }
        return null;
    }

    private String hmacSha1(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Map<String, byte[]> form, String name) {
        byte[] value = form.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                byte[] content = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)), content);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static BladeHosts.Answer error(int status, String code, String message) {
        return new BladeHosts.Answer(status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code
            + "</Code><Message>" + message.replace("&", "&amp;").replace("<", "&lt;") + "</Message></Error>");
    }
}
