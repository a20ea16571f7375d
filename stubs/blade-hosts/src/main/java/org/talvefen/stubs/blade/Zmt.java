/*
 * Stand-in for the ZMT platform (浙牧通; base address zmt.base.url, which 011 sets to http://127.0.0.1:8091/zmt), as
 * 011's ZmtClientService and SyncManager use it. Each call carries the parameters charset, version, utc_timestamp,
 * bus_content (JSON) and signature: SHA256withRSA, Base64, over the other parameters sorted by name as "k=v&k=v"
 * (empty ones left out), made with the program's private key and checked here with its public key (system property
 * zmt.programPublicKey; default the pair of 011's xyb.private.Key). Answers are {code, message, data} with code "0000"
 * and data the payload as JSON text; a bad signature answers "4001", an unknown filing "4004".
 * POST registered files a waybill (answers registeredUuid and simpleNo; with a known registeredUuid it amends that
 * filing); registered/deal, registered/cancel and trajectory/receive are recorded on their filing (filing());
 * car/push is recorded (cars()). GET subject answers the subject known under user_name and business_license,
 * east/supplier and check/point those known for orgId (subject(), supplier(), checkPoint(), or POST
 * /zmt/_subject?userName=&businessLicense=, /zmt/_supplier?orgId= and /zmt/_checkPoint?orgId= with the JSON object).
 * The platform's callbacks, /app/sync/waybill/result and /app/sync/verify/result, are sent by callback() or by
 * POST /zmt/_send/waybill/result (or verify) with bus_content as the body and the program's address as "to" (default
 * system property zmt.program, else http://127.0.0.1:8080); they are signed alike with the platform's private key
 * (zmt.platformPrivateKey; default the pair of 011's xyb.public.Key).
 */
package org.talvefen.stubs.blade;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.talvefen.stubs.hosts.Json;

public class Zmt {

    public static final String PREFIX = "/zmt/";
    private static final String PROGRAM_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAw5ya3062vMqFOaYk3dlObqkCNK/amiFN5q4avO7HCXYQhDnOMOA9OFwq5WCqHyH8F6wb99cPGcWpfoA4mr8nb3NDuKHZxmBSd4E+6apqw/dnVyfbJaxcYbDl7k8x1l4obKs5vCcOoVlWjIeP1iqGxc17ytn6ed1FMF4Va/r2ZrSgaBLBSdQy9RWaFmoNspAfHbE2p+9qoc7bruMaGyB/fKCXy+/XYkDxhoB++mEkqz1Rii/6acj2KJh7KKG8LhErrW4GQwF7oBhp0Ecq7Z8p+pJvrqozsPA2+zXb5NG9KLWUDLK8fIuiBbNf+qO2b6FTI4vumWx40g0UVAsNTUoRuQIDAQAB";
    private static final String PLATFORM_PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDpTcRf6nLqTNA9wiI6qHgunCLhdjwDZZlr/Oe4P+3HwP9OIoaPDsv4fW1NmaAiCYn4EsV7dm7VuGyToTns44wcADDNfAbpXcmjg+LdbRo+1xd3D/vwvuWPrIvbP0RkQe9hD8B6nYpmYYi8fzDoIDaXCbHICwXqVeXAYDWbJ2Q4Qlfm/mHvmXmy07Wvm/5mzZEr7WdS4e/hyX0mT/TQ2QzH3mH+MeyBXkDTjFvAzkpAZf+NPa66V1iNMDtf1uEdEjYM4guMSFCiJj5pQc/HC+1fg7doElygnYAC6/B8Dnn2ThgN+Q73bdbPH9j33s1Ngfp6bw7A5VLEfq4JekJQqZ3TAgMBAAECggEAANY3RlSPSxKqC5n0iMSeoFHRZb0mlqjECnV3Z8TU0BYhW9Hp/8FbPioYxGIDvBP9JrGwMFh37cVACb0pl8oJJPcnceRKG3fvHibJTJRd838K8RdShtUdJ40epS252rfZWk0uR42Zki9CMdJpjY13jhG3TYXJxneCSVS0p88346B3iORfIB1ik0qvGNXWe/TqQFysxC6/b83KRctp4AjBArkSpYiGQ4sBhoNidVZWCUMXGWiDgS2IGeB2Jj2ThJYq4dp6Q/JjeF+tTSyk9nbOCN9qmu5BGcc/N2xAFnNB14Mb+uePUADMnqXUJ/fpJfMoxP9wMxRfljecTQqeCm9AIQKBgQD/diYieiPIU14qbcssyQnEQsN32SBXed1qB3P4gtdc5x0HIKwU9uszv0YREhW0bbE1OTJPxS4A8d0V00PXsddUrHQ4blIzjMu3VQ8yb2BG0ywS+gQDTOcz9+aHA2o988a1wHTzdyeOmhqp9HYkjvcUEY7A8eXSNecRze8ueBlIpwKBgQDpy6lVeswyTSy6a1YLXpx+pKGo1wzWNBqAe1M/iGN2yj3xAxH6kw98LWvtpOMJk3cmznGl5Ga7bBLMP3vaN+/c/11Leshduge56lvZw866Hl2Xn5o7DaG89pa61qHdxD9qnbZ7Te0yAKPT4P9nKpqlJkeNb9DHR/iNLBCPwNz69QKBgQDMwLXwDFWBytA+0aF3U+swExL4jF8Pve1pfm/FT5muLM9nVxiV9RKvdy+Bny0mYIUYU6+voCsvNqwtQheuWixtAYxlbocUKlVdrB9yHTLdkYRR8XIl8w2c6aUrseEFps4t/wO94FMkSP/2GKpYwv3mZ+wzWa8KvYlnC9gZNsmNIQKBgDX+83zqf36elFX5tEWr9DjLjQqRoEVYg0ZpNTDXLyGgU+3155EXpdvoIaUhD86GYF52D4lg1tkyfKTvhItBoARKdiGYme4LqP0nQ09oCbayjKsYEWbSHyilSuqb54ZwbLUS97JCrSV/QFcO/+2zyUObM6tWx8E+vgjcxHZu9JqBAoGBAM/28okhE402YllBonhgT4rjuolf5BiMjf08SN+ImTIlr68jpEiqODLxN7duyv8iclGfQVIe5nNxXRLub8Yv7D6+7zfnOUarxZ76qfrnEpIxFhp4JahgsekOz5DAHSbbas4GUN/TC3N0DiIHpVphVz8+fcM4PWUgiy6QjEOu8Bpd";

