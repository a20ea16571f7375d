/*
 * A Spring bean, created only when ali.mq.producer.support.flag is "true", that turns
 * configuration properties into one ProducerProxyPool per producer ID and routes send requests to
 * the matching pool. init runs after injection: it splits the comma-separated producer ID setting
 * and builds a Properties set and a pool config for each ID. sendMessage and sendAsyncMessage
 * borrow a proxy from that ID's pool, delegate to it, and return it in a finally block; destroy
 * closes all pools. producerMap is the only shared state and is filled once, in init.
 */
package com.wn.common.notify.rocketmq.producer;

import com.wn.common.notify.constant.NotifyErrorConstants;
import com.wn.common.validator.Validator;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Component;

/**
 * Rocket MQ Producer 消息发送功能
 * 
 *
 */
@Component
@ConditionalOnProperty(name = "ali.mq.producer.support.flag", havingValue = "true", matchIfMissing = false)
public class RocketMqProducer {
	
	private static final Logger log = LoggerFactory.getLogger(RocketMqProducer.class);
	
	/** MQ New版本标志 */
	@Value("${ali.mq.new.version:false}")
	private Boolean newVersion;

	/** NAME SERVER地址 */
	@Value("${ali.mq.namesrv.addr:http://onsaddr.mq-internet-access.mq-internet.aliyuncs.com:80}")
	private String nameServer;
	
	/** MQ类型（阿里云、Apache） */
	@Value("${ali.mq.type:aliyun}")
	private String mqType;
	
	/** Producer ID */
	@Value("${ali.mq.producer.id}")
	private String producerId;
	
	/** Access Key */
	@Value("${ali.mq.access.key:accessKey}")
	private String accessKey;

	/** Secret Key */
	@Value("${ali.mq.secret.key:secretKey}")
	private String secretKey;

	/** 对象池中管理的对象的最大数量 */
	@Value("${ali.mq.producer.pool.max.total:100}")
	private Integer maxTotal;

	/** 对象池中管理的空闲对象的最大数量 */
	@Value("${ali.mq.producer.pool.max.idle:10}")
	private Integer maxIdle;

	/** 对象池中管理的空闲对象的最小数量 */
	@Value("${ali.mq.producer.pool.min.idle:0}")
	private Integer minIdle;

	/** 获取会话的等待最大时间（单位：毫秒） */
	@Value("${ali.mq.producer.pool.max.wait.millis:5000}")
	private Integer maxWaitMillis;

	/** 池中的连接空闲x毫秒后被回收【默认10分钟】 */
	@Value("${ali.mq.producer.pool.min.evictable.idle.time.millis:600000}")
	private Integer minEvictableIdleTimeMillis;

	/** 检查连接池中空闲连接的间隔（单位：毫秒） */
	@Value("${ali.mq.producer.pool.time.between.eviction.runs.millis:3000}")
	private Integer timeBetweenEvictionRunsMillis;

	/** 在每次空闲连接回收器线程(如果有)运行时检查的连接数量 */
	@Value("${ali.mq.producer.pool.num.tests.per.eviction.run:10}")
	private Integer numTestsPerEvictionRun;
	
	/** Producer Pool Map */
	private Map<String, ProducerProxyPool> producerMap;

