/*
 * Adapts an Aliyun ONS consumer to ConsumerProxy: startup builds a consumer from the given
 * properties, subscribes one listener for the holder's topic and tag, then starts it. Each
 * delivered message that matches the holder's topic and tag is wrapped as a single-element
 * MqMessage list and passed to the holder's handler, and the handler's result decides between
 * commit and retry. The consumer field is the only state, and isStarted only reports whether it is
 * set, so it turns false again only after shutdown.
 */
package org.talvefen.common.notify.rocketmq.consumer;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.ONSFactory;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 阿里云 RocketMQ 代理实现
 */
public class AliyunConsumerProxy implements ConsumerProxy {

	private static final Logger log = LoggerFactory.getLogger(AliyunConsumerProxy.class);

	private Consumer consumer = null;

	@Override
	public void startup(final Properties properties, final MqMessageHandlerHolder mqMessageHandlerHolder) {
		// Writes into the caller's Properties, so the client's retry limit and the count compared
		// in the listener below both come from the same holder value.
		properties.put("maxReconsumeTimes", String.valueOf(mqMessageHandlerHolder.getMaxRetryTimes()));
		consumer = ONSFactory.createConsumer(properties);
		consumer.subscribe(mqMessageHandlerHolder.getTopic(), mqMessageHandlerHolder.getTag(), (message, consumeContext) -> {
			if (message == null) {
				log.warn("The input message is NULL!!!");
				return Action.CommitMessage;
			}
			try {
				String messageBody = new String(message.getBody(), StandardCharsets.UTF_8);
				if (message.getTopic().equals(mqMessageHandlerHolder.getTopic()) &&
					(mqMessageHandlerHolder.getTag().equals("*") ||
						mqMessageHandlerHolder.getTag().contains(message.getTag()))) {
					MqMessage mqMessage = new MqMessage();
					mqMessage.setConsumerId(mqMessageHandlerHolder.getConsumerId());
					mqMessage.setTopic(message.getTopic());
					mqMessage.setTag(message.getTag());
					mqMessage.setMessageId(message.getMsgID());
					mqMessage.setMessageBody(messageBody);
					mqMessage.setOriginMessage(JSONObject.toJSONString(message));
					boolean flag = mqMessageHandlerHolder.getMqMessageHandler().handle(Arrays.asList(mqMessage));
					log.info("ConsumerId:{}, Topic:{}, Tag:{}, the result of handling message:{}",
						mqMessageHandlerHolder.getConsumerId(), mqMessageHandlerHolder.getTopic(), mqMessageHandlerHolder.getTag(), flag);
					// With a limit of 3, a message on its third reconsume whose handler returns
					// false still gets CommitMessage, because 3 >= 3, and is not retried again.
					if (flag || message.getReconsumeTimes() >= mqMessageHandlerHolder.getMaxRetryTimes()) {
						return Action.CommitMessage;
					}
					return Action.ReconsumeLater;
				} else {
					log.warn("The input message should not be handled by this handler. " +
							"The message topic is {}, the message tag is {}; The handler topic is {}, the handler tag is {}.",
						message.getTopic(), message.getTag(), mqMessageHandlerHolder.getTopic(), mqMessageHandlerHolder.getTag());
					// Messages that do not match are committed, so they are not redelivered to
					// this consumer.
					return Action.CommitMessage;
				}
			} catch (Exception e) {
				log.error("consume message error.", e);
				if (message.getReconsumeTimes() >= mqMessageHandlerHolder.getMaxRetryTimes()) {
					return Action.CommitMessage;
				}
				return Action.ReconsumeLater;
			}
		});
		consumer.start();
		log.info("Aliyun RocketMQ Consumer Started, Topic:{}, Tag:{}", mqMessageHandlerHolder.getTopic(), mqMessageHandlerHolder.getTag());
	}

	@Override
	public void shutdown() {
		if (consumer != null) {
			consumer.shutdown();
			consumer = null;
		}
	}

	@Override
	public boolean isStarted() {
		return consumer != null;
	}
}
