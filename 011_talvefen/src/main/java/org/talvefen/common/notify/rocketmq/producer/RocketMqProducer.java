/*
 * Sends RocketMQ messages through a pool of producer proxies that is built once at startup from
 * injected settings and closed at shutdown. The bean exists only when ali.mq.producer.support.flag
 * is "true". Each send method borrows one proxy from the pool, sends, and hands the proxy back in
 * a finally block, so a failing send still frees its slot. The multi-tag methods reuse one
 * borrowed proxy for all tags of a call, and only the single synchronous send is retried.
 */
package org.talvefen.common.notify.rocketmq.producer;

import com.wn.common.validator.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.notify.constant.NotifyErrorConstants;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Component;

/**
 * Rocketmq生产者.
 */
@Component
@ConditionalOnProperty(name = "ali.mq.producer.support.flag", havingValue = "true", matchIfMissing = false)
public class RocketMqProducer {

    private static final Logger log                                    = LoggerFactory.getLogger(RocketMqProducer.class);

    @Value("${ali.mq.namesrv.addr:http://onsaddr.mq-internet-access.mq-internet.aliyuncs.com:80}")
    private String              nameServer;

    @Value("${ali.mq.type:aliyun}")
    private String              mqType;

    @Value("${ali.mq.access.key:accessKey}")
    private String              accessKey;

    @Value("${ali.mq.secret.key:secretKey}")
    private String              secretKey;

    @Value("${ali.mq.producer.pool.max.total:100}")
    private Integer             maxTotal;

    @Value("${ali.mq.producer.pool.max.idle:10}")
    private Integer             maxIdle;

    @Value("${ali.mq.producer.pool.min.idle:0}")
    private Integer             minIdle;

    @Value("${ali.mq.producer.pool.max.wait.millis:5000}")
    private Integer             maxWaitMillis;

    @Value("${ali.mq.producer.pool.min.evictable.idle.time.millis:600000}")
    private Integer             minEvictableIdleTimeMillis;

    @Value("${ali.mq.producer.pool.time.between.eviction.runs.millis:3000}")
    private Integer             timeBetweenEvictionRunsMillis;

    @Value("${ali.mq.producer.pool.num.tests.per.eviction.run:10}")
    private Integer             numTestsPerEvictionRun;

    /**
     * Set only in init and closed in destroy, so the send methods depend on init having run first.
     */
    private ProducerProxyPool   producerProxyPool;

    /**
     * 初始化生产者连接池.
     */
    @PostConstruct
    private void init() {
        // Client settings handed to the pool; Properties extends Hashtable, so put rejects a null
        // value, which can only arise if a setter stored null before init.
        Properties properties = new Properties();
        properties.put("AccessKey", accessKey);
        properties.put("SecretKey", secretKey);
        properties.put("MQType", mqType);
        properties.put("NAMESRV_ADDR", nameServer);
        // The send timeout is fixed at 3000 ms here rather than read from configuration.
        properties.setProperty("SendMsgTimeoutMillis", "3000");

        // With blockWhenExhausted true, a borrow made while all maxTotal producers (default 100)
        // are out waits up to maxWaitMillis (default 5000 ms) for one to come back.
        final GenericObjectPoolConfig config = new GenericObjectPoolConfig();
        config.setMaxTotal(maxTotal);
        config.setMaxIdle(maxIdle);
        config.setMinIdle(minIdle);
        config.setMaxWaitMillis(maxWaitMillis);
        // 是否启用悲观等待, 默认true
        config.setBlockWhenExhausted(true);
        config.setTestOnBorrow(false);
        config.setTestOnReturn(false);
        config.setTestWhileIdle(false);
        // The minimum amount of time an object may sit idle in the pool before it is eligible for eviction by the idle object evictor
        config.setMinEvictableIdleTimeMillis(minEvictableIdleTimeMillis);
        //The number of milliseconds to sleep between runs of the idle object evictor thread
        config.setTestWhileIdle(true);
        // The evictor runs every timeBetweenEvictionRunsMillis (default 3000 ms), examines up to
        // numTestsPerEvictionRun idle producers (default 10) and can remove those idle for at
        // least minEvictableIdleTimeMillis (default 600000 ms, ten minutes).
        config.setTimeBetweenEvictionRunsMillis(timeBetweenEvictionRunsMillis);
        //The number of objects to examine during each run of the idle object evictor thread
        config.setNumTestsPerEvictionRun(numTestsPerEvictionRun);

        // The fields are read only here, so calling a setter after startup does not change the
        // running pool.
        producerProxyPool = new ProducerProxyPool(properties, config);
        log.info("RocketMQ Producer Pool started!");
    }

