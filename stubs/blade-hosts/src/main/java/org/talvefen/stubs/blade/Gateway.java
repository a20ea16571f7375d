/*
 * Stand-in for the eldaza payment gateway (浙商银行 quick pay) that 011's SmartPayServiceImpl calls through 002's
 * APIConnection (interfaceURL of 011's gateway/gateway.properties: http://127.0.0.1:8091/gateway). A call is a POST
 * form in GBK, each value URL-encoded twice; "method" names it (the names 011's properties file gives: queryBank,
 * sendMessage, bindCollection, unbindCollection, smartPay, smartPayPg) and "sign" is the merchant's CFCA SM2 PKCS#7
 * signature (signMethod 1) of method, version, merId, date and the method's own fields, concatenated in the order
 * the program sends them. It must verify and be made with the merchant's certificate (gateway-merchant.cer, that of
 * 011's merchant.sm2) for merId M0001. Answers are GBK JSON {code ("ZF00000" success), msg, date, ..., sign}, signed
 * with the gateway's key (gateway-server.sm2, password test1234; 011 trusts its certificate, server.cer) over code,
 * msg, date and, on success, the field the caller reads (mobileSerial, collectionSerialNo, token).
 * sendMessage "sends" an SMS code to the mobile (printed, and sms()); bindCollection and unbindCollection make and end
 * a collection agreement, smartPay orders a payment from one and smartPayPg pays it, each checking the SMS code.
 * A billing service: a payment answers unpaid (ZF20001) unless a test switched the gateway to paid (paid()); then it
 * answers success and posts the signed smartPayNotify (method, version, date, tradeNo, result, resultMsg) to the
 * order's pageNotifyUrl as JSON.
 */
package org.talvefen.stubs.blade;

import cfca.sadk.lib.crypto.JCrypto;
import cfca.sadk.lib.crypto.Session;

import com.eldaza.commons.cfca.SM2CertUtils;
import com.eldaza.commons.cfca.SignVerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.security.cert.X509Certificate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.security.auth.x500.X500Principal;

import org.talvefen.stubs.hosts.Json;

public class Gateway {

    public static final String PATH = "/gateway";
    private static final Charset GBK = Charset.forName("GBK");
    private static final Map<String, List<String>> FIELDS = Map.of(
        "queryBank", List.of("branchName", "bankType", "cityCode"),
        "sendMessage", List.of("smsType", "mobileMark"),
        "bindCollection", List.of("accountNo", "accountName", "mobile", "identityNo", "singleLimit", "dailyLimit",
            "totalLimit", "startDate", "endDate", "mobileCode", "mobileSerial"),
        "unbindCollection", List.of("collectionSerialNo", "mobileCode", "mobileSerial"),
        "smartPay", List.of("tradeNo", "totalAmount", "coupon", "totalCouponAmount", "payAmount", "payChannel",
            "bankChoiceType", "payAccountNo", "payAccountName", "payAccountType", "payAccountKind", "payAccountBank",
            "payerCertId", "payerMobile", "collectionSerialNo", "depositType", "receiptInfo", "totalCommissionAmount",
            "pageNotifyUrl", "orderId"),
        "smartPayPg", List.of("token", "mobileCode", "mobileSerial"));

    /** An SMS code sent: its serial number, the mobile, the SMS type and the code. */
    public record Sms(String serial, String mobile, String type, String code) {
    }

    private final Session session;
    private final byte[] serverKey;
    private final X509Certificate merchant;
    private final Random random = new Random();
    private final List<Sms> sms = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, String>> agreements = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> banks = new CopyOnWriteArrayList<>();
    private final HttpClient http = HttpClient.newHttpClient();
    private volatile boolean paid;

