/*
 * Adapts an Apache RocketMQ push consumer to ConsumerProxy. startup names the consumer group after
 * the holder's consumerId, reads the name server from the NAMESRV_ADDR property, copies the retry
 * limit and the broadcast or clustering mode from the holder, subscribes, registers a concurrent
 * listener and starts. The listener converts each matching message of a batch to an MqMessage and
 * hands the whole list to the handler in one call, so the batch succeeds or is retried as a unit.
 */
package org.talvefen.common.notify.rocketmq.consumer;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.common.message.MessageExt;
import org.apache.rocketmq.common.protocol.heartbeat.MessageModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * Apache RocketMQ 代理实现
 */
public class ApacheConsumerProxy implements ConsumerProxy {

	private static final Logger log = LoggerFactory.getLogger(ApacheConsumerProxy.class);

	private DefaultMQPushConsumer consumer;

	@Override
	public void startup(final Properties properties, final MqMessageHandlerHolder mqMessageHandlerHolder) {
		consumer = new DefaultMQPushConsumer(mqMessageHandlerHolder.getConsumerId());
		consumer.setNamesrvAddr(properties.getProperty("NAMESRV_ADDR"));
		consumer.setMaxReconsumeTimes(mqMessageHandlerHolder.getMaxRetryTimes());
		// Broadcasting delivers each message to every consumer instance in the group, while
		// clustering shares the messages among the instances.
		consumer.setMessageModel(mqMessageHandlerHolder.isBroadcast() ? MessageModel.BROADCASTING : MessageModel.CLUSTERING);
		try {
			consumer.subscribe(mqMessageHandlerHolder.getTopic(), mqMessageHandlerHolder.getTag());
			consumer.registerMessageListener((List<MessageExt> msgs, ConsumeConcurrentlyContext context) -> {
				if (CollectionUtils.isEmpty(msgs)) {
					log.warn("The input message is NULL!!!");
					// An empty or null batch is sent back for redelivery rather than acknowledged.
					return ConsumeConcurrentlyStatus.RECONSUME_LATER;
				}
				// Each message in turn overwrites this value, so the limit checks below use the
				// reconsume count of the last message reached in the batch.
				int reconsumeTimes = 0;
				try {
					List<MqMessage> messages = new ArrayList<>();
					for (MessageExt msg : msgs) {
						reconsumeTimes = msg.getReconsumeTimes();
						String messageBody = new String(msg.getBody(), StandardCharsets.UTF_8);
						if (msg.getTopic().equals(mqMessageHandlerHolder.getTopic()) &&
							(mqMessageHandlerHolder.getTag().equals("*") ||
								mqMessageHandlerHolder.getTag().contains(msg.getTags()))) {
							MqMessage mqMessage = new MqMessage();
							mqMessage.setConsumerId(mqMessageHandlerHolder.getConsumerId());
							mqMessage.setTopic(msg.getTopic());
							mqMessage.setTag(msg.getTags());
							mqMessage.setMessageId(msg.getMsgId());
							mqMessage.setMessageBody(messageBody);
							mqMessage.setOriginMessage(JSONObject.toJSONString(msg));

							messages.add(mqMessage);
						} else {
							log.warn("The input message should not be handled by this handler. " +
									"The message topic is {}, the message tag is {}; The handler topic is {}, the handler tag is {}.",
								msg.getTopic(), msg.getTags(), mqMessageHandlerHolder.getTopic(), mqMessageHandlerHolder.getTag());
						}
					}
					// The handler is called even when no message matched, and in that case it
					// receives an empty list.
					boolean flag = mqMessageHandlerHolder.getMqMessageHandler().handle(messages);
					log.info("ConsumerId:{}, Topic:{}, Tag:{}, the result of handling message:{}",
						mqMessageHandlerHolder.getConsumerId(), mqMessageHandlerHolder.getTopic(), mqMessageHandlerHolder.getTag(), flag);
					// With a limit of 3, a batch whose last message has reconsumeTimes 3 is
					// acknowledged even if the handler returned false, while at 2 it goes back for
					// another delivery.
					if (flag || reconsumeTimes >= mqMessageHandlerHolder.getMaxRetryTimes()) {
						return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
					}
					return ConsumeConcurrentlyStatus.RECONSUME_LATER;
				} catch (Exception e) {
					log.error("consume message error.", e);
					if (reconsumeTimes >= mqMessageHandlerHolder.getMaxRetryTimes()) {
						return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
					}
					return ConsumeConcurrentlyStatus.RECONSUME_LATER;
				}
			});
			consumer.start();
			log.info("Apache RocketMQ Consumer Started, Topic:{}, Tag:{}", mqMessageHandlerHolder.getTopic(), mqMessageHandlerHolder.getTag());
		} catch (MQClientException e) {
			// The failure is logged and consumer is cleared, so isStarted returns false.
			log.error("Apache RocketMq start failed:", e);
			// The partly set-up consumer is shut down before the reference is dropped.
			consumer.shutdown();
			consumer = null;
		}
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
