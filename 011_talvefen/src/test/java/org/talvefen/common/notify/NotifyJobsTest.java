package org.talvefen.common.notify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aliyuncs.dysmsapi.model.v20170525.QuerySendDetailsResponse;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.wn.common.exception.BusinessException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.talvefen.common.cache.CachesService;
import org.talvefen.common.cache.support.CacheConfig;
import org.talvefen.common.cache.support.JedisService;
import org.talvefen.common.notify.dingding.DingDingMsgNotify;
import org.talvefen.common.notify.dingding.handler.DingDingAccessTokenHandler;
import org.talvefen.common.notify.dingding.handler.DingDingMsgSendHandler;
import org.talvefen.common.notify.dingding.handler.DingDingUserSyncHandler;
import org.talvefen.common.notify.sms.AliSmsMsgNotify;
import org.talvefen.stubs.common.CommonHosts;
import org.talvefen.stubs.common.DingTalk;

/**
 * DingTalk work messages (token, directory sync, send) and Aliyun template SMS with codes, against the stand-ins.
 */
@SpringBootTest(classes = {DingDingMsgNotify.class, DingDingAccessTokenHandler.class, DingDingUserSyncHandler.class,
		DingDingMsgSendHandler.class, AliSmsMsgNotify.class, CachesService.class, JedisService.class, CacheConfig.class},
		properties = {"msg.notify.dingding.corpId=ding-corp", "msg.notify.dingding.agentId=1001",
				"msg.notify.dingding.rootDeptIds=1", "ali.sms.support.flag=true", "ali.sms.access.key.id=blade-api",
				"ali.sms.access.key.secret=blade-api-secret", "ali.sms.sign.name=牧运通"})
class NotifyJobsTest {

	static final CommonHosts HOSTS = start();

	@Autowired
	private DingDingMsgNotify dingDing;

	@Autowired
	private AliSmsMsgNotify sms;

	@Autowired
	private CachesService caches;

	private static CommonHosts start() {
		try {
			CommonHosts hosts = CommonHosts.start(0);
			hosts.sms.addAccessKey("blade-api", "blade-api-secret");
			hosts.dingTalk.addDepartment("2", "1", "运输部").addDepartment("3", "2", "调度组").addUser("3", "u-zhang", "张三");
			return hosts;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@DynamicPropertySource
	static void hosts(DynamicPropertyRegistry registry) {
		registry.add("msg.notify.dingding.url", () -> "http://127.0.0.1:" + HOSTS.port() + "/dingtalk");
		registry.add("ali.sms.domain", () -> "127.0.0.1:" + HOSTS.port());
	}

	@Test
	void dingTalkSyncsTheDirectoryAndSendsWorkMessagesByName() {
		caches.deleteCache(DingDingMsgNotify.DING_CACHE_TYPE, DingDingMsgNotify.DING_CACHE_KEY);
		assertTrue(dingDing.send("张三", "运单已到达").contains("\"errcode\":0"));
		assertEquals(List.of(new DingTalk.Message("1001", "u-zhang", "运单已到达")), HOSTS.dingTalk.messages());
		Map<?, ?> synced = caches.getFromCache(DingDingMsgNotify.DING_CACHE_TYPE, DingDingMsgNotify.DING_CACHE_KEY);
		assertEquals("u-zhang", synced.get("张三"));
		assertThrows(BusinessException.class, () -> dingDing.send("李四", "x"));
		assertEquals(1, HOSTS.dingTalk.messages().size());
	}

	@Test
	void aliSmsSendsTheTemplateWithAGeneratedCodeThatVerifiesOnce() {
		String code = sms.generateSmsCode("13800000001");
		SendSmsResponse sent = sms.sendSms("13800000001", code, "SMS_100", null);
		assertEquals("OK", sent.getCode());
		assertEquals("{code:'" + code + "'}", HOSTS.sms.sent("13800000001").get(0).templateParam());
		QuerySendDetailsResponse details = sms.querySendDetails("13800000001", sent.getBizId());
		assertEquals("13800000001", details.getSmsSendDetailDTOs().get(0).getPhoneNum());
		assertTrue(sms.verifySmsCode("13800000001", code));
		assertFalse(sms.verifySmsCode("13800000001", code.equals("100000") ? "100001" : "100000"));
		assertThrows(BusinessException.class, () -> sms.sendSms("12345", code, "SMS_100", null));
	}
}
