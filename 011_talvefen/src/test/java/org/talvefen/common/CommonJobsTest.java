/*
 * Exercises the program's shared web layer through ProbeController in the one started context. It
 * covers the token check on /probe/user/{id} with JWTs signed by SignIn's key and URL-permission
 * mappings read from Redis and matched against operations in the Redis-backed session. It also
 * covers HTML escaping of query and JSON input, the session's Redis storage, and CachesService
 * values, counters and hashes. Sessions are created by visiting /probe/session and then edited
 * through the SessionRepository.
 */
package org.talvefen.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.jwt.JWTUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.session.Session;
import org.springframework.session.SessionRepository;
import org.talvefen.BladeApiTest;
import org.talvefen.common.auth.UserContext;
import org.talvefen.common.auth.support.Operation;
import org.talvefen.common.cache.CachesService;
import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.stubs.blade.SignIn;

/**
 * The common jobs in the started blade-api: login check, XSS filter, Redis session and cache (through the
 * test's ProbeController).
 */
class CommonJobsTest extends BladeApiTest {

	@Autowired
	private BladeRedis bladeRedis;

	@Autowired
	private CachesService caches;

	@Autowired
	private RedisConnectionFactory redis;

	/** The program's Redis session store (raw: its session type is not public). */
	@Autowired
	@SuppressWarnings("rawtypes")
	private SessionRepository sessions;

	private Map<?, ?> getUser(String token) {
		return getUser(token, null);
	}

	/**
	 * Calls the guarded probe endpoint with an optional token header and cookie and answers the
	 * ResultDTO body, whose code is "0" on success.
	 */
	private Map<?, ?> getUser(String token, String cookie) {
		HttpHeaders headers = new HttpHeaders();
		if (token != null) {
			headers.set("token", token);
		}
		if (cookie != null) {
			headers.set(HttpHeaders.COOKIE, cookie);
		}
		return rest.exchange("/probe/user/7", HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody();
	}

	/** A session whose user holds the operation, as the permission service keeps it in the shared Redis session. */
	private String sessionWithOperation(String code, String requestUrl) {
		ResponseEntity<Map> first = rest.getForEntity("/probe/session", Map.class);
		// The probe answers id:visits, so the part before the colon is the session id.
		String id = ((String) first.getBody().get("data")).split(":")[0];
		Operation operation = new Operation();
		operation.setCode(code);
		operation.setRequestUrl(requestUrl);
		Session session = sessions.findById(id);
		// The user context goes under an attribute named by the session id itself; the assertions
		// below show the permission check finds it there.
		session.setAttribute(id, UserContext.custom().userName("driver").operations(Arrays.asList(operation)).build());
		sessions.save(session);
		// Keeps only the name=value part of Set-Cookie, to send back as the Cookie header.
		return first.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0];
	}

