package org.talvefen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.talvefen.core.launch.BladeApplication;

/**
 * The blade-api program starts as its main method starts it: the context comes up under the name
 * blade-api against MariaDB and Redis.
 */
class ApplicationStartTest {

	@Test
	void startsOnMariaDbAndRedis() {
		try (ConfigurableApplicationContext context = BladeApplication.run("blade-api", Application.class, "--server.port=0")) {
			assertEquals("blade-api", context.getEnvironment().getProperty("spring.application.name"));
			assertEquals(1, new JdbcTemplate(context.getBean(DataSource.class)).queryForObject("select 1", Integer.class));
			assertEquals("PONG", context.getBean(RedisConnectionFactory.class).getConnection().ping());
		}
	}
}
