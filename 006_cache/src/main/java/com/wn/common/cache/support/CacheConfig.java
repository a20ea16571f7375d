/*
 * Builds the Redis connection pool used for caching as a Spring bean from redis.cache.conn.*
 * properties, falling back to defaults for timeout, pool limits and test-on-borrow. The pool holds
 * a single shard, so every key goes to one server. The setters only matter if called before
 * shardedJedisPool() reads the fields.
 */
package com.wn.common.cache.support;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.StringUtils;

import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedisPool;

@Configuration
public class CacheConfig {

    private static final Logger log = LoggerFactory.getLogger(CacheConfig.class);

    /**
     * Host, port and password carry no default values, unlike the settings below.
     */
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
        JedisPoolConfig config = new JedisPoolConfig();
        // The timeout property sets how long borrowing a connection may wait, 5000 ms unless
        // configured; it is not passed to the shard.
        config.setMaxWaitMillis(redisTimeout);
        config.setMaxTotal(poolMaxTotal);
        config.setMinIdle(poolMinIdle);
        config.setMaxIdle(poolMaxIdle);
        config.setTestOnBorrow(redisTestOnBorrow);
        List<JedisShardInfo> shards = new ArrayList<JedisShardInfo>();
        // The third argument names the shard; with one entry it cannot change which server a key
        // reaches.
        JedisShardInfo server1 = new JedisShardInfo(redisHost, redisPort, "server1");
        // An empty or null property leaves the shard without a password.
        if (!StringUtils.isEmpty(redisPassword)) {
            server1.setPassword(redisPassword);
        }
        shards.add(server1);
        ShardedJedisPool jedisPool = new ShardedJedisPool(config, shards);
        // Logs only max total and max idle; min idle, timeout and test-on-borrow are not shown.
        log.info("用于缓存的Redis连接池配置为: 最大连接数-{}, 最大空闲连接数-{}", poolMaxTotal, poolMaxIdle);
        return jedisPool;
    }

    /**
     * A setter called after the bean is created has no effect on the pool already built.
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
