/*
 * Runs one Apache RocketMQ push consumer for a holder. It takes the holder's consumer ID, retry
 * limit and broadcast flag, and reads only the NAMESRV_ADDR entry of the given Properties. Each
 * delivered batch is filtered by exact topic and tag, turned into MqMessage objects and passed to
 * the handler in one call, and the whole batch gets a single result. A failed subscribe or start
 * is logged rather than thrown, and it leaves the proxy unstarted.
 */
package com.wn.common.notify.rocketmq.consumer;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.common.message.MessageExt;
import org.apache.rocketmq.common.protocol.heartbeat.MessageModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class ApacheConsumerProxy implements ConsumerProxy {
    private static final Logger log = LoggerFactory.getLogger(ApacheConsumerProxy.class);
    /**
     * Non-null only between a successful startup and shutdown.
     */
    private DefaultMQPushConsumer consumer;

    @Override
    public void startup(final Properties properties, final MqMessageHandlerHolder mqMessageHandlerHolder) {
        // The field is set before start and cleared again below when subscribe or start fails, so
        // isStarted then returns false.
        consumer = new DefaultMQPushConsumer(mqMessageHandlerHolder.getConsumerId());
        // Other entries in the Properties, such as credentials or thread counts, are not read by
        // this class.
        consumer.setNamesrvAddr(properties.getProperty("NAMESRV_ADDR"));
        consumer.setMaxReconsumeTimes(mqMessageHandlerHolder.getMaxRetryTimes());
        // Broadcasting delivers every message to each consumer in the group, while clustering
        // spreads messages across the group's consumers.
        consumer.setMessageModel(mqMessageHandlerHolder.isBroadcast() ? MessageModel.BROADCASTING : MessageModel.CLUSTERING);
        try {
            consumer.subscribe(mqMessageHandlerHolder.getTopic(), mqMessageHandlerHolder.getTag());
            consumer.registerMessageListener((msgs, context) -> {
                // A null or empty batch is answered with RECONSUME_LATER rather than success.
                if (CollectionUtils.isEmpty(msgs)) {
                    log.warn("The input message is NULL!!!");
                    return ConsumeConcurrentlyStatus.RECONSUME_LATER;
                }
                // Declared outside the try so the catch block can apply the retry limit. It ends
                // up holding the reconsume count of the last message read; for example, counts 1
                // and 2 in one batch give 2.
                int reconsumeTimes = 0;
                try {
                    List<MqMessage> messages = new ArrayList<>();
                    for (MessageExt msg : msgs) {
                        reconsumeTimes = msg.getReconsumeTimes();
                        String messageBody = new String(msg.getBody(), StandardCharsets.UTF_8);
                        // A mismatched message is left out of the list but is still acknowledged
                        // with the batch. If every message mismatches, the handler is called with
                        // an empty list.
                        if (msg.getTopic().equals(mqMessageHandlerHolder.getTopic()) && msg.getTags().equals(mqMessageHandlerHolder.getTag())) {
                            MqMessage mqMessage = new MqMessage();
                            mqMessage.setMessageBody(messageBody);
                            mqMessage.setOriginMessage(JSONObject.toJSONString(msg));
                            messages.add(mqMessage);
                        } else {
                            log.warn("The input message should not be handled by this handler. The message topic is {}, the message tag is {}; The handler topic is {}, the handler tag is {}.",
                                    msg.getTopic(),
                                    msg.getTags(),
                                    mqMessageHandlerHolder.getTopic(),
                                    mqMessageHandlerHolder.getTag());
                        }
                    }

                    boolean flag = mqMessageHandlerHolder.getMqMessageHandler().handle(messages);
                    log.info("ConsumerId:{}, Topic:{}, Tag:{}, the result of handling message:{}",
                            mqMessageHandlerHolder.getConsumerId(),
                            mqMessageHandlerHolder.getTopic(),
                            mqMessageHandlerHolder.getTag(),
                            flag);

                    // With a limit of 3 and a false result, a last-message count of 3 returns
                    // success and stops redelivery, while a count of 2 returns RECONSUME_LATER for
                    // the whole batch.
                    if (flag || reconsumeTimes >= mqMessageHandlerHolder.getMaxRetryTimes()) {
                        return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
                    }
                    return ConsumeConcurrentlyStatus.RECONSUME_LATER;
                } catch (Exception e) {
                    log.error("consume message error.", e);
                    // An exception inside the loop leaves reconsumeTimes at the count of the
                    // message being processed when it threw.
                    if (reconsumeTimes >= mqMessageHandlerHolder.getMaxRetryTimes()) {
                        return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
                    }
                    return ConsumeConcurrentlyStatus.RECONSUME_LATER;
                }
            });
            consumer.start();
            log.info("Apache RocketMQ Consumer Started, Topic:{}, Tag:{}", mqMessageHandlerHolder.getTopic(), mqMessageHandlerHolder.getTag());
        } catch (MQClientException e) {
            log.error("Apache RocketMq start failed:", e);
            // The consumer already exists at this point, so it is shut down before the field is
            // cleared.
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
