/*
 * Drives the started program's DingTalk and Aliyun SMS notifiers against local stub hosts, then
 * checks what those hosts recorded. A directory of nested departments with one user is loaded into
 * the DingTalk stub once, before any test. The DingTalk test first clears the program's cached
 * name-to-id map, so sending by name has to sync the directory, and then reads the refilled map
 * back from the cache. The SMS test generates a code, sends it in a template, looks up the send
 * details by the returned biz id, and checks the code.
 */
package org.talvefen.common.notify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aliyuncs.dysmsapi.model.v20170525.QuerySendDetailsResponse;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.wn.common.exception.BusinessException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.talvefen.common.CommonHostsTest;
import org.talvefen.common.cache.CachesService;
import org.talvefen.common.notify.dingding.DingDingMsgNotify;
import org.talvefen.common.notify.sms.AliSmsMsgNotify;
import org.talvefen.stubs.common.DingTalk;

/**
 * DingTalk work messages (token, directory sync, send) and Aliyun template SMS with codes, from the started program
 * against the stand-ins.
 */
class NotifyJobsTest extends CommonHostsTest {

	/**
	 * Runs once for the class because COMMON is static and shared, so every test here sees this
	 * directory; the only user sits in the deepest department.
	 */
	@BeforeAll
	static void directory() {
		COMMON.dingTalk.addDepartment("2", "1", "运输部").addDepartment("3", "2", "调度组").addUser("3", "u-zhang", "张三");
	}

	@Autowired
	private DingDingMsgNotify dingDing;

	@Autowired
	private AliSmsMsgNotify sms;

	@Autowired
	private CachesService caches;

	@Test
	void dingTalkSyncsTheDirectoryAndSendsWorkMessagesByName() {
		// Without this delete, a map left by an earlier run could resolve the name with no sync,
		// and the cache read below would not prove that a sync took place.
		caches.deleteCache(DingDingMsgNotify.DING_CACHE_TYPE, DingDingMsgNotify.DING_CACHE_KEY);
		assertTrue(dingDing.send("张三", "运单已到达").contains("\"errcode\":0"));
		// The stub holds exactly this one message, so the send by name reached DingTalk once,
		// addressed to the user id the directory gave that name.
		assertEquals(List.of(new DingTalk.Message("1001", "u-zhang", "运单已到达")), COMMON.dingTalk.messages());
		Map<?, ?> synced = caches.getFromCache(DingDingMsgNotify.DING_CACHE_TYPE, DingDingMsgNotify.DING_CACHE_KEY);
		assertEquals("u-zhang", synced.get("张三"));
		// A name that is not in the synced directory and an id the stub does not know both end in
		// BusinessException, and the size check below shows that neither stored a message.
		assertThrows(BusinessException.class, () -> dingDing.send("李四", "x"));
		assertThrows(BusinessException.class, () -> dingDing.sendDDMessage("u-li", "x"));
		assertEquals(1, COMMON.dingTalk.messages().size());
	}

	@Test
	void aliSmsSendsTheTemplateWithAGeneratedCodeThatVerifies() {
		String code = sms.generateSmsCode("13800000001");
		// The code is sent as the template parameter, and the stub stores it in the JSON-like form
		// checked on the next line.
		SendSmsResponse sent = sms.sendSms("13800000001", code, "SMS_100", null);
		assertEquals("OK", sent.getCode());
		assertEquals("{code:'" + code + "'}", COMMON.sms.sent("13800000001").get(0).templateParam());
		QuerySendDetailsResponse details = sms.querySendDetails("13800000001", sent.getBizId());
		assertEquals("13800000001", details.getSmsSendDetailDTOs().get(0).getPhoneNum());
		assertTrue(sms.verifySmsCode("13800000001", code));
		// Picks a wrong code that can never equal the generated one: if the generated code happens
		// to be 100000, the test tries 100001 instead.
		assertFalse(sms.verifySmsCode("13800000001", code.equals("100000") ? "100001" : "100000"));
		// A five-digit number is not accepted as a phone, and the send is refused with
		// BusinessException.
		assertThrows(BusinessException.class, () -> sms.sendSms("12345", code, "SMS_100", null));
	}
}
