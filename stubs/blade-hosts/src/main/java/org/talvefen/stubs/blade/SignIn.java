/*
 * Stand-in for the app's sign-in, which nothing in the repo holds: it issues the login tokens that 011 checks for a
 * user of tb_user. One JWT (HS256 with the key "your-jwt-key", the default of app.jwt.key that 011 verifies
 * with; claims "exp" in seconds and "userDto", the user's row as UserDTO JSON, its null columns left out)
 * serves as the "token" header that PermissionInterceptor and
 * ClientLoginAspect read, and is stored in Redis under the user's id (a JSON string, as 011's BladeRedis stores
 * values) where UserUtils.getUser(id) reads it.
 *   java -jar blade-hosts.jar signin <user id or phone> [jdbc-url]
 * (default jdbc:mariadb://127.0.0.1:3306/blade_api, user root; system properties db.user, db.password, redis.host,
 * redis.port, signin.hours) prints the token.
 */
package org.talvefen.stubs.blade;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.talvefen.stubs.hosts.Json;

public final class SignIn {

    /** The key 011's UserUtils verifies the stored token with. */
    public static final String KEY = "your-jwt-key";

    private SignIn() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: signin <user id or phone> [jdbc-url]");
            System.exit(2);
        }
        String url = args.length > 1 ? args[1] : "jdbc:mariadb://127.0.0.1:3306/blade_api";
        try (Connection db = DriverManager.getConnection(url, System.getProperty("db.user", "root"),
            System.getProperty("db.password", ""))) {
            System.out.println(signIn(db, args[0], Long.getLong("signin.hours", 24) * 3600));
        }
    }

    /**
     * Signs in the user of tb_user (not deleted) whose id or phone is given, for the given seconds: stores the
     * token in Redis under the user's id and returns it (the "token" header).
     */
    public static String signIn(Connection db, String user, long seconds) throws SQLException, IOException {
        Map<String, Object> row = new LinkedHashMap<>();
        try (PreparedStatement select = db.prepareStatement(
            "select * from tb_user where (id = ? or phone = ?) and is_deleted = 0 order by id limit 1")) {
            select.setString(1, user);
            select.setString(2, user);
            try (ResultSet rs = select.executeQuery()) {
                if (!rs.next()) {
                    throw new IllegalArgumentException("no user " + user + " in tb_user");
                }
                ResultSetMetaData meta = rs.getMetaData();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    String column = meta.getColumnLabel(i).toLowerCase();
                    Object value = rs.getObject(i);
                    if (value != null && !"user_password".equals(column)) {
                        row.put(camelCase(column), jsonValue(value));
                    }
                }
            }
        }
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("exp", System.currentTimeMillis() / 1000 + seconds);
        claims.put("userDto", Json.write(row));
        String token = jwt(claims);
        redisSet(String.valueOf(row.get("id")), Json.write(token), seconds);
        return token;
    }

    private static String jwt(Map<String, Object> claims) {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String signed = base64.encodeToString("{\"typ\":\"JWT\",\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8))
            + "." + base64.encodeToString(Json.write(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return signed + "." + base64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SET key value EX seconds on the Redis at redis.host:redis.port (default 127.0.0.1:6379). */
    private static void redisSet(String key, String value, long seconds) throws IOException {
        try (Socket socket = new Socket(System.getProperty("redis.host", "127.0.0.1"), Integer.getInteger("redis.port", 6379))) {
            StringBuilder command = new StringBuilder("*5\r\n");
            for (String part : new String[]{"SET", key, value, "EX", String.valueOf(seconds)}) {
                command.append('$').append(part.getBytes(StandardCharsets.UTF_8).length).append("\r\n").append(part).append("\r\n");
            }
            OutputStream out = socket.getOutputStream();
            out.write(command.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = socket.getInputStream();
            StringBuilder reply = new StringBuilder();
            for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
                reply.append((char) c);
            }
            if (!reply.toString().startsWith("+OK")) {
                throw new IOException("Redis refused SET: " + reply.toString().trim());
            }
        }
    }

    private static Object jsonValue(Object value) {
        if (value instanceof Timestamp t) {
            return t.getTime();
        }
        if (value instanceof java.util.Date d) {
            return d.getTime();
        }
        if (value instanceof LocalDateTime t) {
            return Timestamp.valueOf(t).getTime();
        }
        if (value instanceof LocalDate d) {
            return Timestamp.valueOf(d.atStartOfDay()).getTime();
        }
        return value instanceof Number || value instanceof Boolean || value == null ? value : value.toString();
    }

    private static String camelCase(String column) {
        StringBuilder out = new StringBuilder();
        boolean upper = false;
        for (char c : column.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return out.toString();
    }
}
