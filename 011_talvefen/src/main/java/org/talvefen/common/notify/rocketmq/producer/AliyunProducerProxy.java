/*
 * Wraps an Aliyun ONS Producer behind ProducerProxy. startup creates and starts the producer from
 * the given properties, and shutdown stops it and drops it. Both send methods build a UTF-8
 * Message keyed by topic, tag and the current epoch second. The synchronous send maps the SDK's
 * SendResult into a SendMqMessageResult. The asynchronous send returns a result object that its
 * callback fills in later, and it falls back to a synchronous send on failure.
 */
package org.talvefen.common.notify.rocketmq.producer;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.OnExceptionContext;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.SendCallback;
import com.aliyun.openservices.ons.api.SendResult;
import com.wn.common.validator.Validator;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.notify.constant.NotifyErrorConstants;

public class AliyunProducerProxy implements ProducerProxy {
	
	private static final Logger log =  LoggerFactory.getLogger(AliyunProducerProxy.class);
	
	/**
	 * Null before startup and after shutdown; isStarted and shutdown both test for this.
	 */
	private Producer producer;

	@Override
	public void startup(Properties properties) {
		// The log line runs before start, so it reports that the producer was created, not that it
		// started.
		producer = ONSFactory.createProducer(properties);
        log.info("Aliyun Producer started! Producer: {}", producer.toString());
		
		producer.start();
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
		if(producer != null) {
			return producer.isStarted();
		}
		return false;
	}

	@Override
	public SendMqMessageResult sendMessage(final String topic, final String tag, final String messageBody, final Properties userProperties, final Long startDeliverTime) {
		// Both send methods call producer directly, so startup must have run before either is
		// used.
		Validator.notEmpty(topic,NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);
		Validator.notEmpty(tag, NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);

		Message msg = new Message(topic, tag, messageBody.getBytes(StandardCharsets.UTF_8));
		// The key has the form topic_tag_epochSeconds. For example, topic t and tag a at 12345678
		// ms give t_a_12345, so messages with the same topic and tag in the same second share a
		// key.
		msg.setKey(topic + "_" + tag + "_" + System.currentTimeMillis() / 1000);
		if(userProperties != null) {
			msg.setUserProperties(userProperties);
		}
		if(startDeliverTime != null) {
			// startDeliverTime is passed through unchanged as the SDK's absolute
			// scheduled-delivery timestamp in milliseconds.
			msg.setStartDeliverTime(startDeliverTime);
		}

		SendResult sendResult = producer.send(msg);
		// A null SendResult leads to a log entry with the body and a null return. Exceptions
		// thrown by send propagate to the caller.
		if (sendResult != null) {
			log.info("Send mq message success. Topic is: {}, tag is: {}, msgId is: {}. ", topic, tag,
					sendResult.getMessageId());
			SendMqMessageResult result = new SendMqMessageResult();
			result.setMessageId(sendResult.getMessageId());
			result.setOriginResult(JSONObject.toJSONString(sendResult));
			return result;
		} else {
			log.error("Send mq message failed. Topic is: {}, tag is: {}, message body is: {} ", topic, tag,messageBody);
		}

		return null;
	}

	@Override
	public SendMqMessageResult sendAsyncMessage(final String topic, final String tag, final String messageBody,
												final Properties userProperties) {
		Validator.notEmpty(topic,NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);
		Validator.notEmpty(tag, NotifyErrorConstants.MQ_MESSAGE_PARMETER_ERROR);

		Message msg = new Message(topic, tag, messageBody.getBytes(StandardCharsets.UTF_8));
		msg.setKey(topic + "_" + tag + "_" + System.currentTimeMillis() / 1000);
		if(userProperties != null) {
			msg.setUserProperties(userProperties);
		}

		// This object is returned at once, before the callback runs. Its fields stay unset until
		// onSuccess fills them, and after a failure they are never set.
		SendMqMessageResult result = new SendMqMessageResult();
		producer.sendAsync(msg, new SendCallback() {
			@Override
			public void onSuccess(final SendResult sendResult) {
				log.info("Send mq message success. Topic is: {}, tag is: {}, msgId is: {}. ", topic, tag,
						sendResult.getMessageId());
				result.setMessageId(sendResult.getMessageId());
				result.setOriginResult(JSONObject.toJSONString(sendResult));
			}

			@Override
			public void onException(final OnExceptionContext context) {
				// The fallback calls sendMessage with no delivery time, and its result is
				// discarded.
				log.warn("send message failed. topic: " + context.getTopic() + ", msgId: "
				+ context.getMessageId());
				//异步发送失败时改为同步重发
				sendMessage(topic, tag, messageBody, userProperties, null);
			}
		});

		log.info("send message async. topic: " + msg.getTopic() + ", msgId: " + msg.getMsgID());

		return result;
	}
}