    public Gateway() {
        try (InputStream key = Gateway.class.getResourceAsStream("gateway-server.sm2");
             InputStream cert = Gateway.class.getResourceAsStream("gateway-merchant.cer")) {
            JCrypto.getInstance().initialize(JCrypto.JSOFT_LIB, null);
            session = JCrypto.getInstance().openSession(JCrypto.JSOFT_LIB);
            serverKey = key.readAllBytes();
            merchant = SM2CertUtils.getX509CertFromCer(cert);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tests only: whether payments go through (default: they answer unpaid). */
    public void paid(boolean paid) {
        this.paid = paid;
    }

    /** The last SMS sent to the mobile, null if none. */
    public Sms sms(String mobile) {
        return sms.stream().filter(s -> s.mobile().equals(mobile)).reduce((a, b) -> b).orElse(null);
    }

    /** Makes a bank known to queryBank. */
    public void bank(String bankNo, String bankName) {
        banks.add(Map.of("bankNo", bankNo, "bankName", bankName));
    }

    void routes(BladeHosts hosts) {
        hosts.route(PATH, call -> {
            if (!"POST".equals(call.method())) {
                return null;
            }
            Map<String, String> p = new HashMap<>();
            call.params().forEach((k, v) -> p.put(k, URLDecoder.decode(v, GBK)));
            String method = p.getOrDefault("method", "");
            if (!FIELDS.containsKey(method)) {
                return answer("ZF10000", "不支持的接口" + method, null, Map.of());
            }
            StringBuilder origin = new StringBuilder().append(p.get("method")).append(p.get("version")).append(p.get("merId")).append(p.get("date"));
            FIELDS.get(method).forEach(f -> origin.append(p.getOrDefault(f, "")));
            if (!"M0001".equals(p.get("merId")) || !"1".equals(p.get("signMethod")) || !merchantSigned(origin.toString(), p.get("sign"))) {
                return answer("ZF10001", "验签失败", null, Map.of());
            }
            return switch (method) {
                case "queryBank" -> answer("ZF00000", "成功", null, Map.of("list", List.copyOf(banks)));
                case "sendMessage" -> {
                    Sms sent = new Sms(digits(16), p.get("mobileMark"), p.get("smsType"), digits(6));
                    sms.add(sent);
                    System.out.println("[gateway] SMS to " + sent.mobile() + ": " + sent.code());
                    yield answer("ZF00000", "成功", sent.serial(), Map.of("mobileSerial", sent.serial()));
                }
                case "bindCollection" -> {
                    if (!smsHolds(p, p.get("mobile"))) {
                        yield answer("ZF10002", "短信验证码错误", null, Map.of());
                    }
                    String serial = "C" + digits(15);
                    agreements.put(serial, p);
                    yield answer("ZF00000", "成功", serial, Map.of("collectionSerialNo", serial));
                }
                case "unbindCollection" -> {
                    Map<String, String> agreement = agreements.get(p.get("collectionSerialNo"));
                    if (agreement == null || agreement.containsKey("cancelled")) {
                        yield answer("ZF10003", "代收协议不存在", null, Map.of());
                    }
                    if (!smsHolds(p, agreement.get("mobile"))) {
                        yield answer("ZF10002", "短信验证码错误", null, Map.of());
                    }
                    agreement.put("cancelled", p.get("date"));
                    yield answer("ZF00000", "成功", null, Map.of());
                }
                case "smartPay" -> {
                    Map<String, String> agreement = agreements.get(p.get("collectionSerialNo"));
                    if (agreement == null || agreement.containsKey("cancelled")) {
                        yield answer("ZF10003", "代收协议不存在", null, Map.of());
                    }
                    String token = "T" + digits(15);
                    orders.put(token, p);
                    yield answer("ZF00000", "成功", token, Map.of("token", token));
                }
                default -> pay(p);
            };
        });
    }

    private BladeHosts.Answer pay(Map<String, String> p) {
        Map<String, String> order = orders.get(p.get("token"));
        if (order == null) {
            return answer("ZF10003", "订单不存在", null, Map.of());
        }
        if (!smsHolds(p, agreements.get(order.get("collectionSerialNo")).get("mobile"))) {
            return answer("ZF10002", "短信验证码错误", null, Map.of());
        }
        if (!paid || order.containsKey("paid")) {
            return answer("ZF20001", "未支付", null, Map.of());
        }
        order.put("paid", p.get("date"));
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("method", "smartPayNotify");
        notice.put("version", "1.0.0");
        notice.put("date", now());
        notice.put("tradeNo", order.get("tradeNo"));
        notice.put("result", "1");
        notice.put("resultMsg", "支付成功");
        notice.put("sign", sign(String.join("", notice.values().stream().map(String::valueOf).toList())));
        CompletableFuture.runAsync(() -> {
            try {
                http.send(HttpRequest.newBuilder(URI.create(order.get("pageNotifyUrl"))).header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(Json.write(notice))).build(), HttpResponse.BodyHandlers.discarding());
            } catch (IOException | InterruptedException e) {
                System.out.println("[gateway] notify to " + order.get("pageNotifyUrl") + " failed: " + e);
            }
        });
        return answer("ZF00000", "支付成功", null, Map.of());
    }

    /** Whether the call's mobileSerial and mobileCode are those of an SMS sent to the mobile. */
    private boolean smsHolds(Map<String, String> p, String mobile) {
        return sms.stream().anyMatch(sent -> sent.serial().equals(p.get("mobileSerial")) && sent.mobile().equals(mobile)
            && sent.code().equals(p.get("mobileCode")));
    }

    private boolean merchantSigned(String origin, String sign) {
        try {
            return sign != null && SignVerUtils.verify(origin.getBytes(GBK), sign.getBytes(GBK), session)
                && new X500Principal(SM2CertUtils.getDNFromSignData(sign.getBytes(GBK))).equals(merchant.getSubjectX500Principal());
        } catch (Exception e) {
            return false;
        }
    }

    private String sign(String origin) {
        try {
            return new String(SignVerUtils.signature(serverKey, "test1234", origin.getBytes(GBK), session), GBK);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private BladeHosts.Answer answer(String code, String msg, String signed, Map<String, Object> fields) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("date", now());
        answer.putAll(fields);
        answer.put("sign", sign(code + msg + answer.get("date") + (signed == null ? "" : signed)));
        return new BladeHosts.Answer(200, "application/json; charset=GBK", Json.write(answer));
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    private String digits(int n) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            out.append(random.nextInt(10));
        }
        return out.toString();
    }
}
