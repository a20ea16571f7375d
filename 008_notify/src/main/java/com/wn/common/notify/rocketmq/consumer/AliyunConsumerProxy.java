/*
 * Runs one Aliyun ONS consumer subscribed to a holder's topic and tag, and hands each delivered
 * message to the handler as a one-element MqMessage list. The listener commits on success, on a
 * null or mismatched message, or once the message's redelivery count reaches the holder's retry
 * limit. Otherwise it asks for later redelivery. isStarted reports only whether a consumer object
 * is held, and shutdown releases that object.
 */
package com.wn.common.notify.rocketmq.consumer;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.ONSFactory;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliyunConsumerProxy implements ConsumerProxy {
    private static final Logger log = LoggerFactory.getLogger(AliyunConsumerProxy.class);
    /**
     * Null until startup and again after shutdown; isStarted reads only this field.
     */
    private Consumer consumer = null;

    @Override
    public void startup(final Properties properties, final MqMessageHandlerHolder mqMessageHandlerHolder) {
        // Written into the caller's Properties before the consumer is created, so the client uses
        // the holder's retry limit. The passed object itself is changed.
        properties.put("maxReconsumeTimes", String.valueOf(mqMessageHandlerHolder.getMaxRetryTimes()));
        consumer = ONSFactory.createConsumer(properties);
        consumer.subscribe(mqMessageHandlerHolder.getTopic(), mqMessageHandlerHolder.getTag(), (message, consumeContext) -> {
            if (message == null) {
                log.warn("The input message is NULL!!!");
                //消息此时为NULL，直接消费成功，发送ACK，避免阻塞后续消息
                return Action.CommitMessage;
            }
            try {
                String messageBody = new String(message.getBody(), StandardCharsets.UTF_8);
                // Topic and tag must match the holder's exactly. A mismatched message falls
                // through to the final commit, so it is acknowledged without being handled.
                if (message.getTopic().equals(mqMessageHandlerHolder.getTopic()) && message.getTag().equals(mqMessageHandlerHolder.getTag())) {
                    MqMessage mqMessage = new MqMessage();
                    mqMessage.setMessageBody(messageBody);
                    mqMessage.setOriginMessage(JSONObject.toJSONString(message));
                    boolean flag = mqMessageHandlerHolder.getMqMessageHandler().handle(Arrays.asList(mqMessage));
                    log.info("ConsumerId:{}, Topic:{}, Tag:{}, the result of handling message:{}",
                            mqMessageHandlerHolder.getConsumerId(),
                            mqMessageHandlerHolder.getTopic(),
                            mqMessageHandlerHolder.getTag(),
                            flag);

                    // With a limit of 3, a failed handle at reconsume count 2 returns
                    // ReconsumeLater, while at count 3 it commits and the message is not
                    // redelivered.
                    if (flag || message.getReconsumeTimes() >= mqMessageHandlerHolder.getMaxRetryTimes()) {
                        return Action.CommitMessage;
                    }
                    return Action.ReconsumeLater;
                } else {
                    log.warn("The input message should not be handled by this handler. The message topic is {}, the message tag is {}; The handler topic is {}, the handler tag is {}.",
                            message.getTopic(),
                            message.getTag(),
                            mqMessageHandlerHolder.getTopic(),
                            mqMessageHandlerHolder.getTag());
                }
            } catch (Exception e) {
                log.error("consume message error.", e);
                // An exception from decoding, serialising or the handler follows the same limit
                // rule as a false result.
                if (message.getReconsumeTimes() >= mqMessageHandlerHolder.getMaxRetryTimes()) {
                    return Action.CommitMessage;
                }
                return Action.ReconsumeLater;
            }
            return Action.CommitMessage;
        });
        // The subscription and listener are registered before start, so the listener is in place
        // when delivery begins.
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
