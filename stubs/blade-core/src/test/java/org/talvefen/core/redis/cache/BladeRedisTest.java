package org.talvefen.core.redis.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.talvefen.core.redis.config.BladeRedisAutoConfiguration;

/**
 * The auto-configured BladeRedis on the local Redis: the verify-station counter (read raw as VerifyController does),
 * the SMS serial number kept 300 s, and the online-user lookup by key pattern.
 */
class BladeRedisTest {

	private static final String PREFIX = "blade-core-test:";

	@Test
	void counterExpiryAndPattern() {
		new ApplicationContextRunner()
			.withConfiguration(AutoConfigurations.of(RedisAutoConfiguration.class, BladeRedisAutoConfiguration.class))
			.run(context -> {
				BladeRedis redis = context.getBean(BladeRedis.class);
				redis.getRedisTemplate().delete(redis.keys(PREFIX + "*"));

				String counter = PREFIX + "7" + "3";
				assertEquals(1L, redis.incr(counter));
				assertEquals(2L, redis.incr(counter));
				assertTrue(redis.exists(counter));
				RedisSerializer<String> strings = redis.getRedisTemplate().getStringSerializer();
				try (RedisConnection connection = redis.getRedisTemplate().getConnectionFactory().getConnection()) {
					// Keys are plain UTF-8 strings and Redis keeps an incremented value as plain
					// text, so this raw read gives "2" rather than JSON.
					assertEquals("2", strings.deserialize(connection.get(strings.serialize(counter))));
				}

				String code = PREFIX + "code_13800000000_4";
				redis.setEx(code, "SN0001", 300L);
				assertEquals("SN0001", redis.get(code));
				long ttl = redis.getRedisTemplate().getExpire(code);
				assertTrue(ttl > 0 && ttl <= 300, "ttl " + ttl);

				redis.setEx(PREFIX + "login:abc_ID", "u01", 60L);
				Set<String> keys = redis.keys(PREFIX + "login:*_ID");
				assertEquals(Set.of(PREFIX + "login:abc_ID"), keys);
				assertEquals(List.of("u01"), redis.mGet(keys));

				redis.getRedisTemplate().delete(redis.keys(PREFIX + "*"));
			});
	}
}
