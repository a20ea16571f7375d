/*
 * Stand-in for the Aliyun SMS API (dysmsapi.aliyuncs.com, RPC style, version 2017-05-25) that AliSmsMsgNotify calls
 * through aliyun-java-sdk-core, at "/": checks the request's HMAC-SHA1 signature against the access keys added
 * with addAccessKey, then SendSms keeps the message (sent()) and answers its BizId, and QuerySendDetails answers
 * the messages kept for a number on a date. No text message leaves this machine.
 */
package org.talvefen.stubs.common;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.talvefen.stubs.hosts.Json;

public class AliSms {

    /** A message as sent: number, sign name, template, template parameters (as given), biz id, time. */
    public record Sms(String phone, String signName, String templateCode, String templateParam, String bizId,
                      LocalDateTime sentAt) {
    }

    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final List<Sms> sent = new CopyOnWriteArrayList<>();

    public AliSms addAccessKey(String accessKeyId, String accessKeySecret) {
        secrets.put(accessKeyId, accessKeySecret);
        return this;
    }

    /** The messages sent to the number, oldest first. */
    public List<Sms> sent(String phone) {
        return sent.stream().filter(s -> s.phone().equals(phone)).toList();
    }

    void routes(CommonHosts hosts) {
        hosts.route("/", false, c -> {
            Map<String, String> p = c.params();
            String requestId = UUID.randomUUID().toString().toUpperCase();
            String secret = secrets.get(p.getOrDefault("AccessKeyId", ""));
            if (secret == null) {
                return error(404, "InvalidAccessKeyId.NotFound", "Specified access key is not found.", requestId);
            }
            // This stub checks only the signature, while the Aliyun service also rejects an
            // expired Timestamp or a reused SignatureNonce.
            if (!sign(c.method(), p, secret).equals(p.get("Signature"))) {
                return error(400, "SignatureDoesNotMatch", "Specified signature is not matched with our calculation.", requestId);
            }
            return switch (p.getOrDefault("Action", "")) {
                case "SendSms" -> send(p, requestId);
                case "QuerySendDetails" -> query(p, requestId);
                default -> error(404, "InvalidAction.NotFound", "Specified api is not found, please check your url and method.", requestId);
            };
        });
    }

    private Map<String, Object> send(Map<String, String> p, String requestId) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("RequestId", requestId);
        String phones = p.getOrDefault("PhoneNumbers", "");
        // This stub accepts only 11-digit mainland numbers starting with 1, while the Aliyun
        // service also takes international numbers with their country code.
        if (!phones.matches("1\\d{10}(,1\\d{10})*")) {
            return code(answer, "isv.MOBILE_NUMBER_ILLEGAL", "非法手机号");
        }
        // This stub needs SignName and TemplateCode only to be non-blank, while the Aliyun service
        // also requires an approved sign and template of the account.
        if (p.getOrDefault("SignName", "").isBlank()) {
            return code(answer, "isv.SMS_SIGNATURE_ILLEGAL", "签名不合法");
        }
        if (p.getOrDefault("TemplateCode", "").isBlank()) {
            return code(answer, "isv.SMS_TEMPLATE_ILLEGAL", "模板不合法");
        }
        String bizId = System.currentTimeMillis() + "^" + Math.abs(requestId.hashCode());
        for (String phone : phones.split(",")) {
            sent.add(new Sms(phone, p.get("SignName"), p.get("TemplateCode"), p.get("TemplateParam"), bizId, LocalDateTime.now()));
        }
        answer.put("BizId", bizId);
        return code(answer, "OK", "OK");
    }

    private Map<String, Object> query(Map<String, String> p, String requestId) {
        String date = p.getOrDefault("SendDate", "");
        String bizId = p.get("BizId");
        List<Object> details = new ArrayList<>();
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (Sms s : sent(p.getOrDefault("PhoneNumber", ""))) {
            if (s.sentAt().format(DateTimeFormatter.BASIC_ISO_DATE).equals(date) && (bizId == null || bizId.equals(s.bizId()))) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("PhoneNum", s.phone());
                // This stub reports every message as delivered at once, with receive time equal to
                // send time, while the Aliyun service gives SendStatus 1 while it waits for a
                // receipt and 2 on failure.
                d.put("SendStatus", 3);
                d.put("ErrCode", "DELIVERED");
                d.put("TemplateCode", s.templateCode());
                d.put("Content", "【" + s.signName() + "】" + s.templateParam());
                d.put("SendDate", s.sentAt().format(time));
                d.put("ReceiveDate", s.sentAt().format(time));
                details.add(d);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("RequestId", requestId);
        answer.put("TotalCount", details.size());
        answer.put("SmsSendDetailDTOs", Map.of("SmsSendDetailDTO", details));
        return code(answer, "OK", "OK");
    }

    private static Map<String, Object> code(Map<String, Object> answer, String code, String message) {
        answer.put("Code", code);
        answer.put("Message", message);
        return answer;
    }

    private static CommonHosts.Answer error(int status, String code, String message, String requestId) {
        return new CommonHosts.Answer(status, "application/json",
            Json.write(Map.of("RequestId", requestId, "Code", code, "Message", message)), null);
    }

    /** The RPC signature: HMAC-SHA1, key secret + "&", over METHOD&%2F&encode(sorted encoded parameters). */
    private static String sign(String method, Map<String, String> params, String secret) {
        StringBuilder query = new StringBuilder();
        new TreeMap<>(params).forEach((k, v) -> {
            if (!k.equals("Signature")) {
                query.append(query.length() == 0 ? "" : "&").append(encode(k)).append('=').append(encode(v));
            }
        });
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((secret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String toSign = method + "&" + encode("/") + "&" + encode(query.toString());
            return Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
