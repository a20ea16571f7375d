package org.talvefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.xxl.job.core.executor.XxlJobExecutor;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.talvefen.stubs.blade.GeTui;

/**
 * The blade-api program started: under the name blade-api, on MariaDB with its schema and on Redis, its push client
 * signed in at the GeTui host, and the timed jobs registered with the xxl-job executor.
 */
class ApplicationStartTest extends BladeApiTest {

	@Autowired
	private Environment environment;

	@Autowired
	private RedisConnectionFactory redis;

	@Test
	void startsOnMariaDbRedisAndItsHosts() {
		assertEquals("blade-api", environment.getProperty("spring.application.name"));
		assertEquals(0, new JdbcTemplate(dataSource).queryForObject(
				"select count(*) from tb_waybill where id = 0 and version = 0 and is_deleted = 0", Integer.class));
		assertEquals("PONG", redis.getConnection().ping());
		assertFalse(HOSTS.calls(GeTui.PREFIX + "bladeApiApp/auth").isEmpty());
		for (String handler : new String[]{"driverConfirmJobHandler", "slaughterAcceptConfirmJobHandler",
				"transportAutoCloseJobHandler", "SubjectJob", "CheckPointJob"}) {
			assertNotNull(XxlJobExecutor.loadJobHandler(handler), handler);
		}
	}
}