	/**
	 * Hutool signs the payload with the given key; exp is seconds since the epoch as an int, and
	 * userDto is a JSON string of the user.
	 */
	private static String token(long expSeconds, String key) {
		Map<String, Object> payload = new HashMap<>();
		payload.put("exp", (int) expSeconds);
		payload.put("userDto", "{\"userName\":\"driver\"}");
		return JWTUtil.createToken(payload, key.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void loginCheckLetsOnlyUnexpiredTokensPassAndAppliesMappedPermissions() {
		long now = System.currentTimeMillis() / 1000;
		// CMN_1001 for no token, a malformed one, one that expired 60 s ago and one signed with a
		// different key.
		assertEquals("CMN_1001", getUser(null).get("code"));
		assertEquals("CMN_1001", getUser("not-a-jwt").get("code"));
		assertEquals("CMN_1001", getUser(token(now - 60, SignIn.KEY)).get("code"));
		assertEquals("CMN_1001", getUser(token(now + 3600, "another-key")).get("code"));
		String token = token(now + 3600, SignIn.KEY);
		Map<?, ?> passed = getUser(token);
		assertEquals("0", passed.get("code"));
		assertEquals("7", passed.get("data"));

		// Maps the URL pattern to permission codes per method; with only the key ALL, the GET
		// below is still held to probe.user.
		String key = "idms:url_permission_code_mapping:/blade-api/probe/user/{id}";
		Map<String, String> methods = new HashMap<>();
		methods.put("ALL", "probe.user");
		bladeRedis.setEx(key, methods, 60L);
		try {
			// CMN_1002 when the token is valid but no session holds the operation, and again when
			// the session holds another code.
			assertEquals("CMN_1002", getUser(token).get("code"));
			assertEquals("CMN_1002", getUser(token, sessionWithOperation("probe.other", "/blade-api/probe/user/{id}")).get("code"));
			// The code comparison ignores case, so PROBE.USER grants probe.user.
			assertEquals("7", getUser(token, sessionWithOperation("PROBE.USER", "/blade-api/probe/user/{id}")).get("data"));
		} finally {
			// Deleted in finally so the mapping does not guard /probe/user for other tests in the
			// shared context.
			bladeRedis.getRedisTemplate().delete(key);
		}
	}

	@Test
	void xssFilterEscapesParametersAndJsonBody() {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Both the q query value and the JSON string field come back HTML-escaped; quotes pass
		// unchanged and the number stays a number.
		Map<?, ?> answer = rest.postForObject("/probe/echo?q={q}",
				new HttpEntity<>("{\"name\":\"<b>x</b>\",\"n\":1}", headers), Map.class, "<i>'q'</i>");
		Map<?, ?> data = (Map<?, ?>) answer.get("data");
		assertEquals("&lt;b&gt;x&lt;/b&gt;", data.get("name"));
		assertEquals(1, data.get("n"));
		assertEquals("&lt;i&gt;'q'&lt;/i&gt;", data.get("q"));
	}

	@Test
	void sessionLivesInRedis() {
		ResponseEntity<Map> first = rest.getForEntity("/probe/session", Map.class);
		String[] idAndVisits = ((String) first.getBody().get("data")).split(":");
		assertEquals("1", idAndVisits[1]);
		HttpHeaders headers = new HttpHeaders();
		headers.set(HttpHeaders.COOKIE, first.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
		Map<?, ?> second = rest.exchange("/probe/session", HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody();
		// The same id comes back with the cookie, and the count is now 2, so the attribute
		// persisted between requests.
		assertEquals(idAndVisits[0] + ":2", second.get("data"));
		try (RedisConnection connection = redis.getConnection()) {
			// Spring Session keeps the session under this Redis key prefix.
			assertTrue(connection.exists(("spring:session:sessions:" + idAndVisits[0]).getBytes(StandardCharsets.UTF_8)));
		}
	}

	@Test
	void cachesServiceKeepsValuesCountersExpiryAndHashes() {
		Map<String, Object> value = new HashMap<>();
		value.put("plate", "浙A12345");
		caches.putInCache("test", "value", value, 60);
		assertEquals(value, caches.getFromCache("test", "value"));
		// Remaining time to live in seconds, between 1 and the 60 given.
		long ttl = caches.getExpired("test", "value");
		assertTrue(ttl > 0 && ttl <= 60);

		// Cleared first so a counter left by an earlier run does not shift the result: 0 + 3 - 2 =
		// 1.
		caches.deleteCache("test", "counter");
		caches.incrCounter("test", "counter", 3);
		assertEquals(1L, caches.incrCounter("test", "counter", -2));
		assertEquals(1L, caches.getCounter("test", "counter"));

		Map<String, String> hash = new HashMap<>();
		hash.put("a", "1");
		hash.put("b", "2");
		caches.hmSet("test", "hash", hash, 60);
		// hmGet returns values in the order the fields were asked for, b then a.
		assertEquals(java.util.Arrays.asList("2", "1"), caches.hmGet("test", "hash", "b", "a"));
		assertEquals(hash, caches.getHashByCache("test", "hash"));
		caches.deleteCache("test", "hash");
		assertTrue(caches.getHashByCache("test", "hash").isEmpty());
	}
}
