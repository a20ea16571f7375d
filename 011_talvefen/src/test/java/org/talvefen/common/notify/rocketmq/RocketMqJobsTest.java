package org.talvefen.common.notify.rocketmq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.talvefen.common.auth.producer.OperationLogProducer;
import org.talvefen.common.notify.message.MessageHandlerAnnotation;
import org.talvefen.common.notify.rocketmq.consumer.MqMessage;
import org.talvefen.common.notify.rocketmq.consumer.MqMessageHandler;
import org.talvefen.common.notify.rocketmq.consumer.RocketConsumerInitProcessor;
import org.talvefen.common.notify.rocketmq.producer.RocketMqProducer;
import org.talvefen.stubs.rocketmq.RocketMqHosts;

/**
 * Messages sent by RocketMqProducer and OperationLogProducer reach the @MessageHandlerAnnotation handler through a
 * real RocketMQ name server and broker on 127.0.0.1.
 */
@SpringBootTest(classes = {RocketMqProducer.class, RocketConsumerInitProcessor.class, OperationLogProducer.class,
		RocketMqJobsTest.Inbox.class}, properties = {"ali.mq.producer.support.flag=true", "ali.mq.consumer.support.flag=true",
		"cas.support.flag=true", "ali.mq.type=apache", "ali.mq.new.version=true", "ali.mq.namesrv.addr=127.0.0.1:19876",
		"ali.mq.access.key=none", "ali.mq.secret.key=none", "ali.mq.topic.add.operation.log=blade_test",
		"ali.mq.tag.add.operation.log=add_operation_log"})
class RocketMqJobsTest {

	/** Runs until the test JVM ends, like the cached contexts whose consumers use it. */
	static final RocketMqHosts MQ = start();

	@Autowired
	private RocketMqProducer producer;

	@Autowired
	private OperationLogProducer operationLogProducer;

	@Autowired
	private Inbox inbox;

	@MessageHandlerAnnotation
	static class Inbox extends MqMessageHandler {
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

	private static RocketMqHosts start() {
		try {
			return RocketMqHosts.start(19876, 20911, Files.createTempDirectory(Paths.get("target"), "rocketmq")).createTopics("blade_test");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void sentMessagesAndOperationLogsReachTheHandler() throws InterruptedException {
		assertNotNull(producer.sendMessage("blade_test", "waybill", "{\"waybillId\":7}", null, null).getMessageId());
		MqMessage message = inbox.received.poll(60, TimeUnit.SECONDS);
		assertEquals("waybill", message.getTag());
		assertEquals("{\"waybillId\":7}", message.getMessageBody());

		operationLogProducer.sendOperationLogMessage("{\"loginName\":\"driver\"}");
		MqMessage log = inbox.received.poll(60, TimeUnit.SECONDS);
		assertEquals("add_operation_log", log.getTag());
		assertEquals("{\"loginName\":\"driver\"}", log.getMessageBody());
	}
}
