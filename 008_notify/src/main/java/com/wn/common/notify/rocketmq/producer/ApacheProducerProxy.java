/*
 * Adapts the Apache RocketMQ client to the ProducerProxy contract. startup creates a
 * DefaultMQProducer for the GROUP_ID group and the NAMESRV_ADDR name server, the send methods
 * build Messages and hand them to it, and shutdown stops it. The producer field doubles as the
 * started flag, because a failed start clears it. A requested delivery time is not passed on as a
 * timestamp: sendMessage converts it with getDelayTimeLevel into one of the broker's fixed delay
 * levels, which can be configured per message through the "delay_time_array" user property. Send
 * errors are caught and logged rather than thrown.
 */
package com.wn.common.notify.rocketmq.producer;

import com.alibaba.fastjson.JSONObject;

import java.util.Properties;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.client.producer.SendCallback;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.common.message.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rocket MQ Producer 代理实现 - Apache版
 *
 */
public class ApacheProducerProxy implements ProducerProxy {

	private static final Logger log = LoggerFactory.getLogger(ApacheProducerProxy.class);

	/**
	 * Null until startup succeeds and again after shutdown; isStarted reports exactly this null
	 * state.
	 */
	private DefaultMQProducer producer = null;

	//默认各延迟级别对应的时间（单位：秒），未配置delay_time_array时使用
	private static final String DEFAULT_DELAY_TIME = "1,5,10,30,60,120,180,240,300,360,420,480,540,600,1200,1800,3600,7200";

	@Override
	public void startup(final Properties properties) {
		String producerId = properties.getProperty("GROUP_ID");
		producer = new DefaultMQProducer(producerId);
		// A random instance name gives each proxy made by the pool a distinct instance name.
		producer.setInstanceName(UUID.randomUUID().toString());
		producer.setNamesrvAddr(properties.getProperty("NAMESRV_ADDR"));
		log.info("Apache Producer {} for the producer ID {} started!", producer.toString(), producerId);
		// A failed start is logged and the producer is cleared, so isStarted reports false
		// for this proxy.
		try {
			producer.start();
		} catch (MQClientException e) {
			log.error("Apache RocketMq start failed:", e);
			producer = null;
		}
	}

	@Override
	public void shutdown() {
		if (producer != null) {
			producer.shutdown();
			producer = null;
		}
	}

	@Override
	public boolean isStarted() {
		// Unlike the Aliyun proxy, this does not ask the client; any non-null producer counts as
		// started.
		return producer != null;
	}

	/**
	 * 由于RocketMQ预设延迟时间是1S，5S，10S，30S，60S，2MIN，3MIN，4MIN，5MIN，6MIN，7MIN，8MIN，9MIN，10MIN，20MIN，30MIN，1HOUR，2HOUR十八种级别，
	 * 投递时间会被换算为对应的延迟级别
	 *
	 * @param producerId 生产者id
	 * @param topic 主题
	 * @param tag 标签
	 * @param messageBody 消息内容
	 * @param userProperties 用户属性
	 * @param startDeliverTime 投递时间（毫秒时间戳）
	 * @return 发送结果
	 */
	@Override
	public SendMqMessageResult sendMessage(String producerId, String topic, String tag, String messageBody, Properties userProperties, Long startDeliverTime) {
		try {
			if (producer == null) {
				log.warn("Can not find the producer for the ID {}", producerId);
				return null;
			}

			// getBytes("UTF-8") declares a checked exception. That exception, like any other
			// failure here, falls into the catch below and yields null.
			Message msg = new Message(topic, tag, messageBody.getBytes("UTF-8"));
			if (startDeliverTime != null) {
				// Only the delay level is set. userProperties serve solely as the source of
				// delay_time_array and are not attached to the message.
				msg.setDelayTimeLevel(getDelayTimeLevel(userProperties, startDeliverTime));
			}
			SendResult sendResult = producer.send(msg);
			log.info("Send mq message success. Producer ID is: {}, Topic is: {}, tag is: {}, msgId is: {}. ", producerId, topic, tag, sendResult.getMsgId());
			SendMqMessageResult result = new SendMqMessageResult();
			result.setMessageId(sendResult.getMsgId());
			result.setOriginResult(JSONObject.toJSONString(sendResult));
			return result;
		} catch (Exception e) {
			log.error("Send mq message failed. Topic is: {}, tag is: {}, message body is: {} ", topic, tag, messageBody);
			log.error("Exception detailed info: ", e);
			return null;
		}
	}

