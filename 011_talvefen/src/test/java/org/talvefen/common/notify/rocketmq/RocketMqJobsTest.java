/*
 * Checks two paths into the program's RocketMQ handler MqInbox, which queues every message
 * delivered to it. First, a message sent directly through RocketMqProducer on topic blade_test is
 * awaited. Then a session user who holds the matching operation makes a GET to a probe endpoint,
 * and the operation log from that request is awaited on the same queue. The second part needs
 * three things in place at once: a Redis mapping from URL and method to an operation code, a Redis
 * session that carries a CAS assertion and a UserContext, and a signed JWT in the token header.
 */
package org.talvefen.common.notify.rocketmq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cn.hutool.jwt.JWTUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jasig.cas.client.validation.AssertionImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.session.Session;
import org.springframework.session.SessionRepository;
import org.talvefen.common.CommonHostsTest;
import org.talvefen.common.auth.UserContext;
import org.talvefen.common.auth.support.Application;
import org.talvefen.common.auth.support.Operation;
import org.talvefen.common.notify.rocketmq.consumer.MqMessage;
import org.talvefen.common.notify.rocketmq.producer.RocketMqProducer;
import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.stubs.blade.SignIn;

/**
 * Messages sent by RocketMqProducer, and the operation log of a permitted request (OperationLogAspect through
 * OperationLogProducer), reach the program's @MessageHandlerAnnotation handler through the RocketMQ name server and
 * broker on 127.0.0.1.
 */
class RocketMqJobsTest extends CommonHostsTest {

	@Autowired
	private RocketMqProducer producer;

	@Autowired
	private MqInbox inbox;

	@Autowired
	private BladeRedis bladeRedis;

	/** The program's Redis session store (raw: its session type is not public). */
	@Autowired
	@SuppressWarnings("rawtypes")
	private SessionRepository sessions;

	@Test
	void sentMessagesAndOperationLogsReachTheHandler() throws InterruptedException {
		assertNotNull(producer.sendMessage("blade_test", "waybill", "{\"waybillId\":7}", null, null).getMessageId());
		// poll blocks for up to 60 seconds and returns null on timeout, so a lost message shows up
		// as a NullPointerException on the next line instead of a hang.
		MqMessage message = inbox.received.poll(60, TimeUnit.SECONDS);
		assertEquals("waybill", message.getTag());
		assertEquals("{\"waybillId\":7}", message.getMessageBody());

		// a permitted request of a CAS session user with the operation is logged
		String url = "/blade-api/probe/user/{id}";
		// The key is the url_permission_code_mapping prefix plus the URL template, and its value
		// maps the HTTP method to the required operation code; it expires after 60 seconds.
		String key = "idms:url_permission_code_mapping:" + url;
		Map<String, String> methods = new HashMap<>();
		methods.put("GET", "probe.user");
		bladeRedis.setEx(key, methods, 60L);
		try {
			ResponseEntity<Map> first = rest.getForEntity("/probe/session", Map.class);
			// The probe session endpoint answers with a colon-separated string whose first part is
			// the session id, and only that part is used to load the stored session.
			String id = ((String) first.getBody().get("data")).split(":")[0];
			Operation operation = new Operation();
			operation.setCode("probe.user");
			operation.setRequestUrl(url);
			operation.setName("查看用户");
			Application application = new Application();
			application.setName("blade-api");
			// The raw repository is used because the session type is not public; findById loads
			// the session that the first request created.
			Session session = sessions.findById(id);
			session.setAttribute("_const_cas_assertion_", new AssertionImpl("driver"));
			// The user context is stored under the session id itself as the attribute name, next
			// to the CAS assertion; the operation and application names set here are the ones the
			// log must carry.
			session.setAttribute(id, UserContext.custom().loginName("driver").operations(Arrays.asList(operation))
					.applications(Arrays.asList(application)).build());
			// Without save, the attributes would stay on this in-memory copy and the next request
			// would see the session as it was first created.
			sessions.save(session);
			HttpHeaders headers = new HttpHeaders();
			// Only the name=value part of Set-Cookie is sent back; attributes such as Path are
			// dropped.
			headers.set(HttpHeaders.COOKIE, first.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0]);
			Map<String, Object> payload = new HashMap<>();
			// Expiry is one hour ahead in epoch seconds; for example, a clock at 1,000,000 s gives
			// 1,003,600.
			payload.put("exp", (int) (System.currentTimeMillis() / 1000 + 3600));
			payload.put("userDto", "{\"userName\":\"driver\"}");
			// The token is signed with the bytes of SignIn.KEY in UTF-8, alongside a JSON userDto
			// naming the same login as the session.
			headers.set("token", JWTUtil.createToken(payload, SignIn.KEY.getBytes(StandardCharsets.UTF_8)));
			assertEquals("7", rest.exchange("/probe/user/7", HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody().get("data"));
		} finally {
			// The mapping is removed even when the request or an assertion fails, so that later
			// tests do not inherit the permission rule.
			bladeRedis.getRedisTemplate().delete(key);
		}
		// The log message comes only after the request, and the first message has already been
		// taken off the queue, so the next poll returns the log.
		MqMessage log = inbox.received.poll(60, TimeUnit.SECONDS);
		assertEquals("add_operation_log", log.getTag());
		JSONObject operationLog = JSON.parseObject(log.getMessageBody());
		assertEquals("driver", operationLog.getString("loginName"));
		assertEquals("blade-api", operationLog.getString("applicationName"));
		assertEquals("查看用户", operationLog.getString("operationName"));
	}
}
