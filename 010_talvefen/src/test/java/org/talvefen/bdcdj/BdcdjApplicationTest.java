package org.talvefen.bdcdj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kanq.qd.use.dao.ICoreDao;
import com.kanq.tool.api.ApiResultCode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.talvefen.core.launch.BladeApplication;

/**
 * The bdcdj program starts as its main method starts it, on MariaDB and Redis, and its WebGIS query
 * refuses a query without fields.
 */
class BdcdjApplicationTest {

	@Test
	void startsAndRefusesQueryWithoutFields() throws Exception {
		try (ConfigurableApplicationContext context = BladeApplication.run("bdcdj", BdcdjApplication.class, "--server.port=0")) {
			assertEquals(1, context.getBean(JdbcTemplate.class).queryForObject("select 1", Integer.class));
			assertEquals("PONG", context.getBean(RedisConnectionFactory.class).getConnection().ping());
			assertTrue(context.getBean("coreDao") instanceof ICoreDao);

			String port = context.getEnvironment().getProperty("local.server.port");
			HttpResponse<String> response = HttpClient.newHttpClient().send(
				HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/bdc/cx/zrzcx"))
					.header("Content-Type", "application/json")
					.POST(HttpRequest.BodyPublishers.ofString("{\"fields\":\"\",\"where\":\"1=1\"}")).build(),
				HttpResponse.BodyHandlers.ofString());
			assertTrue(response.body().contains("\"code\":" + ApiResultCode.NUll_ERROR.getCode()), response.body());
			assertFalse(response.body().contains("\"success\":true"), response.body());
		}
	}
}