    /**
     * 发送同步消息.
     */
    @Retryable(value = Exception.class, maxAttempts = 10, backoff = @Backoff(delay = 10000L, multiplier = 2))
    public SendMqMessageResult sendMessage(String topic, String tag, String messageBody, Properties userProperties, Long startDeliverTime) {
        // Spring Retry retries on any Exception, up to 10 attempts in total, waiting 10 s before
        // the second attempt and 20 s before the third. Each attempt borrows its own proxy because
        // the finally below returns it. The annotation only takes effect when the call goes
        // through the Spring proxy, not from inside this class.
        ProducerProxy producerProxy = producerProxyPool.getProducerProxy();
        try {
            return producerProxy.sendMessage(topic, tag, messageBody, userProperties, startDeliverTime);
        } finally {
            // The producer goes back to the pool so other senders can reuse it, also when the send throws.
            producerProxyPool.returnProducerProxy(producerProxy);
        }
    }

    /**
     * 发送异步消息.
     */
    public SendMqMessageResult sendAsyncMessage(String topic, String tag, String messageBody, Properties userProperties) {
        // Unlike sendMessage there is no retry, so an exception goes straight to the caller.
        ProducerProxy producer = producerProxyPool.getProducerProxy();
        try {
            return producer.sendAsyncMessage(topic, tag, messageBody, userProperties);
        } finally {
            producerProxyPool.returnProducerProxy(producer);
        }
    }

    /**
     * 发送同步多标签消息.
     */
    public List<SendMqMessageResult> sendMultiTagsMessage(String topic, String tags, String messageBody, Properties userProperties,
                                                         Long startDeliverTime) {
        // Tags arrive as one comma-separated string and are checked before any proxy is borrowed,
        // so a bad argument never takes a pool slot.
        Validator.notEmpty(tags, NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);
        ProducerProxy producerProxy = producerProxyPool.getProducerProxy();
        // split drops trailing empty pieces but keeps inner ones and does not trim: "a,b," gives
        // two tags, "a,,b" gives three with an empty middle one, and "a, b" gives " b".
        String[] tagArray = tags.split(",");
        List<SendMqMessageResult> results = new ArrayList<>();
        try {
            // All tags go through the same proxy in order; if one send throws, the results
            // gathered so far are discarded and the exception propagates, although messages for
            // earlier tags were already sent.
            for(String tag : tagArray) {
                SendMqMessageResult sendResult = producerProxy.sendMessage(topic, tag, messageBody, userProperties, startDeliverTime);
                results.add(sendResult);
            }
        } finally {
            producerProxyPool.returnProducerProxy(producerProxy);
        }

        return results;
    }

    /**
     * 发送异步多标签消息.
     */
    public List<SendMqMessageResult> sendAsyncMultiTagsMessage(String topic, String tags, String messageBody, Properties userProperties) {
        Validator.notEmpty(tags, NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);
        // Same flow as sendMultiTagsMessage, but each tag uses sendAsyncMessage and no delivery
        // time is passed.
        ProducerProxy producerProxy = producerProxyPool.getProducerProxy();
        String[] tagArray = tags.split(",");
        List<SendMqMessageResult> results = new ArrayList<>();
        try {
            for(String tag : tagArray) {
                SendMqMessageResult sendResult = producerProxy.sendAsyncMessage(topic, tag, messageBody, userProperties);
                results.add(sendResult);
            }
        } finally {
            producerProxyPool.returnProducerProxy(producerProxy);
        }

        return results;
    }

    /**
     * 销毁连接池
     */
    @PreDestroy
    private void destroy() {
        // Runs at bean shutdown so the pooled producers are released.
        producerProxyPool.close();
    }


    /**
     * Setters for wiring without property injection; they affect the pool only if called before
     * init.
     */
    public void setNameServer(final String nameServer) {
        this.nameServer = nameServer;
    }

    public void setMqType(final String mqType) {
        this.mqType = mqType;
    }

    public void setAccessKey(final String accessKey) {
        this.accessKey = accessKey;
    }

    public void setSecretKey(final String secretKey) {
        this.secretKey = secretKey;
    }

    public void setMaxTotal(final Integer maxTotal) {
        this.maxTotal = maxTotal;
    }

    public void setMaxIdle(final Integer maxIdle) {
        this.maxIdle = maxIdle;
    }

    public void setMinIdle(final Integer minIdle) {
        this.minIdle = minIdle;
    }

    public void setMaxWaitMillis(final Integer maxWaitMillis) {
        this.maxWaitMillis = maxWaitMillis;
    }

    public void setMinEvictableIdleTimeMillis(final Integer minEvictableIdleTimeMillis) {
        this.minEvictableIdleTimeMillis = minEvictableIdleTimeMillis;
    }

    public void setTimeBetweenEvictionRunsMillis(final Integer timeBetweenEvictionRunsMillis) {
        this.timeBetweenEvictionRunsMillis = timeBetweenEvictionRunsMillis;
    }

    public void setNumTestsPerEvictionRun(final Integer numTestsPerEvictionRun) {
        this.numTestsPerEvictionRun = numTestsPerEvictionRun;
    }
}
