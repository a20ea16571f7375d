/*
 * Builds the one ShardedJedisPool bean for caching from redis.cache.conn.* properties. Host, port
 * and password have no default in their placeholders. Timeout, max-total, min-idle, max-idle and
 * test-on-borrow fall back to 5000, 8, 0, 8 and false. The fields are read once, when the bean is
 * created, and the pool holds a single shard, so every key goes to the same server.
 */
package org.talvefen.common.cache.support;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.StringUtils;

import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

@Configuration
public class CacheConfig {
	private final static Logger log = LoggerFactory.getLogger(CacheConfig.class);

	@Value("${redis.cache.conn.host}")
	private String redisHost;
	@Value("${redis.cache.conn.port}")
	private int redisPort;
	@Value("${redis.cache.conn.password}")
	private String redisPassword;
	@Value("${redis.cache.conn.timeout:5000}")
	private int redisTimeout;
	@Value("${redis.cache.conn.max-total:8}")
	private int poolMaxTotal;
	@Value("${redis.cache.conn.min-idle:0}")
	private int poolMinIdle;
	@Value("${redis.cache.conn.max-idle:8}")
	private int poolMaxIdle;
	@Value("${redis.cache.conn.test-on-borrow:false}")
	private boolean redisTestOnBorrow;

	@Bean
	public ShardedJedisPool shardedJedisPool() {
		final JedisPoolConfig config = new JedisPoolConfig();
		// redisTimeout becomes the longest wait to borrow a connection from the pool, in
		// milliseconds. With the defaults, a borrow waits up to 5000 ms once all 8 connections are
		// taken.
		config.setMaxWaitMillis(this.redisTimeout);
		config.setMaxTotal(this.poolMaxTotal);
		config.setMinIdle(this.poolMinIdle);
		config.setMaxIdle(this.poolMaxIdle);
		config.setTestOnBorrow(this.redisTestOnBorrow);
		final List<JedisShardInfo> shards = new ArrayList<JedisShardInfo>();
		// The shard name is fixed, and with only this entry in shards the sharding always selects
		// this server.
		final JedisShardInfo jedisShardInfo1 = new JedisShardInfo(this.redisHost, this.redisPort, "server1");
		// isEmpty is true for null and for an empty string, so a password is set only when a
		// non-empty value is configured.
		if (!StringUtils.isEmpty(this.redisPassword)) {
			jedisShardInfo1.setPassword(this.redisPassword);
		}
		shards.add(jedisShardInfo1);
		// The double cast through the wildcard type lets the JedisPoolConfig be passed as the
		// constructor's parameterised pool config; a direct cast between differently parameterised
		// types would not compile.
		final ShardedJedisPool jedisPool = new ShardedJedisPool((GenericObjectPoolConfig<ShardedJedis>) (GenericObjectPoolConfig<?>) config, shards);
		// Only the two pool sizes are logged; host and password are not.
		log.info("用于缓存的Redis连接池配置为: 最大连接数-{}, 最大空闲连接数-{}", this.poolMaxTotal, this.poolMaxIdle);
		return jedisPool;
	}

	/**
	 * These setters overwrite the injected values. They have an effect only if called before
	 * shardedJedisPool(), because the pool takes the field values when it is built.
	 */
	public void setRedisHost(final String redisHost) {
		this.redisHost = redisHost;
	}

	public void setRedisPort(final int redisPort) {
		this.redisPort = redisPort;
	}

	public void setRedisPassword(final String redisPassword) {
		this.redisPassword = redisPassword;
	}

	public void setRedisTimeout(final int redisTimeout) {
		this.redisTimeout = redisTimeout;
	}

	public void setPoolMaxTotal(final int poolMaxTotal) {
		this.poolMaxTotal = poolMaxTotal;
	}

	public void setPoolMinIdle(final int poolMinIdle) {
		this.poolMinIdle = poolMinIdle;
	}

	public void setPoolMaxIdle(final int poolMaxIdle) {
		this.poolMaxIdle = poolMaxIdle;
	}

	public void setRedisTestOnBorrow(final boolean redisTestOnBorrow) {
		this.redisTestOnBorrow = redisTestOnBorrow;
	}

}