	/**
	 * 初始化MQ连接池（可配置多个）
	 */
	@PostConstruct
	private void init() {
		// An empty producer ID setting fails here, before any pool is built.
		Validator.notEmpty(producerId, NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);
		producerMap = new ConcurrentHashMap<>();
		// Example: "PID_A,PID_B" builds two pools keyed "PID_A" and "PID_B". Spaces are kept, so
		// "PID_A, PID_B" keys the second pool as " PID_B".
		String[] producerIdList = producerId.split(",");
		for (String producerIdStr : producerIdList) {
			Properties properties = new Properties();
			properties.put("AccessKey", this.accessKey);
			properties.put("SecretKey", this.secretKey);
			properties.put("MQType", mqType);
			// newVersion picks the key set: GROUP_ID with the configured name server, or
			// ProducerId with a fixed address. ApacheProducerProxy reads only GROUP_ID and
			// NAMESRV_ADDR.
			if (newVersion) {
				properties.put("GROUP_ID", producerIdStr);
				properties.put("NAMESRV_ADDR", this.nameServer);
			} else {
				properties.put("ProducerId", producerIdStr);
				properties.put("ONSAddr",
						"http://onsaddr-internet.aliyun.com/rocketmq/nsaddr4client-internet");
			}

			// 配置Producer pool
			GenericObjectPoolConfig config = new GenericObjectPoolConfig();
			config.setMaxTotal(this.maxTotal);
			config.setMaxIdle(this.maxIdle);
			config.setMinIdle(this.minIdle);
			config.setMaxWaitMillis(this.maxWaitMillis);
			// 连接池耗尽时，设为true则阻塞等待获取连接（最长maxWaitMillis），设为false则直接报异常
			config.setBlockWhenExhausted(true);
			// Borrow and return are not validated, so a proxy whose producer has stopped can still
			// be handed out until the evictor finds it.
			config.setTestOnBorrow(false);
			config.setTestOnReturn(false);
			config.setTestWhileIdle(false);
			config.setMinEvictableIdleTimeMillis(this.minEvictableIdleTimeMillis);
			// This later call overrides the false set above, so the evictor validates idle proxies
			// on each run.
			config.setTestWhileIdle(true);
			// 检查连接池中空闲连接的间隔
			config.setTimeBetweenEvictionRunsMillis(this.timeBetweenEvictionRunsMillis);
			// 在每次空闲连接回收器线程(如果有)运行时检查的连接数量
			config.setNumTestsPerEvictionRun(this.numTestsPerEvictionRun);

			// Proxies are created on borrow, so with the default minIdle of 0 no producer is
			// started until the first send through this pool.
			ProducerProxyPool producerProxyPool = new ProducerProxyPool(properties, config);
			log.info("RocketMQ Producer Pool for the producer ID {} started!", producerIdStr);
			producerMap.put(producerIdStr, producerProxyPool);
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param producerId Producer ID
	 * @param topic Topic
	 * @param tag 标签
	 * @param messageBody 消息体
	 * @param userProperties 用户设置属性
	 * @param startDeliverTime 消息投递时间
	 * @return 发送结果
	 */
	@Retryable(value = Exception.class, maxAttempts = 10, backoff = @Backoff(delay = 10000, multiplier = 2))
	public SendMqMessageResult sendMessage(String producerId, String topic, String tag, String messageBody, Properties userProperties, Long startDeliverTime) {
		// An ID not configured in init gives a null pool and a NullPointerException on the next
		// line; with Spring Retry active, that exception is retried like any other.
		ProducerProxyPool producerProxyPool = producerMap.get(producerId);
		ProducerProxy producerProxy = producerProxyPool.getProducerProxy();
		SendMqMessageResult sendResult;
		// The finally block returns the proxy even when the send throws, so each retry attempt
		// borrows and returns its own proxy. A null result is not an exception and is returned
		// without retry.
		try {
			sendResult = producerProxy.sendMessage(producerId, topic, tag, messageBody, userProperties, startDeliverTime);
		} finally {
			producerProxyPool.returnProducerProxy(producerProxy);
		}
		return sendResult;
	}

	/**
	 * 发送消息(异步)
	 * 
	 * @param producerId Producer ID
	 * @param topic Topic
	 * @param tag 标签
	 * @param messageBody 消息体
	 * @param userProperties 用户设置属性
	 * @return 发送结果
	 */
	public SendMqMessageResult sendAsyncMessage(String producerId, String topic, String tag, String messageBody, Properties userProperties) {
		// Not retryable. The result may be null or not yet filled, because the send completes in a
		// callback after the proxy is already back in the pool.
		ProducerProxyPool producerProxyPool = producerMap.get(producerId);
		ProducerProxy producer = producerProxyPool.getProducerProxy();
		SendMqMessageResult sendResult;
		try {
			sendResult = producer.sendAsyncMessage(producerId, topic, tag, messageBody, userProperties);
		} finally {
			producerProxyPool.returnProducerProxy(producer);
		}
		return sendResult;
	}

	/**
	 * 关闭MQ连接池
	 */
	@PreDestroy
	private void destroy() {
		// Closing a GenericObjectPool destroys its idle objects, which calls destroyObject and so
		// shutdown on each idle proxy.
		for (ProducerProxyPool producerProxyPool : producerMap.values()) {
			producerProxyPool.close();
		}
		producerMap.clear();
	}

	/**
	 * These setters only change fields; they shape the pools only if called before init, and
	 * values set afterwards do not affect pools already built.
	 */
	public void setNewVersion(Boolean newVersion) {
		this.newVersion = newVersion;
	}

	public void setNameServer(String nameServer) {
		this.nameServer = nameServer;
	}

	public void setMqType(String mqType) {
		this.mqType = mqType;
	}

	public void setProducerId(String producerId) {
		this.producerId = producerId;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setMaxTotal(Integer maxTotal) {
		this.maxTotal = maxTotal;
	}

	public void setMaxIdle(Integer maxIdle) {
		this.maxIdle = maxIdle;
	}

	public void setMinIdle(Integer minIdle) {
		this.minIdle = minIdle;
	}

	public void setMaxWaitMillis(Integer maxWaitMillis) {
		this.maxWaitMillis = maxWaitMillis;
	}

	public void setMinEvictableIdleTimeMillis(Integer minEvictableIdleTimeMillis) {
		this.minEvictableIdleTimeMillis = minEvictableIdleTimeMillis;
	}

	public void setTimeBetweenEvictionRunsMillis(Integer timeBetweenEvictionRunsMillis) {
		this.timeBetweenEvictionRunsMillis = timeBetweenEvictionRunsMillis;
	}

	public void setNumTestsPerEvictionRun(Integer numTestsPerEvictionRun) {
		this.numTestsPerEvictionRun = numTestsPerEvictionRun;
	}

}
