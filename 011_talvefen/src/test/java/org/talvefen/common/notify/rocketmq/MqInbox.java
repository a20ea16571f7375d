package org.talvefen.common.notify.rocketmq;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.talvefen.common.notify.message.MessageHandlerAnnotation;
import org.talvefen.common.notify.rocketmq.consumer.MqMessage;
import org.talvefen.common.notify.rocketmq.consumer.MqMessageHandler;

/**
 * A message handler of the program's kind for RocketMqJobsTest: a test component, so the started program's consumer
 * (when switched on) delivers the messages of topic blade_test to it.
 */
@MessageHandlerAnnotation
public class MqInbox extends MqMessageHandler {
	final BlockingQueue<MqMessage> received = new LinkedBlockingQueue<>();

	@Override
	public boolean handle(List<MqMessage> messages) {
		received.addAll(messages);
		return true;
	}

	@Override
	public String getConsumerId() {
		return "GID_blade_test";
	}

	@Override
	public String getTopic() {
		return "blade_test";
	}

	@Override
	public String getTag() {
		return "*";
	}
}
