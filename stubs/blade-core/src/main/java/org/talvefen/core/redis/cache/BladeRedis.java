/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.redis.cache;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Redis access over Spring's RedisTemplate (a bean, see BladeRedisAutoConfiguration). Keys are plain UTF-8 strings,
 * so code that reads a key raw through {@code getRedisTemplate()} finds it; values are JSON, and counters made by
 * {@link #incr} hold the plain number Redis keeps.
 */
public class BladeRedis {

	private final RedisTemplate<String, Object> redisTemplate;

	public BladeRedis(RedisTemplate<String, Object> redisTemplate) {
		this.redisTemplate = redisTemplate;
	}

	public RedisTemplate<String, Object> getRedisTemplate() {
		return redisTemplate;
	}

	public Object get(String key) {
		return redisTemplate.opsForValue().get(key);
	}

	/**
	 * Stores the value under the key for the given number of seconds.
	 */
	public void setEx(String key, Object value, Long seconds) {
		redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
	}

	public Boolean exists(String key) {
		return redisTemplate.hasKey(key);
	}

	/**
	 * Adds one to the counter under the key (a missing key counts from 0) and returns the new count.
	 */
	public Long incr(String key) {
		return redisTemplate.opsForValue().increment(key);
	}

	public Set<String> keys(String pattern) {
		return redisTemplate.keys(pattern);
	}

	/**
	 * The values of the keys, in their order (null for a missing key).
	 */
	public List<Object> mGet(Collection<String> keys) {
		return redisTemplate.opsForValue().multiGet(keys);
	}
}
