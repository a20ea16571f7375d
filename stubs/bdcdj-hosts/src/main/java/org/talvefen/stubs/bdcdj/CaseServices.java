/*
 * Stand-in for four outside services of 010: the auto-review trigger (AutoSendConfig@autosendurl: JSON {slid} ->
 * {code, msg}; a case is taken once), the provincial one-window registration (SoWindowConfig@soWindowRegister:
 * ?slid= -> {code:"true"|"false", message}; a case registers once), the payment e-ticket service
 * (xajfConfig@eticketnum / @eticketInfo: JSON {slid} -> flat {code, msg, ...}; a billing stand-in, so every case is
 * unpaid until test code marks it paid) and the case-content service of business_sdtContent (form slid ->
 * {code, slid, data}, the content put for the case).
 */
package org.talvefen.stubs.bdcdj;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.talvefen.stubs.hosts.Json;

public class CaseServices {

    private final Set<String> reviewed = ConcurrentHashMap.newKeySet();
    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final Map<String, Object> contents = new ConcurrentHashMap<>();

    /** Test code only: the case's fees are paid. */
    public void markPaid(String slid) {
        paid.add(slid);
    }

    /** The content the case-content service holds for the case. */
    public void putContent(String slid, Object content) {
        contents.put(slid, content);
    }

    void routes(BdcdjHosts hosts) {
        hosts.route("/autosend", c -> {
            String slid = slid(c);
            if (slid.isBlank()) {
                return Map.of("code", "500", "msg", "受理号不能为空");
            }
            return reviewed.add(slid) ? Map.of("code", "200", "msg", "已提交自动审核")
                : Map.of("code", "500", "msg", "受理号" + slid + "已提交自动审核");
        });
        hosts.route("/soWindow/register", c -> {
            String slid = c.params().getOrDefault("slid", "");
            if (slid.isBlank()) {
                return Map.of("code", "false", "message", "受理号不能为空");
            }
            return registered.add(slid) ? Map.of("code", "true", "message", "登簿成功")
                : Map.of("code", "false", "message", "省一窗业务" + slid + "已登簿");
        });
        hosts.route("/xajf/eticketnum", c -> ticket(slid(c), "电子缴款书"));
        hosts.route("/xajf/eticketInfo", c -> ticket(slid(c), "缴款信息"));
        hosts.route("/bizbase/datums/content", c -> {
            String slid = c.params().getOrDefault("slid", "");
            Object content = contents.get(slid);
            return content == null ? Map.of("code", "404", "slid", slid, "msg", "未找到业务数据")
                : Map.of("code", "200", "slid", slid, "data", content);
        });
    }

    private Object ticket(String slid, String what) {
        if (!paid.contains(slid)) {
            return Map.of("code", "0", "msg", "业务" + slid + "未缴费，无" + what);
        }
        return Map.of("code", "1", "msg", what + "已获取", "slid", slid, "eticketnum", "ET" + slid);
    }

    private static String slid(BdcdjHosts.Call call) {
        Object slid = call.body().isBlank() ? null : Json.readObject(call.body()).get("slid");
        return slid == null ? "" : slid.toString();
    }
}