	/**
	 * 计算应该发送的延迟级别 DelayTimeLevel（1-18）
	 */
	private int getDelayTimeLevel(Properties userProperties, Long startDeliverTime){
		// The result is a 1-based level. A delay below the first entry gives 1, a delay above the
		// last entry gives the array length, and a delay in [entry i, entry i+1) gives i+2, which
		// is the level of the next larger entry. Example with the default list: a delivery time 7
		// s from now gives delayTime 7000, which falls in [5000, 10000) at i=1, so the level is 3,
		// the 10-second level.
		String delayTimeStr = null;
		//自定义延迟时间
		if(userProperties != null){
			delayTimeStr = userProperties.getProperty("delay_time_array");
		}
		// A missing or empty property falls back to the 18 default entries. Entries must be whole
		// seconds, comma-separated and without spaces, or parseInt throws.
		if(StringUtils.isEmpty(delayTimeStr)){
			delayTimeStr = DEFAULT_DELAY_TIME;
		}
		String[] delayTimeArray = delayTimeStr.split(",");
		// Negative when the delivery time has already passed, which lands in the first branch and
		// gives level 1.
		long delayTime = startDeliverTime - System.currentTimeMillis();
		long first = Integer.parseInt(delayTimeArray[0]) * 1000;
		long last = Integer.parseInt(delayTimeArray[delayTimeArray.length-1]) * 1000;
		//最小极限值
		if(delayTime < first){
			return 1;
		}
		//最大极限值
		if(delayTime > last){
			// Delays past the last entry are capped at the highest level.
			return delayTimeArray.length;
		}
		//区间对比
		for(int i=0;i<delayTimeArray.length;i++){
			Integer start = Integer.parseInt(delayTimeArray[i]) * 1000;
			// The last entry is skipped as an interval start because it has no upper bound; the
			// final 15 is returned only when no interval matched.
			if(i<delayTimeArray.length-1){
				Integer end = Integer.parseInt(delayTimeArray[i+1]) * 1000;
				if(delayTime >= start && delayTime <end){
					return (i+1)+1;
				}
			}
		}
		//默认15级
		return 15;
	}

	@Override
	public SendMqMessageResult sendAsyncMessage(final String producerId, final String topic, final String tag, final String messageBody, final Properties userProperties) {
		try {
			if (producer == null) {
				log.warn("Can not find the producer for the ID {}", producerId);
				return null;
			}

			// This constructor also sets the message key, built as topic_tag_seconds in the same
			// way as in the Aliyun proxy.
			Message msg = new Message(topic, tag, topic + "_" + tag + "_" + System.currentTimeMillis() / 1000, messageBody.getBytes("UTF-8"));
			final SendMqMessageResult result = new SendMqMessageResult();
			// The send returns at once and the callback fills the local holder later, but the
			// method returns null on every path, so callers learn the outcome only from the logs.
			producer.send(msg, new SendCallback() {
				@Override
				public void onSuccess(SendResult sendResult) {
					log.info("Send mq message success. Producer ID is: {}, Topic is: {}, tag is: {}, msgId is: {}. ", producerId, topic, tag, sendResult.getMsgId());
					result.setMessageId(sendResult.getMsgId());
					result.setOriginResult(JSONObject.toJSONString(sendResult));
				}

				@Override
				public void onException(Throwable e) {
					log.warn("send message failed. topic: {}", topic);
					log.error("Exception detailed info: ", e);
					// A failed asynchronous send is resent once through sendMessage, with no delay
					// level.
					sendMessage(producerId, topic, tag, messageBody, userProperties, null);
				}
			});
		} catch (Exception e) {
			// Exceptions thrown while building or handing off the message are only logged.
			log.error("Exception detailed info: ", e);
		}
		return null;
	}

}
