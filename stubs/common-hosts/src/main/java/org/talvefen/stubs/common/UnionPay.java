/*
 * Stand-in for the UnionPay "yunzhitong" API (yunzhitong.95516.com/api) that the upyzt SDK calls, under /api: it
 * checks each request's "UNIONPAY1-SHA256-RSA" Authorization (SHA256withRSA over method, URI, timestamp, nonce and
 * body, against the public key added for the root_mch_id), then keeps balance accounts (POST/GET
 * /api/v1/balance_accts) and payments (POST/GET /api/v1/payments). It is a billing service: every payment answers
 * PAYING (unpaid); only a test may switch it to paid (setPaid), after which new payments answer SUCCESS.
 */
package org.talvefen.stubs.common;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.OffsetDateTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.talvefen.stubs.hosts.Json;

/**
 * Each /api request is first matched to a root_mch_id by checking its signature against the keys
 * from addPlatform, then routed by the segment after /api/v1/: a POST with no id creates a record,
 * and a GET with an id reads one back with a fresh request_id. Balance accounts and payments are
 * kept only in this stub's memory and are lost when it stops. New ids take numbers from one
 * counter that starts from the clock, so ids are distinct within a run but not between runs. An
 * account takes two numbers per create, for its id and its rel_acct_no.
 */
public class UnionPay {

    private final Map<String, PublicKey> platforms = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> payments = new ConcurrentHashMap<>();
    private final AtomicLong numbers = new AtomicLong(System.currentTimeMillis() % 100000000L);
    private volatile boolean paid;

    /** Adds a platform (root merchant) and the PEM or Base64 X.509 public key its requests are signed for. */
    public UnionPay addPlatform(String rootMchId, String publicKey) {
        try {
            byte[] der = Base64.getDecoder().decode(publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""));
            platforms.put(rootMchId, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException("not an RSA public key", e);
        }
        return this;
    }

    /** For tests only: payments made from now on succeed (true) or stay unpaid (false, the default). */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    void routes(CommonHosts hosts) {
        hosts.route("/api", true, c -> {
            String requestId = UUID.randomUUID().toString();
            String signedBy = verify(c);
            if (signedBy == null) {
                return error(401, "UNAUTHORIZED", "签名验证失败", null, requestId);
            }
            String[] path = c.path().substring("/api/v1/".length()).split("/");
            Map<String, Map<String, Object>> store = "balance_accts".equals(path[0]) ? accounts
                : "payments".equals(path[0]) ? payments : null;
            if (store == null || path.length > 2) {
                return error(404, "NOT_FOUND", "资源不存在", null, requestId);
            }
            if (path.length == 2 && "GET".equals(c.method())) {
                Map<String, Object> found = store.get(path[1]);
                return found == null ? error(404, "NOT_FOUND", "资源不存在", null, requestId) : with(found, requestId);
            }
            if (path.length == 1 && "POST".equals(c.method())) {
                Map<String, Object> body = Json.readObject(c.body());
                return store == accounts ? createAccount(body, requestId) : pay(body, requestId);
            }
            return error(405, "METHOD_NOT_ALLOWED", "不支持的请求方法", null, requestId);
        });
    }

    private Object createAccount(Map<String, Object> body, String requestId) {
        if (blank(body.get("out_request_no"))) {
            return error(400, "INVALID_PARAMETER", "参数错误", "out_request_no", requestId);
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("balance_acct_id", "2008" + String.format("%012d", numbers.incrementAndGet()));
        account.put("out_request_no", body.get("out_request_no"));
        account.put("cus_id", body.get("cus_id"));
        account.put("mch_id", body.get("mch_id"));
        account.put("rel_acct_no", "6216" + String.format("%012d", numbers.incrementAndGet()));
        account.put("settled_amount", 0);
        account.put("pending_amount", 0);
        account.put("is_frozen", false);
        account.put("remark", body.get("remark"));
        account.put("metadata", body.get("metadata"));
        accounts.put((String) account.get("balance_acct_id"), account);
        return with(account, requestId);
    }

    private Object pay(Map<String, Object> body, String requestId) {
        for (String field : new String[] {"out_order_no", "pay_balance_acct_id", "recv_balance_acct_id", "amount"}) {
            if (blank(body.get(field))) {
                return error(400, "INVALID_PARAMETER", "参数错误", field, requestId);
            }
        }
        if (!accounts.containsKey(String.valueOf(body.get("pay_balance_acct_id")))
            || !accounts.containsKey(String.valueOf(body.get("recv_balance_acct_id")))) {
            return error(400, "BALANCE_ACCT_NOT_FOUND", "余额账户不存在", null, requestId);
        }
        if (!(body.get("amount") instanceof Number amount) || new BigDecimal(amount.toString()).signum() <= 0) {
            return error(400, "INVALID_PARAMETER", "参数错误", "amount", requestId);
        }
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("payment_id", "3001" + String.format("%012d", numbers.incrementAndGet()));
        payment.put("pay_balance_acct_id", body.get("pay_balance_acct_id"));
        payment.put("recv_balance_acct_id", body.get("recv_balance_acct_id"));
        payment.put("amount", amount);
        payment.put("refunded_amount", 0);
        payment.put("status", paid ? "SUCCESS" : "PAYING");
        payment.put("out_order_no", body.get("out_order_no"));
        payment.put("created_at", OffsetDateTime.now().withNano(0).toString());
        payment.put("finished_at", paid ? OffsetDateTime.now().withNano(0).toString() : null);
        payment.put("remark", body.get("remark"));
        payment.put("metadata", body.get("metadata"));
        payments.put((String) payment.get("payment_id"), payment);
        return with(payment, requestId);
    }

    /** The root_mch_id whose key signed the request, or null. */
    private String verify(CommonHosts.Call c) {
        String auth = c.headers().getOrDefault("authorization", "");
        if (!auth.startsWith("UNIONPAY1-SHA256-RSA ")) {
            return null;
        }
        Map<String, String> parts = new HashMap<>();
        for (String pair : auth.substring("UNIONPAY1-SHA256-RSA ".length()).split(",")) {
            int eq = pair.indexOf('=');
            parts.put(pair.substring(0, Math.max(eq, 0)), pair.substring(eq + 1));
        }
        PublicKey key = platforms.get(parts.getOrDefault("root_mch_id", ""));
        if (key == null || parts.get("signature") == null) {
            return null;
        }
        String uri = c.rawQuery() == null ? c.path() : c.path() + "?" + c.rawQuery();
        String data = c.method() + "\n" + uri + "\n" + parts.get("timestamp") + "\n" + parts.get("nonce_str") + "\n" + c.body();
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(parts.get("signature"))) ? parts.get("root_mch_id") : null;
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Map<String, Object> with(Map<String, Object> resource, String requestId) {
        Map<String, Object> answer = new LinkedHashMap<>(resource);
        answer.put("request_id", requestId);
        return answer;
    }

    private static boolean blank(Object value) {
        return value == null || value.toString().isBlank();
    }

    private static CommonHosts.Answer error(int status, String code, String message, String field, String requestId) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("field", field);
        body.put("request_id", requestId);
        return new CommonHosts.Answer(status, "application/json", Json.write(body), null);
    }
}
