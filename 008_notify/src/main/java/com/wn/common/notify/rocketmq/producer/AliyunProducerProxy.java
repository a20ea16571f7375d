/*
 * Wraps an Aliyun ONS producer behind the ProducerProxy contract. startup builds and starts one
 * Producer from the given properties, the two send methods turn topic, tag and body into a Message
 * and send it, and shutdown releases it. The producer field is the only state: it is null before
 * startup and after shutdown, and both send methods then log a warning and return null instead of
 * sending. Each message gets a key made of topic, tag and the current time in whole seconds, and a
 * failed asynchronous send is resent through the synchronous path.
 */
package com.wn.common.notify.rocketmq.producer;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.OnExceptionContext;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.SendCallback;
import com.aliyun.openservices.ons.api.SendResult;
import com.wn.common.notify.constant.NotifyErrorConstants;
import com.wn.common.validator.Validator;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rocket MQ Producer 代理实现 - 阿里云版
 *
 */
public class AliyunProducerProxy implements ProducerProxy {
	
	private static final Logger log = LoggerFactory.getLogger(AliyunProducerProxy.class);
	
	/**
	 * Set by startup and cleared by shutdown; isStarted and both send methods branch on it being
	 * null.
	 */
	private Producer producer;
	
	@Override
	public void startup(final Properties properties) {
		producer = ONSFactory.createProducer(properties);
		
		String producerId = properties.getProperty("GROUP_ID");
		log.info("Aliyun Producer {} for the producer ID {} started!", producer.toString(), producerId);
		producer.start();
	}
	
	@Override
	public void shutdown() {
		if (producer != null) {
			producer.shutdown();
			// Clearing the reference makes isStarted return false and stops later sends, so the
			// pool's validateObject treats this proxy as unusable.
			producer = null;
		}
	}

	@Override
	public boolean isStarted() {
		if (producer != null) {
			return producer.isStarted();
		} else {
			return false;
		}
	}

	@Override
	public SendMqMessageResult sendMessage(String producerId, String topic, String tag, String messageBody, Properties userProperties, Long startDeliverTime) {
		// Topic and tag are checked before the producer check, so bad arguments fail through the
		// validator even when no producer exists.
		Validator.notEmpty(topic, NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);
		Validator.notEmpty(tag, NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);
		
		// A null messageBody throws NullPointerException here; the body is sent as UTF-8 bytes.
		Message msg = new Message(topic, tag, messageBody.getBytes(StandardCharsets.UTF_8));
        // Example: topic "T" and tag "A" at 1700000000123 ms give the key "T_A_1700000000", so two
        // sends with the same topic and tag within one second share a key.
        msg.setKey(topic + "_" + tag + "_" + System.currentTimeMillis()/1000);
        
        if (userProperties != null) {
        	msg.setUserProperties(userProperties);
        }
        
        if (startDeliverTime != null) {
        	// The delivery time is passed to the message unchanged, as a millisecond timestamp.
        	msg.setStartDeliverTime(startDeliverTime);
        }
        
        if (producer == null) {
        	log.warn("Can not find the producer for the ID {}", producerId);
        	return null;
        }
        
        SendResult sendResult = producer.send(msg);
        // A null result is logged with the full body and mapped to null, which is the same value
        // returned when the producer is missing.
        if (sendResult != null) {
        	log.info("Send mq message success. Producer ID is: {}, Topic is: {}, tag is: {}, msgId is: {}. ", 
        			producerId, topic, tag, sendResult.getMessageId());
        	SendMqMessageResult result = new SendMqMessageResult();
			result.setMessageId(sendResult.getMessageId());
			result.setOriginResult(JSONObject.toJSONString(sendResult));
			return result;
        } else {
        	log.error("Send mq message failed. Topic is: {}, tag is: {}, message body is: {} ", 
        			topic, tag, messageBody);
        	return null;
        }
	}

	@SuppressWarnings("unused")
	@Override
	public SendMqMessageResult sendAsyncMessage(final String producerId, final String topic, final String tag, final String messageBody, final Properties userProperties) {
		Validator.notEmpty(topic, NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);
		Validator.notEmpty(tag, NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);
		
		Message msg = new Message(topic, tag, messageBody.getBytes(StandardCharsets.UTF_8));
        msg.setKey(topic + "_" + tag + "_" + System.currentTimeMillis()/1000);
        
        if (userProperties != null) {
        	msg.setUserProperties(userProperties);
        }
        
        if (producer == null) {
        	log.warn("Can not find the producer for the ID {}", producerId);
        	return null;
        }

		// This holder is returned before the callback runs, so at return its fields may still be
		// unset; onSuccess fills this same object later, on the callback's thread.
		final SendMqMessageResult result = new SendMqMessageResult();
        
        producer.sendAsync(msg, new SendCallback() {
			public void onSuccess(final SendResult sendResult) {
				log.info("Send mq message success. Producer ID is: {}, Topic is: {}, tag is: {}, msgId is: {}. ", 
	        			producerId, topic, tag, sendResult.getMessageId());
				result.setMessageId(sendResult.getMessageId());
				result.setOriginResult(JSONObject.toJSONString(sendResult));
			}
			
			// On failure the message is resent synchronously with no delivery time; that resend's
			// result is discarded, and the holder returned earlier stays empty.
			public void onException(OnExceptionContext context) {
	            log.warn("send message failed. topic=" + context.getTopic() + ", msgId=" + context.getMessageId());
	            // 异步发送失败时改为同步重发
	            sendMessage(producerId, topic, tag, messageBody, userProperties, null);
	        }
		});
		log.info("send message async. topic=" + msg.getTopic() + ", msgId=" + msg.getMsgID());
		return result;
	}

}
