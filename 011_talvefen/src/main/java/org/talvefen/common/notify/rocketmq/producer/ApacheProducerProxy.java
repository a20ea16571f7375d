/*
 * Implements ProducerProxy on the Apache RocketMQ client, using a DefaultMQProducer with a random
 * group name that points at NAMESRV_ADDR. Synchronous sends turn an absolute startDeliverTime into
 * one of the broker's fixed delay levels through getDelayTimeLevel. Asynchronous sends attach a
 * topic_tag_epochSeconds key and fall back to a synchronous send when the callback reports a
 * failure. Send failures are logged and reported as a null return, not thrown.
 */
package org.talvefen.common.notify.rocketmq.producer;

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

public class ApacheProducerProxy implements ProducerProxy {

	private static final Logger log =  LoggerFactory.getLogger(ApacheProducerProxy.class);

	/**
	 * Null when the producer is not started or when start failed; isStarted checks only this.
	 */
	private DefaultMQProducer producer = null;

	/**
	 * Eighteen delay steps in seconds, matching RocketMQ's default delay levels, where level n is
	 * the n-th entry.
	 */
	private static final String DEFAULT_DELAY_TIME = "1,5,10,30,60,120,180,240,300,360,420,480,540,600,1200,1800,3600,7200";

	@Override
	public void startup(Properties properties) {
		// The same random UUID is used as both group name and instance name, so each proxy is its
		// own producer group. NAMESRV_ADDR is the only property read here.
		String producerGroupName = UUID.randomUUID().toString();
		producer = new DefaultMQProducer(producerGroupName);
		producer.setInstanceName(producerGroupName);
		producer.setNamesrvAddr(properties.getProperty("NAMESRV_ADDR"));

		log.info("Apache Producer started! Producer: {}, Group Name: {}", producer.toString(), producerGroupName);

		// A start failure is logged, not thrown, and the producer field is cleared.
		try {
			producer.start();
		} catch (MQClientException e) {
			log.error("Apache RocketMq start failed:", e);
			producer = null;
		}
	}

	@Override
	public void shutdown() {
		if(producer != null) {
			producer.shutdown();
			producer = null;
		}
	}

	@Override
	public boolean isStarted() {
		return producer != null;
	}

	@Override
	public SendMqMessageResult sendMessage(String topic, String tag, String messageBody, Properties userProperties, Long startDeliverTime) {

		try {
			// userProperties is read only for a delay_time_array override and is not attached to
			// the message. No message key is set on this path.
			Message msg = new Message(topic, tag, messageBody.getBytes("UTF-8"));
			//计算延迟等级
			if(startDeliverTime != null) {
				msg.setDelayTimeLevel(getDelayTimeLevel(userProperties, startDeliverTime));
			}
			// If startup failed, producer is null, and the resulting exception is caught below
			// like any other send failure, giving a null return.
			SendResult sendResult = producer.send(msg);

			log.info("Send mq message success. Topic is: {}, tag is: {}, msgId is: {}. ", topic, tag, sendResult.getMsgId());

			SendMqMessageResult result = new SendMqMessageResult();
			result.setMessageId(sendResult.getMsgId());
			result.setOriginResult(JSONObject.toJSONString(sendResult));

			return result;
		} catch (Exception e) {
			log.error("Send mq message failed. Topic is: {}, tag is: {}, message body is: {} ", topic, tag, messageBody);
			log.error("Exception detailed info: ", e);
		}

		return null;
	}

	/**
	 * Maps the time left until startDeliverTime to a 1-based level over the comma-separated list
	 * of seconds. A delay below the first entry gives 1, and a delay above the last entry gives
	 * the list length. Otherwise it returns i+2 for the slot where entry i <= delay < entry i+1.
	 * With the defaults, a delay of 7000 ms falls in [5000, 10000) at i = 1 and gives 3. With an
	 * ascending list, the final return of 15 is reached only when the delay equals the last entry
	 * exactly.
	 */
	private int getDelayTimeLevel(Properties userProperties, Long startDeliverTime) {
		String delayTimeStr = null;
		if(userProperties != null) {
			delayTimeStr =  userProperties.getProperty("delay_time_array");
		}
		if(StringUtils.isEmpty(delayTimeStr)) {
			delayTimeStr = DEFAULT_DELAY_TIME;
		}
		String[] delayTimeArray = delayTimeStr.split(",");
		// startDeliverTime is absolute epoch milliseconds. A time already in the past gives a
		// negative delay and therefore level 1.
		long delayTime = startDeliverTime - System.currentTimeMillis();
		long first = Integer.parseInt(delayTimeArray[0]) * 1000;
		long last = Integer.parseInt(delayTimeArray[delayTimeArray.length - 1]) * 1000;
		//延迟时间特别短，返回最小延迟等级
		if(delayTime < first) {
			return 1;
		}
		//延迟时间特别长，直接返回配置的最大延迟等级
		if(delayTime > last) {
			return delayTimeArray.length;
		}
		for(int i = 0; i < delayTimeArray.length; i++) {
			Integer start = Integer.parseInt(delayTimeArray[i]) * 1000;
			if(i < delayTimeArray.length - 1) {
				Integer end = Integer.parseInt(delayTimeArray[i + 1]) * 1000;
				if(delayTime >= start && delayTime < end) {
					return i + 1 + 1;
				}
			}
		}
		return 1 + 14;
	}

	@Override
	public SendMqMessageResult sendAsyncMessage(String topic, String tag, String messageBody, Properties userProperties) {
		try {
			// The third constructor argument is the message key, built as topic_tag_epochSeconds.
			Message msg = new Message(topic, tag, topic + "_" + tag + "_" + System.currentTimeMillis() / 1000, messageBody.getBytes("UTF-8"));
			final SendMqMessageResult result = new SendMqMessageResult();
			producer.send(msg, new SendCallback() {
				@Override
				public void onSuccess(SendResult sendResult) {
					log.info("Send mq message success. Topic is: {}, tag is: {}, msgId is: {}. ", topic, tag, sendResult.getMsgId());

					result.setMessageId(sendResult.getMsgId());
					result.setOriginResult(JSONObject.toJSONString(sendResult));
				}

				@Override
				public void onException(Throwable e) {
					log.warn("send message failed. topic: {}", topic);
					log.error("Exception detailed info: ", e);

					//异步发送失败时改为同步重发
					sendMessage(topic, tag, messageBody, userProperties, null);
				}
			});
		} catch (Exception e) {
			log.error("Exception detailed info: ", e);
		}

		// Returns null on every path. The result object is filled only inside the callback and is
		// never handed back to the caller.
		return null;
	}
}
