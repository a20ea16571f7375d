/*
 * Stand-in for the two sign-in (SSO) services of 010's mobile app (kanq/config.xml): sdtConfig's token, user-info
 * and user URLs (an access token for the corp id; a one-time sign-in code gives the UserId; the UserId gives the
 * mobile number) and wztConfig's getUser (a token gives the user's attributes). Plain: a user signs in here
 * (sdtSignIn / GET /sdt/authorize, wztSignIn / POST /wzt/login) and gets the code or token the app hands to 010.
 */
package org.talvefen.stubs.bdcdj;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SignIn {

    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> mobiles = new ConcurrentHashMap<>();
    private final Map<String, String> wztTokens = new ConcurrentHashMap<>();

    /** Signs the user in at the sdt SSO; answers the one-time code. */
    public String sdtSignIn(String userId, String mobile) {
        String code = UUID.randomUUID().toString();
        mobiles.put(userId, mobile);
        codes.put(code, userId);
        return code;
    }

    /** Signs the user in at the wzt SSO; answers the token. */
    public String wztSignIn(String mobile) {
        String token = UUID.randomUUID().toString();
        wztTokens.put(token, mobile);
        return token;
    }

    void routes(BdcdjHosts hosts) {
        hosts.route("/sdt/authorize", c -> Map.of("code", sdtSignIn(c.params().get("userid"), c.params().get("mobile"))));
        hosts.route("/sdt/gettoken", c -> {
            if (c.params().getOrDefault("corpid", "").isBlank()) {
                return Map.of("errcode", 40013, "errmsg", "invalid corpid");
            }
            String token = UUID.randomUUID().toString();
            accessTokens.add(token);
            return Map.of("errcode", 0, "errmsg", "ok", "access_token", token, "expires_in", 7200);
        });
        hosts.route("/sdt/getuserinfo", c -> {
            if (!accessTokens.contains(c.params().getOrDefault("access_token", ""))) {
                return Map.of("errcode", 40014, "errmsg", "invalid access_token");
            }
            String userId = codes.remove(c.params().getOrDefault("code", ""));
            return userId == null ? Map.of("errcode", 40029, "errmsg", "invalid code")
                : Map.of("errcode", 0, "errmsg", "ok", "UserId", userId);
        });
        hosts.route("/sdt/getuser", c -> {
            if (!accessTokens.contains(c.params().getOrDefault("access_token", ""))) {
                return Map.of("errcode", 40014, "errmsg", "invalid access_token");
            }
            String mobile = mobiles.get(c.params().getOrDefault("userid", ""));
            return mobile == null ? Map.of("errcode", 60111, "errmsg", "userid not found")
                : Map.of("errcode", 0, "errmsg", "ok", "userid", c.params().get("userid"), "mobile", mobile);
        });
        hosts.route("/wzt/login", c -> Map.of("code", "200", "data", Map.of("tokenId", wztSignIn(c.params().get("mobile")))));
        hosts.route("/wzt/getUser", c -> {
            String mobile = wztTokens.get(c.params().getOrDefault("tokenId", ""));
            if (mobile == null || c.params().getOrDefault("appid", "").isBlank()) {
                return Map.of("code", "401", "msg", mobile == null ? "tokenId无效" : "缺少appid");
            }
            return Map.of("code", "200", "data", Map.of("attributes", Map.of("mobile", mobile)));
        });
    }
}
