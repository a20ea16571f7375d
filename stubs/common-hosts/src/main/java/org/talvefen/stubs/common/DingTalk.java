/*
 * Stand-in for the DingTalk open API (oapi.dingtalk.com) that DingDingMsgNotify calls, under /dingtalk: gettoken
 * (an access token for a corp id and secret), department/list (every department below one), user/list (the users
 * of one department) and message/send (a work message to users of the directory, kept in messages()). The
 * directory is what addDepartment/addUser put in.
 */
package org.talvefen.stubs.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.talvefen.stubs.hosts.Json;

public class DingTalk {

    /** A work message as sent: agent, user and text. */
    public record Message(String agentId, String userId, String text) {
    }

    private record User(String userId, String name, String departmentId) {
    }

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> parents = new ConcurrentHashMap<>();
    private final Map<String, String> departmentNames = new ConcurrentHashMap<>();
    private final List<User> users = new CopyOnWriteArrayList<>();
    private final List<Message> messages = new CopyOnWriteArrayList<>();

    public DingTalk addDepartment(String id, String parentId, String name) {
        parents.put(id, parentId);
        departmentNames.put(id, name);
        return this;
    }

    public DingTalk addUser(String departmentId, String userId, String name) {
        users.add(new User(userId, name, departmentId));
        return this;
    }

    public List<Message> messages() {
        return List.copyOf(messages);
    }

    void routes(CommonHosts hosts) {
        hosts.route("/dingtalk/gettoken", false, c -> {
            // Any non-blank corpid and corpsecret get a token here, whereas the DingTalk API
            // rejects a pair it does not know.
            if (c.params().getOrDefault("corpid", "").isBlank() || c.params().getOrDefault("corpsecret", "").isBlank()) {
                return Map.of("errcode", 40089, "errmsg", "不合法的corpid或corpsecret");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            // Tokens issued here stay valid for as long as the process runs and never lapse,
            // although the answer reports expires_in 7200 just as DingTalk does, whose tokens do
            // expire after that time.
            tokens.add(token);
            return Map.of("errcode", 0, "errmsg", "ok", "access_token", token, "expires_in", 7200);
        });
        hosts.route("/dingtalk/department/list", false, c -> {
            if (!tokens.contains(c.params().getOrDefault("access_token", ""))) {
                return invalidToken();
            }
            List<Object> below = new ArrayList<>();
            List<String> open = new ArrayList<>(List.of(c.params().getOrDefault("id", "1")));
            while (!open.isEmpty()) {
                String parent = open.remove(0);
                parents.forEach((id, p) -> {
                    if (p.equals(parent)) {
                        below.add(Map.of("id", Long.valueOf(id), "name", departmentNames.get(id), "parentid", Long.valueOf(p)));
                        open.add(id);
                    }
                });
            }
            return Map.of("errcode", 0, "errmsg", "ok", "department", below);
        });
        hosts.route("/dingtalk/user/list", false, c -> {
            if (!tokens.contains(c.params().getOrDefault("access_token", ""))) {
                return invalidToken();
            }
            String department = c.params().getOrDefault("department_id", "");
            List<Object> list = new ArrayList<>();
            users.stream().filter(u -> u.departmentId().equals(department))
                .forEach(u -> list.add(Map.of("userid", u.userId(), "name", u.name())));
            return Map.of("errcode", 0, "errmsg", "ok", "hasMore", false, "userlist", list);
        });
        hosts.route("/dingtalk/message/send", false, c -> {
            if (!tokens.contains(c.params().getOrDefault("access_token", ""))) {
                return invalidToken();
            }
            Map<String, Object> body = Json.readObject(c.body());
            String text = body.get("text") instanceof Map<?, ?> t ? String.valueOf(t.get("content")) : null;
            List<String> to = List.of(String.valueOf(body.get("touser")).split("\\|"));
            if (!"text".equals(body.get("msgtype")) || text == null) {
                return Map.of("errcode", 40008, "errmsg", "不合法的消息类型");
            }
            if (!to.stream().allMatch(id -> users.stream().anyMatch(u -> u.userId().equals(id)))) {
                return Map.of("errcode", 33012, "errmsg", "无效的USERID");
            }
            to.forEach(id -> messages.add(new Message(String.valueOf(body.get("agentid")), id, text)));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errcode", 0);
            answer.put("errmsg", "ok");
            answer.put("messageId", UUID.randomUUID().toString().replace("-", ""));
            return answer;
        });
    }

    private static Map<String, Object> invalidToken() {
        return Map.of("errcode", 40014, "errmsg", "不合法的access_token");
    }
}