    /** What happened to a filing after it was filed: deal, cancel, trajectory or amend, with its bus_content. */
    public record Event(String kind, Map<String, Object> content) {
    }

    /** A filing (备案): its uuid and number, what was filed, and what came after. */
    public record Filing(String registeredUuid, String simpleNo, Map<String, Object> content, List<Event> events) {
    }

    private final PublicKey programKey;
    private final PrivateKey platformKey;
    private final Map<String, Filing> filings = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> subjects = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> suppliers = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> checkPoints = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> cars = new CopyOnWriteArrayList<>();
    private final AtomicLong numbers = new AtomicLong();
    private final HttpClient http = HttpClient.newHttpClient();

    public Zmt() {
        try {
            KeyFactory rsa = KeyFactory.getInstance("RSA");
            programKey = rsa.generatePublic(new X509EncodedKeySpec(
                Base64.getDecoder().decode(System.getProperty("zmt.programPublicKey", PROGRAM_PUBLIC_KEY))));
            platformKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getDecoder().decode(System.getProperty("zmt.platformPrivateKey", PLATFORM_PRIVATE_KEY))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The filing with this registeredUuid or simpleNo, null if none. */
    public Filing filing(String uuidOrNumber) {
        Filing filing = filings.get(uuidOrNumber);
        return filing != null ? filing : filings.values().stream()
            .filter(f -> f.simpleNo().equals(uuidOrNumber)).findFirst().orElse(null);
    }

    /** The car plates pushed (bus_content of car/push), oldest first. */
    public List<Map<String, Object>> cars() {
        return List.copyOf(cars);
    }

    /** Makes a subject (id, userId, userName, name, type) known under the user name and credit code. */
    public void subject(String userName, String businessLicense, Map<String, Object> subject) {
        subjects.put(userName + "\n" + businessLicense, subject);
    }

    /** Makes a supplier (area, areaName, supplierId, supplierName, supplierType, supplierTel) known to a slaughterhouse. */
    public void supplier(long orgId, Map<String, Object> supplier) {
        suppliers.computeIfAbsent(orgId, k -> new CopyOnWriteArrayList<>()).add(supplier);
    }

    /** Makes a road checkpoint known to a slaughterhouse. */
    public void checkPoint(long orgId, long checkpointId, String checkpointName, String address) {
        checkPoints.computeIfAbsent(orgId, k -> new CopyOnWriteArrayList<>())
            .add(Map.of("checkpointId", checkpointId, "checkpointName", checkpointName, "address", address));
    }

    void routes(BladeHosts hosts) {
        hosts.route(PREFIX, call -> {
            String path = call.path().substring(PREFIX.length());
            if (path.matches("_send/(waybill|verify)/result") && "POST".equals(call.method())) {
                return callback(call.params().getOrDefault("to", System.getProperty("zmt.program", "http://127.0.0.1:8080")),
                    path.split("/")[1], Json.readObject(call.body()));
            }
            if (path.matches("_(subject|supplier|checkPoint)") && "POST".equals(call.method())) {
                Map<String, Object> data = Json.readObject(call.body());
                Map<String, String> p = call.params();
                switch (path) {
                    case "_subject" -> subject(p.get("userName"), p.get("businessLicense"), data);
                    case "_supplier" -> supplier(Long.parseLong(p.get("orgId")), data);
                    default -> checkPoint(Long.parseLong(p.get("orgId")), ((Number) data.get("checkpointId")).longValue(),
                        (String) data.get("checkpointName"), (String) data.get("address"));
                }
                return Map.of("success", true);
            }
            if (!signed(call.params())) {
                return answer("4001", "签名验证失败", null);
            }
            Map<String, Object> content = Json.readObject(call.params().get("bus_content"));
            Object orgId = content.get("orgId");
            return switch (call.method() + " " + path) {
                case "POST registered" -> register(content);
                case "POST registered/deal" -> record(content, "deal");
                case "POST registered/cancel" -> record(content, "cancel");
                case "POST trajectory/receive" -> record(content, "trajectory");
                case "POST car/push" -> {
                    cars.add(content);
                    yield answer("0000", "成功", null);
                }
                case "GET subject" -> {
                    Map<String, Object> subject = subjects.get(content.get("user_name") + "\n" + content.get("business_license"));
                    yield subject == null ? answer("4004", "调运主体不存在", null) : answer("0000", "成功", subject);
                }
                case "GET east/supplier" -> answer("0000", "成功", suppliers.getOrDefault(orgId, List.of()));
                case "GET check/point" -> answer("0000", "成功", checkPoints.getOrDefault(orgId, List.of()));
                default -> null;
            };
        });
    }

    private Object register(Map<String, Object> content) {
        Filing amended = filings.get(String.valueOf(content.get("registeredUuid")));
        if (content.get("registeredUuid") != null && amended == null) {
            return answer("4004", "备案不存在", null);
        }
        Filing filing = amended != null
            ? new Filing(amended.registeredUuid(), amended.simpleNo(), content, amended.events())
            : new Filing(UUID.randomUUID().toString().replace("-", ""),
                "ZJ" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", numbers.incrementAndGet()),
                content, new CopyOnWriteArrayList<>());
        if (amended != null) {
            filing.events().add(new Event("amend", content));
        }
        filings.put(filing.registeredUuid(), filing);
        return answer("0000", "成功", Map.of("registeredUuid", filing.registeredUuid(), "simpleNo", filing.simpleNo()));
    }

    private Object record(Map<String, Object> content, String kind) {
        Filing filing = filings.get(String.valueOf(content.get("registeredUuid")));
        if (filing == null) {
            return answer("4004", "备案不存在", null);
        }
        filing.events().add(new Event(kind, content));
        return answer("0000", "成功", null);
    }

    private static Map<String, Object> answer(String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data == null ? null : Json.write(data));
        return answer;
    }

    /** Whether the parameters carry the program's signature of the others. */
    private boolean signed(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<>(params);
        String signature = sorted.remove("signature");
        if (signature == null) {
            return false;
        }
        // the client's GET queries leave the '+' of the Base64 signature unencoded, which decodes as a space
        signature = signature.replace(' ', '+');
        List<String> pairs = new ArrayList<>();
        sorted.forEach((k, v) -> {
            if (!v.isEmpty()) {
                pairs.add(k + "=" + v);
            }
        });
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(programKey);
            verifier.update(String.join("&", pairs).getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getMimeDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Sends a callback of the platform to the program at the address (e.g. http://127.0.0.1:8080): kind "waybill"
     * (bus_content recordCode, result 1 passed / 0 not, message) or "verify" (recordCode, result, message, verifyTime,
     * verifyStation, ifPunish, violation, ...). Answers the program's answer.
     */
    public String callback(String program, String kind, Map<String, Object> busContent) {
        // bus_content goes in the order of a HashMap: the program reads it into one and checks the signature over
        // the JSON it writes back from it
        Map<String, Object> content = new HashMap<>();
        busContent.forEach(content::put);
        String json = Json.write(content);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String body = "{\"charset\":\"UTF-8\",\"version\":\"1.0.0\",\"utc_timestamp\":\"" + timestamp + "\",\"signature\":\""
            + sign("bus_content=" + json + "&charset=UTF-8&utc_timestamp=" + timestamp + "&version=1.0.0")
            + "\",\"bus_content\":" + json + "}";
        try {
            return http.send(HttpRequest.newBuilder(URI.create(program + "/app/sync/" + kind + "/result"))
                    .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private String sign(String content) {
        try {
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(platformKey);
            signer.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signer.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
