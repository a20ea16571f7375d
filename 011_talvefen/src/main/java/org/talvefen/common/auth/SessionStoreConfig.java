/*
 * Stores HTTP sessions in Redis via Spring Session and builds the Jedis connection factory it uses
 * from redis.conn.* properties. Host, port and password must be configured, while the timeout and
 * pool sizes fall back to defaults. The setters change the same fields the bean method reads, so
 * they only take effect before connectionFactory() runs.
 */
package org.talvefen.common.auth;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.session.data.redis.config.annotation.web.http.EnableRedisHttpSession;

import redis.clients.jedis.JedisPoolConfig;

@EnableRedisHttpSession
@Configuration
public class SessionStoreConfig {
    private static final Logger log = LoggerFactory.getLogger(SessionStoreConfig.class);
    @Value("${redis.conn.host}")
    private String  redisHost;
    @Value("${redis.conn.port}")
    private int     redisPort;
    @Value("${redis.conn.password}")
    private String  redisPassword;
    /**
     * Defaults are a 5000 timeout and a pool of at most 8 connections with 0 to 8 kept idle. No
     * validation is done when a connection is borrowed.
     */
    @Value("${redis.conn.timeout:5000}")
    private int     redisTimeout;
    @Value("${redis.conn.max-total:8}")
    private int     poolMaxTotal;
    @Value("${redis.conn.min-idle:0}")
    private int     poolMinIdle;
    @Value("${redis.conn.max-idle:8}")
    private int     poolMaxIdle;
    @Value("${redis.conn.test-on-borrow:false}")
    private boolean redisTestOnBorrow;

    @Bean
    public JedisConnectionFactory connectionFactory() {
        JedisConnectionFactory connection = new JedisConnectionFactory();
        connection.setHostName(redisHost);
        connection.setPort(redisPort);
        connection.setPassword(redisPassword);
        connection.setTimeout(redisTimeout);
        // Pooling must be on for the pool config set below to apply.
        connection.setUsePool(true);

        JedisPoolConfig poolConfig = new JedisPoolConfig();
        poolConfig.setMaxIdle(poolMaxIdle);
        poolConfig.setMaxTotal(poolMaxTotal);
        poolConfig.setMinIdle(poolMinIdle);
        poolConfig.setTestOnBorrow(redisTestOnBorrow);
        connection.setPoolConfig(poolConfig);
        // Only max total and max idle are logged; min idle and test-on-borrow are not.
        log.info("用于Session的Redis连接池配置为: 最大连接数-{}, 最大空闲连接数-{}", poolMaxTotal, poolMaxIdle);
        return connection;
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
