/*
 * Stand-in for the Kanq CO work-flow engine's command URLs that 010's mobile services call (kanq/config.xml
 * commandUrl, header systemId from config/config.xml): login, flowTran, flowSend, refresh, sendCommitSy,
 * getFlowCommitXml, flowBackCommit, flowTachSend and decryptFilePath. A plain engine kept in memory: accounts, one
 * ordered list of steps (each with its role and users), and per case (slid) its step, task and handlers. Answers
 * in the shapes 010 reads: login and flowSend {code, data:{type, text|data}}, the moves {code, msg, text},
 * getFlowCommitXml {code, data:"<JSON text whose data is JSON array text>"}, decryptFilePath {code, data:{type, data:{path}}}.
 */
package org.talvefen.stubs.bdcdj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.talvefen.stubs.hosts.Json;

public class FlowEngine {

    /** A step of the flow; users are "id:name". */
    public record Step(String id, String name, String roleId, String roleName, String... users) {
    }

    private record Account(String id, String password, String name) {
    }

    private static final class Case {
        final String slid;
        int step;
        String taskId;
        List<String> holders;
        int moves;
        final Deque<Object[]> earlier = new ArrayDeque<>();

        Case(String slid) {
            this.slid = slid;
        }

        void newTask() {
            taskId = slid + "-" + (++moves + 1);
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Case> cases = new ConcurrentHashMap<>();
    private volatile List<Step> steps = List.of();

    /** Adds a sign-in account of the engine. */
    public void account(String id, String usercode, String password, String name) {
        accounts.put(usercode, new Account(id, password, name));
    }

    /** Sets the flow every case runs through. */
    public void steps(Step... flow) {
        steps = List.of(flow);
    }

    /** A stored attachment path as the engine hands it out (decryptFilePath turns it back). */
    public static String encryptFilePath(String path) {
        return Base64.getUrlEncoder().encodeToString(path.getBytes(StandardCharsets.UTF_8));
    }

    /** "step name|task id|handlers" of the case, or null when the engine has not seen it. */
    public synchronized String state(String slid) {
        Case c = cases.get(slid);
        return c == null ? null : stepName(c) + "|" + c.taskId + "|" + String.join(",", c.holders);
    }

    void routes(BdcdjHosts hosts) {
        hosts.route("/co/login", command(this::login));
        hosts.route("/co/flowTran", command(this::flowTran));
        hosts.route("/co/flowSend", command(this::flowSend));
        hosts.route("/co/refresh", command(p -> ok("", view(existing(p)))));
        hosts.route("/co/getFlowCommitXml", command(this::commitXml));
        hosts.route("/co/sendCommitSy", command(this::sendCommit));
        hosts.route("/co/flowBackCommit", command(this::backCommit));
        hosts.route("/co/flowTachSend", command(this::tachSend));
        hosts.route("/co/decryptFilePath", command(this::decryptFilePath));
    }

    /** Every command needs the calling system's id; a refused move answers code 500 with the reason. */
    private Function<BdcdjHosts.Call, Object> command(Function<Map<String, String>, Object> action) {
        return call -> {
            if (call.headers().getOrDefault("systemid", "").isBlank()) {
                return Map.of("code", "401", "msg", "缺少systemId");
            }
            synchronized (this) {
                try {
                    return action.apply(call.params());
                } catch (IllegalStateException e) {
                    return Map.of("code", "500", "msg", e.getMessage());
                }
            }
        };
    }

    private Object login(Map<String, String> p) {
        Account a = accounts.get(p.getOrDefault("usercode", ""));
        if (a == null || !a.password().equals(p.get("password"))) {
            return Map.of("code", "200", "data", Map.of("type", "1", "data", "用户名或密码错误"));
        }
        return Map.of("code", "200", "data", Map.of("type", "0", "text", Map.of("id", a.id(), "name", a.name())));
    }

    /** Takes the case into the user's hands; a case the engine has not seen starts at the first step. */
    private Object flowTran(Map<String, String> p) {
        String slid = p.getOrDefault("slid", "");
        if (slid.isBlank() || steps.isEmpty()) {
            throw new IllegalStateException(slid.isBlank() ? "缺少受理号" : "未定义流程");
        }
        Case c = cases.computeIfAbsent(slid, s -> {
            Case n = new Case(s);
            n.taskId = blank(p.get("taskId")) ? slid + "-1" : p.get("taskId");
            n.holders = userIds(steps.get(0));
            return n;
        });
        check(c, p, true);
        return ok("签收成功", view(c));
    }

    /** The recipients of the next step: [{id, text, children:[role{id, text, children:[user{id:"uid-1", text}]}]}]. */
    private Object flowSend(Map<String, String> p) {
        Case c = existing(p);
        check(c, p, true);
        if (c.step + 1 >= steps.size()) {
            return Map.of("code", "200", "data", Map.of("type", "1", "data", "已是最后环节"));
        }
        Step next = steps.get(c.step + 1);
        List<Object> users = new ArrayList<>();
        for (String u : next.users()) {
            users.add(Map.of("id", u.split(":")[0] + "-1", "text", u.substring(u.indexOf(':') + 1), "leaf", true));
        }
        Map<String, Object> role = Map.of("id", next.roleId() + "-99", "text", next.roleName(), "children", users);
        List<Object> tach = List.of(Map.of("id", next.id(), "text", next.name(), "children", List.of(role)));
        return Map.of("code", "200", "data", Map.of("type", "0", "text", Map.of("tach", tach)));
    }

    private Object commitXml(Map<String, String> p) {
        Case c = existing(p);
        check(c, p, true);
        String next = c.step + 1 < steps.size() ? steps.get(c.step + 1).name() : "结束";
        String list = Json.write(List.of(Map.of("nextTachName", next)));
        return Map.of("code", "200", "data", Json.write(Map.of("type", "0", "data", list)));
    }

    /**
     * Sends the case on to the next step, to the chosen users ("uid" or "uid-n", comma separated); from the last
     * step it ends the case.
     */
    private Object sendCommit(Map<String, String> p) {
        Case c = existing(p);
        check(c, p, true);
        boolean last = c.step + 1 >= steps.size();
        if (!last && blank(p.get("nextUserId"))) {
            throw new IllegalStateException("请选择接收人");
        }
        move(c, c.step + 1, last ? List.of() : ids(p.get("nextUserId")));
        return ok("发送成功", view(c));
    }

    /** Sends the case back to the step and handlers it came from. */
    private Object backCommit(Map<String, String> p) {
        Case c = existing(p);
        check(c, p, true);
        if (c.earlier.isEmpty()) {
            throw new IllegalStateException("首环节不能退回");
        }
        Object[] back = c.earlier.pop();
        c.step = (Integer) back[0];
        c.holders = ids((String) back[1]);
        c.newTask();
        return ok("退回成功", view(c));
    }

    /** Forwards the case within its step to another user (recvId). */
    private Object tachSend(Map<String, String> p) {
        Case c = existing(p);
        check(c, p, false);
        if (blank(p.get("recvId"))) {
            throw new IllegalStateException("请选择接收人");
        }
        move(c, c.step, ids(p.get("recvId")));
        return ok("转发成功", view(c));
    }

    private Object decryptFilePath(Map<String, String> p) {
        try {
            String path = new String(Base64.getUrlDecoder().decode(p.getOrDefault("filePath", "")), StandardCharsets.UTF_8);
            return Map.of("code", "200", "data", Map.of("type", "0", "data", Map.of("path", path)));
        } catch (IllegalArgumentException e) {
            return Map.of("code", "200", "data", Map.of("type", "1", "data", "文件路径无法解密"));
        }
    }

    private Case existing(Map<String, String> p) {
        Case c = cases.get(p.getOrDefault("slid", ""));
        if (c == null) {
            throw new IllegalStateException("流程实例不存在：" + p.get("slid"));
        }
        return c;
    }

    /** The user must hold the case; a task id given must be the open one (when byTask). */
    private static void check(Case c, Map<String, String> p, boolean byTask) {
        if (byTask && !blank(p.get("taskId")) && !p.get("taskId").equals(c.taskId)) {
            throw new IllegalStateException("任务" + p.get("taskId") + "已办结或不存在");
        }
        if (!c.holders.contains(p.getOrDefault("userId", ""))) {
            throw new IllegalStateException("用户" + p.get("userId") + "不是当前办理人");
        }
    }

    private void move(Case c, int step, List<String> holders) {
        c.earlier.push(new Object[] {c.step, String.join(",", c.holders)});
        c.step = step;
        c.holders = holders;
        c.newTask();
    }

    private Map<String, Object> view(Case c) {
        Map<String, Object> text = new LinkedHashMap<>();
        text.put("taskId", c.taskId);
        text.put("tach", c.step < steps.size() ? steps.get(c.step).id() : "");
        text.put("tachName", stepName(c));
        text.put("users", String.join(",", c.holders));
        return text;
    }

    private String stepName(Case c) {
        return c.step < steps.size() ? steps.get(c.step).name() : "结束";
    }

    private static Map<String, Object> ok(String msg, Object text) {
        return Map.of("code", "200", "msg", msg, "text", text);
    }

    private static List<String> userIds(Step step) {
        List<String> ids = new ArrayList<>();
        for (String u : step.users()) {
            ids.add(u.split(":")[0]);
        }
        return ids;
    }

    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.isBlank()) {
                ids.add(id.trim().replaceFirst("-\\d+$", ""));
            }
        }
        return ids;
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
