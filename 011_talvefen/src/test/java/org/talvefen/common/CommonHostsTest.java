package org.talvefen.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Tag;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.TestPropertySource;
import org.talvefen.BladeApiTest;
import org.talvefen.stubs.common.CommonHosts;
import org.talvefen.stubs.rocketmq.RocketMqHosts;

/**
 * The started blade-api with org.talvefen.common's switched-off jobs switched on (CAS login, MQ producer and
 * consumer, operation log, Aliyun SMS), against the stand-ins of stubs/common-hosts and a RocketMQ name server and
 * broker of stubs/rocketmq, both started before the program and running until the test JVM ends. One context for
 * every subclass, in a JVM of its own (tag common-hosts: see the 011 pom).
 */
@Tag("common-hosts")
@TestPropertySource(properties = {"cas.support.flag=true", "spring.cas.server-name=http://127.0.0.1",
		"spring.cas.app-server-login-url=/probe/me", "ali.mq.producer.support.flag=true",
		"ali.mq.consumer.support.flag=true", "ali.mq.namesrv.addr=127.0.0.1:19876", "ali.mq.access.key=none",
		"ali.mq.secret.key=none", "ali.mq.topic.add.operation.log=blade_test",
		"ali.mq.tag.add.operation.log=add_operation_log", "ali.sms.support.flag=true",
		"ali.sms.access.key.id=blade-api", "ali.sms.access.key.secret=blade-api-secret", "ali.sms.sign.name=牧运通",
		"msg.notify.dingding.corpId=ding-corp", "msg.notify.dingding.agentId=1001", "msg.notify.dingding.rootDeptIds=1"})
public abstract class CommonHostsTest extends BladeApiTest {

	protected static final CommonHosts COMMON = startCommonHosts();

	protected static final RocketMqHosts MQ = startRocketMq();

	private static CommonHosts startCommonHosts() {
		try {
			CommonHosts hosts = CommonHosts.start(0);
			hosts.sms.addAccessKey("blade-api", "blade-api-secret");
			return hosts;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static RocketMqHosts startRocketMq() {
		try {
			return RocketMqHosts.start(19876, 20911, Files.createTempDirectory(Paths.get("target"), "rocketmq"))
					.createTopics("blade_test");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@DynamicPropertySource
	static void commonHostAddresses(DynamicPropertyRegistry registry) {
		registry.add("spring.cas.cas-server-url-prefix", () -> "http://127.0.0.1:" + COMMON.port() + "/cas");
		registry.add("spring.cas.redirect-to-cas-login", () -> "http://127.0.0.1:" + COMMON.port() + "/cas/login");
		registry.add("msg.notify.dingding.url", () -> "http://127.0.0.1:" + COMMON.port() + "/dingtalk");
		registry.add("ali.sms.domain", () -> "127.0.0.1:" + COMMON.port());
	}
}
