/*
 * Integration tests that drive the app through its HTTP endpoints, its services and its job
 * handlers, then check the database rows and what the outside-service hosts in HOSTS recorded, or
 * have those hosts call back into the app. Shared helpers build the state most tests need:
 * filedWaybill creates buyer and farm users and has the farm approve a waybill so it is filed with
 * ZMT, and transportOnTheWay adds ZMT's pass and a transport the driver has accepted. Work the app
 * does asynchronously, such as pushes and trajectory reports, is polled with await. The helpers
 * write the buyer, farm, driver and farmCid fields, so tests read them only after calling the
 * helper.
 */
package org.talvefen.modules.app;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cfca.sadk.lib.crypto.JCrypto;

import com.eldaza.commons.cfca.SignVerUtils;
import com.xxl.job.core.context.XxlJobContext;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.talvefen.BladeApiTest;
import org.talvefen.modules.app.common.dto.ApplicationInfoDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.dto.WaybillDTO;
import org.talvefen.modules.app.common.enums.ApplicationTypeEnum;
import org.talvefen.modules.app.manager.UserManager;
import org.talvefen.modules.app.service.IApplicationInfoService;
import org.talvefen.modules.app.service.IWaybillService;
import org.talvefen.stubs.blade.Gateway;
import org.talvefen.stubs.blade.Zmt;
import org.talvefen.stubs.hosts.Json;

/**
 * The jobs that call outside services, from the request to the started program to what its stand-in (stubs/blade-hosts)
 * received or sent: ZMT filing and cancel, car-plate push, the ZMT callbacks and the pushes they send (and the push
 * record of the waybill, transport and binding jobs), the stage reports to ZMT, the timed ZMT syncs, OCR, OSS and
 * smart pay.
 */
class OutsideJobsTest extends BladeApiTest {

	@Autowired
	private IWaybillService waybillService;
	@Autowired
	private IApplicationInfoService applicationInfoService;
	@Autowired
	private UserManager userManager;
	@LocalServerPort
	private int port;

	/**
	 * Buyer, farm and driver are set by filedWaybill and transportOnTheWay and read afterwards by
	 * the tests that called them, so those helpers must run first in each test.
	 */
	private UserDTO buyer;
	private UserDTO farm;
	private UserDTO driver;
	/**
	 * Client id registered for the farm in filedWaybill; tests match pushes and tb_message_logging
	 * rows on it.
	 */
	private String farmCid;

	/**
	 * Builds a new JdbcTemplate over the inherited dataSource on each call; tests read and write
	 * rows with it directly, bypassing the services.
	 */
	private JdbcTemplate db() {
		return new JdbcTemplate(dataSource);
	}

	/**
	 * Reads the whole row as column name to value; queryForMap throws when no row or more than one
	 * row matches, so a missing id fails the test.
	 */
	private Map<String, Object> row(String table, Object id) {
		return db().queryForMap("select * from " + table + " where id = ?", id);
	}

	/**
	 * Polls for results the app produces asynchronously: up to 50 tries 100 ms apart, about 5
	 * seconds, stopping at the first non-null value. The final get is returned as it is, so a
	 * value that never appears comes back null and the caller's assertNotNull fails.
	 */
	private static <T> T await(Supplier<T> value) throws InterruptedException {
		for (int i = 0; i < 50 && value.get() == null; i++) {
			Thread.sleep(100);
		}
		return value.get();
	}

	/**
	 * Fails with the whole answer as the message unless its code is the string "0", and passes the
	 * answer on so calls can be chained with get("data").
	 */
	private static Map<String, Object> ok(Map<String, Object> answer) {
		assertEquals("0", answer.get("code"), String.valueOf(answer));
		return answer;
	}

	/** The signature of the gateway stand-in, made with its key. */
	private static String gatewaySign(String origin) throws Exception {
		// The soft library must be initialized before openSession below hands out the session used
		// for signing.
		JCrypto.getInstance().initialize(JCrypto.JSOFT_LIB, null);
		try (InputStream key = Gateway.class.getResourceAsStream("gateway-server.sm2")) {
			// Signs the GBK bytes of the text with the SM2 key file beside the Gateway class and
			// its password, then turns the signature bytes back into a string with GBK as well;
			// the result goes into the notify's sign field.
			return new String(SignVerUtils.signature(key.readAllBytes(), "test1234", origin.getBytes("GBK"),
					JCrypto.getInstance().openSession(JCrypto.JSOFT_LIB)), "GBK");
		}
	}

	/**
	 * Builds a mutable map from alternating key and value arguments: body("a", 1, "b", 2) gives
	 * {a=1, b=2}. Values may be null, a repeated key keeps its last value, and an odd count of
	 * arguments throws ArrayIndexOutOfBoundsException on the missing value.
	 */
	private Map<String, Object> body(Object... pairs) {
		Map<String, Object> body = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			body.put((String) pairs[i], pairs[i + 1]);
		}
		return body;
	}

	/** A farm's waybill to a slaughterhouse known to ZMT, confirmed by the farm: filed with ZMT. */
	private Map<String, Object> filedWaybill() {
		// Buyer is created with type 1 and farm with type 2; the farm's client id is registered
		// now so the pushes sent later can be matched to it.
		buyer = user(1, 1);
		farm = user(2, 1);
		farmCid = pushClient(farm);
		// A nanoTime value serves as the buyer's zmt_id, with that value plus one as its zmt user
		// id, and it also goes into the bill code, so rows from different tests don't share these
		// values.
		long zmtId = System.nanoTime();
		// Gives the buyer its ZMT ids and zmt_type 2; the filing checked in
		// waybillFiledWithZmtAndCancelled names this buyer as companyOrPeople.
		db().update("update tb_user set zmt_id = ?, zmt_user_id = ?, zmt_user_name = 'zmt', zmt_type = 2 where id = ?", zmtId, zmtId + 1, buyer.getId());
		WaybillDTO waybill = new WaybillDTO();
		waybill.setBuyerUserId(buyer.getId());
		waybill.setBuyerUserName(buyer.getUserName());
		waybill.setSalerUserId(farm.getId());
		waybill.setSalerUserName(farm.getUserName());
		waybill.setBillCode("bill" + zmtId);
		// A plan of 50, which the filing's count is later asserted to match.
		waybill.setPlanNum(50);
		waybill.setState(0);
		Long id = waybillService.addWaybill(waybill);
		// The waybill application is saved against tb_waybill before the farm answers it; the
		// approval below refers to it by linkId and approvalType 2.
		ApplicationInfoDTO application = userManager.initApplicationInfo(ApplicationTypeEnum.WAYBILL.getCode(), id, farm, buyer);
		application.setLinkTable("tb_waybill");
		applicationInfoService.addApplicationInfo(application);
		// The farm approving with result 1 is what files the waybill; the row is then read back so
		// out_trade_no, registered_uuid and state hold what the approval wrote.
		ok(call(HttpMethod.PUT, "/app/waybill/approval", farm, body("token", farm.getId().toString(), "linkId", id, "approvalType", 2, "result", 1)));
		return row("tb_waybill", id);
	}

	/** ZMT's result on the filing, sent by its stand-in. */
	private Map<String, Object> zmtDecides(Map<String, Object> waybill, int result) {
		// Sends ZMT's result on the waybill kind to this server, keyed by the out_trade_no written
		// at filing, and parses the JSON answer; result 1 passes the filing.
		return Json.readObject(HOSTS.zmt.callback("http://127.0.0.1:" + port, "waybill",
				Map.of("recordCode", waybill.get("out_trade_no"), "result", result, "message", "审批意见")));
	}

	/** The filed waybill passed by ZMT, and a transport of it that the driver has accepted. */
	private Object transportOnTheWay() {
		Map<String, Object> waybill = filedWaybill();
		// ZMT's pass comes before the transport is created;
		// zmtCallbacksUpdateWaybillAndTransportAndPush checks that the waybill reached state 3
		// from it.
		ok(zmtDecides(waybill, 1));
		driver = user(3, 1);
		// The buyer creates the transport, and its new id comes back as data.
		Object id = ok(call(HttpMethod.POST, "/app/transport", buyer, body("token", buyer.getId().toString(), "waybillId", waybill.get("id"),
				"buyerUserId", buyer.getId(), "salerUserId", farm.getId(), "driverUserId", driver.getId(), "driverUserName", driver.getUserName()))).get("data");
		// The driver accepts (approvalType 3, result 1), which puts the transport on its way.
		ok(call(HttpMethod.PUT, "/app/transport/approval", driver, body("token", driver.getId().toString(), "linkId", id, "result", 1, "approvalType", 3)));
		return id;
	}

	/** The user registers the client id of the app, to which pushes go. */
	private String pushClient(UserDTO user) {
		// A nanoTime-based id that no earlier registration has used, so anything later found for
		// it was sent after this call.
		String cid = "cid" + System.nanoTime();
		ok(call(HttpMethod.POST, "/app/appUserId", user, body("token", user.getId().toString(), "clientId", cid)));
		return cid;
	}

	@Test
	void waybillFiledWithZmtAndCancelled() {
		Map<String, Object> waybill = filedWaybill();
		// State 1 after the farm's approval, before ZMT has answered.
		assertEquals(1, waybill.get("state"));
		// Filings at HOSTS.zmt are looked up by the registered_uuid the app stored on the waybill.
		Zmt.Filing filing = HOSTS.zmt.filing((String) waybill.get("registered_uuid"));
		assertEquals(waybill.get("out_trade_no"), filing.simpleNo());
		assertEquals(buyer.getUserName(), filing.content().get("companyOrPeople"));
		// The plan of 50 is read back as a Long in the filing content.
		assertEquals(50L, filing.content().get("count"));

		// The farm cancels; the waybill must move to -3, and a cancel event must reach the filing
		// and be logged once in tb_api_log with the filing's uuid in the request.
		ok(call(HttpMethod.POST, "/app/waybill/cancel/{id}", farm, null, waybill.get("id")));
		assertEquals(-3, row("tb_waybill", waybill.get("id")).get("state"));
		assertEquals("cancel", filing.events().get(0).kind());
		assertEquals(1, db().queryForObject("select count(*) from tb_api_log where url like '%/registered/cancel' and req_data like ?",
				Integer.class, "%" + filing.registeredUuid() + "%"));
	}

	@Test
	void carPlatePushedToZmt() {
		// The plate ends in at most five digits, from nanoTime modulo 100000, so it differs from
		// other runs' plates.
		String plate = "浙A" + System.nanoTime() % 100000;
		// Sent without a user, as a checkpoint would send it; the app forwards it to ZMT.
		ok(call(HttpMethod.PUT, "/app/waybill/carPush", null, body("checkPointName", "杭州卡口", "plateNo", plate, "entranceTime", System.currentTimeMillis())));
		// HOSTS.zmt keeps each car push it received; the matching push has this checkpoint and
		// this plate as its first car.
		assertTrue(HOSTS.zmt.cars().stream().anyMatch(car -> car.get("checkPointName").equals("杭州卡口")
				&& ((Map<?, ?>) ((List<?>) car.get("carList")).get(0)).get("plateNo").equals(plate)));
		assertEquals(1, db().queryForObject("select count(*) from tb_api_log where url like '%/car/push' and req_data like ?", Integer.class, "%" + plate + "%"));
	}

	@Test
	void zmtCallbacksUpdateWaybillAndTransportAndPush() throws Exception {
		// A request in the callback's shape but with an invalid signature must be refused with
		// code 13002.
		Map<String, Object> forged = body("charset", "UTF-8", "version", "1.0.0", "utc_timestamp", "1", "signature", "AAAA",
				"bus_content", Map.of("recordCode", "ZJ1", "result", 1));
		assertEquals("13002", call(HttpMethod.POST, "/app/sync/waybill/result", null, forged).get("code"));

		Object transport = transportOnTheWay();
		// The transport row links back to its waybill.
		Object waybillId = row("tb_transport", transport).get("waybill_id");
		assertEquals(3, row("tb_waybill", waybillId).get("state"));
		// ZMT's result also passes (state 1) the waybill's type 5 application.
		assertEquals(1, db().queryForObject("select state from tb_application_info where link_id = ? and type = 5", Integer.class, waybillId));
		// the push record: a push to the farm's app, and its row
		assertNotNull(await(() -> HOSTS.geTui.pushes().stream().filter(p -> p.cids().contains(farmCid)).findFirst().orElse(null)));
		assertNotNull(await(() -> db().queryForList("select * from tb_message_logging where client_id = ? and message_code = 8 and status = 1", farmCid)
				.stream().findFirst().orElse(null)));

		// The buyer's client is registered only now, so the message_code 13 row found below can
		// only come from the verify callback.
		String buyerCid = pushClient(buyer);
		String outCode = (String) row("tb_transport", transport).get("waybill_out_code");
		// ZMT's verify callback is keyed by the transport's out code and carries the checking
		// station and the time of the check.
		ok(Json.readObject(HOSTS.zmt.callback("http://127.0.0.1:" + port, "verify", Map.of("recordCode", outCode, "result", 1, "message", "通过",
				"verifyStation", "杭州检查站", "verifyTime", System.currentTimeMillis(), "ifPunish", 0))));
		// The station name is stored in verify_result_info.
		assertTrue(((String) row("tb_transport", transport).get("verify_result_info")).contains("杭州检查站"));
		assertNotNull(await(() -> db().queryForList("select * from tb_message_logging where client_id = ? and message_code = 13", buyerCid)
				.stream().findFirst().orElse(null)));
	}

	@Test
	void stagesReportedToZmt() throws Exception {
		Object transport = transportOnTheWay();
		// The filing uuid is read through the transport's waybill.
		String registeredUuid = (String) db().queryForObject("select registered_uuid from tb_waybill w join tb_transport t on t.waybill_id = w.id where t.id = ?",
				String.class, transport);
		byte[] picture = "accept picture".getBytes(StandardCharsets.UTF_8);
		// The picture is uploaded first, so the stage report carries a URL that points at real
		// stored bytes.
		String url = (String) upload("/app/aliyunoss/upload?path=stage", picture).get("data");
		// Stage 3 with a type 6 picture whose message holds acceptNum 48.
		ok(call(HttpMethod.POST, "/app/transportStageInfo/stage", driver, body("token", driver.getId().toString(), "transportId", transport, "stage", 3,
				"submitLocation", "屠宰场", "pictureInfoDTOList", List.of(Map.of("type", 6, "url", url, "message", "{\"acceptNum\":48}")))));
		Zmt.Filing filing = HOSTS.zmt.filing(registeredUuid);
		// The trajectory report reaches ZMT asynchronously; its content holds the uploaded bytes
		// as Base64, so the picture itself was sent, not only its URL.
		Zmt.Event trajectory = await(() -> filing.events().stream().filter(e -> e.kind().equals("trajectory")).findFirst().orElse(null));
		assertTrue(trajectory.content().toString().contains(Base64.getEncoder().encodeToString(picture)));

		// The buyer approves the acceptance (approvalType 7).
		ok(call(HttpMethod.POST, "/app/transportStageInfo/approval", buyer, body("token", buyer.getId().toString(), "linkId", transport, "result", 1, "approvalType", 7)));
		// The deal report carries the acceptNum of 48 from the stage picture as its quantity.
		assertEquals(48L, filing.events().stream().filter(e -> e.kind().equals("deal")).findFirst().orElseThrow().content().get("quantity"));
	}

	@Test
	void timedZmtSyncsStoreSuppliersAndCheckPoints() throws Exception {
		UserDTO slaughter = user(1, 1);
		long zmtId = System.nanoTime();
		// The supplier and checkpoint below are registered at HOSTS.zmt under the same id that is
		// stored here as the user's zmt_id.
		db().update("update tb_user set zmt_id = ? where id = ?", zmtId, slaughter.getId());
		HOSTS.zmt.supplier(zmtId, Map.of("supplierId", zmtId, "supplierName", "1.青山养殖场（东区）", "supplierType", 1, "supplierTel", "13800000009"));
		HOSTS.zmt.checkPoint(zmtId, zmtId, "杭州检查站", "杭州");
		// Each handler runs directly on this thread, with a new job context (job id 1, shard 0 of
		// 1) set first so the handler finds one on the thread.
		for (String handler : new String[]{"SubjectJob", "CheckPointJob"}) {
			XxlJobContext.setXxlJobContext(new XxlJobContext(1, null, null, 0, 1));
			XxlJobExecutor.loadJobHandler(handler).execute();
		}
		// The supplier becomes a type 2 user whose stored name drops the leading numbering and the
		// bracketed part of the name sent by ZMT.
		assertEquals("青山养殖场", db().queryForObject("select user_name from tb_user where zmt_user_id = ? and type = 2", String.class, zmtId));
		// The checkpoint is stored in tb_verify_station with the ZMT id as its row id.
		assertEquals("杭州检查站", row("tb_verify_station", zmtId).get("name"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void ocrAnswersInTheShapeEachCallerReads() {
		// A fresh image URL, so this registration at HOSTS.ocr doesn't clash with other tests.
		String image = "http://127.0.0.1/licence" + System.nanoTime() + ".jpg";
		// One OCR answer holding the fields of every kind read below; each endpoint picks its own
		// fields from it.
		HOSTS.ocr.image(image, body("name", "青山养殖场", "reg_num", "91330100", "establish_date", "20150101", "valid_period", "20350101",
				"address", "杭州", "idNumber", "330100199001011234", "num", "330100", "start_date", "20200101", "end_date", "20300101",
				"vin", "LVSHCAMB1CE012345", "定点屠宰代码：", "A33010001"));
		Map<String, Object> url = Map.of("url", image);
		// For each OCR path, a fragment its answer must contain: the typed kinds rename fields
		// (reg_num to regNum, idNumber to idnum, num to number), common returns the label joined
		// to its value, and withResult maps that label to livestockSlaughterPermitCode.
		Map<String, String> expected = Map.of("businessLicense", "\"regNum\":\"91330100\"", "identityCard", "\"idnum\":\"330100199001011234\"",
				"driverLicense", "\"number\":\"330100\"", "drivingLicense", "\"vin\":\"LVSHCAMB1CE012345\"", "common", "定点屠宰代码：A33010001",
				"common/withResult", "\"livestockSlaughterPermitCode\":\"A33010001\"");
		expected.forEach((path, shown) -> {
			Object data = ok(call(HttpMethod.POST, "/app/ocr/" + path, null, url)).get("data");
			// Map data is written as JSON before the search; text data is searched as it is.
			assertTrue(String.valueOf(data instanceof Map ? Json.write((Map<String, Object>) data) : data).contains(shown), path + ": " + data);
		});
	}

	@Test
	void ocrKeepsTheOtherFieldsWhenAWordEndsInALabel() {
		String image = "http://127.0.0.1/pass" + System.nanoTime() + ".jpg";
		// The first label has an empty value and the next one is the permit label; the permit code
		// must still be read.
		HOSTS.ocr.image(image, body("动物防疫代码编号：", "", "定点屠宰代码：", "A33010001"));
		Map<?, ?> data = (Map<?, ?>) ok(call(HttpMethod.POST, "/app/ocr/common/withResult", null, Map.of("url", image))).get("data");
		assertNotNull(data);
		assertEquals("A33010001", data.get("livestockSlaughterPermitCode"));
	}

	/**
	 * Posts the bytes as the multipart part named file and returns the checked answer, whose data
	 * is the stored file's URL.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> upload(String path, byte[] content) {
		LinkedMultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// ByteArrayResource has no filename of its own, so getFilename is overridden; without a
		// filename, Spring doesn't send the part as a file upload.
		form.add("file", new ByteArrayResource(content) {
			@Override
			public String getFilename() {
				return "picture.jpg";
			}
		});
		return ok(rest.postForEntity(path, new HttpEntity<>(form), Map.class).getBody());
	}

	@Test
	@SuppressWarnings("unchecked")
	void ossPolicySignedAndImageUploaded() {
		// Asks for an upload policy limited to keys under img/.
		Map<String, Object> policy = (Map<String, Object>) ok(call(HttpMethod.GET, "/app/aliyunoss/sign?key=img/", null, null)).get("data");
		// The host in the policy is the OSS address configured for this run.
		assertEquals(HOSTS.url("/oss"), policy.get("host"));
		// The policy is Base64-encoded JSON; decoding it shows the starts-with condition on the
		// key prefix.
		assertTrue(new String(Base64.getDecoder().decode((String) policy.get("policy")), StandardCharsets.UTF_8).contains("[\"starts-with\",\"$key\",\"img/\"]"));

		byte[] picture = "picture bytes".getBytes(StandardCharsets.UTF_8);
		String url = (String) upload("/app/aliyunoss/upload?path=img", picture).get("data");
		// The URL lies under the path given at upload, and fetching it returns exactly the
		// uploaded bytes.
		assertTrue(url.startsWith(HOSTS.url("/oss/img/")));
		assertArrayEquals(picture, rest.getForObject(url, byte[].class));
	}

	/**
	 * Asks for an SMS of the given type, then reads back the code HOSTS.gateway recorded for the
	 * phone; the tests use type 4 before binding, 7 before paying and 5 before unbinding.
	 */
	private String smsCode(UserDTO user, int type) {
		ok(call(HttpMethod.POST, "/app/smart/pay/sendSms", null, body("mobile", user.getPhone(), "type", type)));
		return HOSTS.gateway.sms(user.getPhone()).code();
	}

	@Test
	void smartPayBindOrderPayAndUnbind() throws Exception {
		UserDTO payer = user(1, 1);
		UserDTO payee = user(3, 1);
		long bank = System.nanoTime();
		// A bank dict row keyed by a nanoTime id, so bankList can be checked for this key alone.
		db().update("insert into blade_dict (id, parent_id, code, dict_key, dict_value, sort, is_sealed) values (?, 1, 'bank', ?, '测试银行', 1, 0)", bank, bank);
		assertTrue(call(HttpMethod.GET, "/app/smart/pay/bankList", payer, null).get("data").toString().contains("dictKey=" + bank));
		// The payee adds a receiving account with bank code 313.
		ok(call(HttpMethod.POST, "/app/smart/pay/addAccount", payee, body("token", payee.getId().toString(), "accountName", "收款人",
				"creditName", 313, "creditNumber", "6222000011112222", "payType", 0)));

		ok(call(HttpMethod.POST, "/app/smart/pay/bindCollection", payer, body("token", payer.getId().toString(), "accountNo", "6222000033334444",
				"accountName", "付款人", "mobile", payer.getPhone(), "identityNo", "330100199001011234", "bankNo", 313, "mobileCode", smsCode(payer, 4))));
		// Exactly one account after binding; its id is used for the order and the unbinding.
		List<?> accounts = (List<?>) ok(call(HttpMethod.GET, "/app/smart/pay/accountList?token={token}", payer, null, payer.getId())).get("data");
		Object accountId = ((Map<?, ?>) accounts.get(0)).get("id");
		assertEquals(1, accounts.size());

		Object orderId = ok(call(HttpMethod.POST, "/app/smart/pay/quickPayOrder", payer, body("token", payer.getId().toString(), "accountId", accountId,
				"receiptId", payee.getId(), "amount", 100))).get("data");
		Map<String, Object> order = row("tb_payment_order_record", orderId);
		// The order starts at pay_status 1, with payer_account_id holding the payer's id.
		assertEquals(payer.getId(), order.get("payer_account_id"));
		assertEquals(1, order.get("pay_status"));
		Map<String, Object> pay = body("token", payer.getId().toString(), "orderId", order.get("id"));
		// Each payment attempt needs a new type 7 code.
		pay.put("mobileCode", smsCode(payer, 7));
		ok(call(HttpMethod.POST, "/app/smart/pay/quickPay", payer, pay));
		// While HOSTS.gateway doesn't report a payment, the order stays at status 1 after paying.
		assertEquals(1, row("tb_payment_order_record", order.get("id")).get("pay_status"));
		// a signed notice of a failed payment marks the order failed, not paid
		Map<String, Object> failed = body("method", "smartPayNotify", "version", "1.0.0", "date", "20261218100000",
				"tradeNo", order.get("trade_no"), "result", "0", "resultMsg", "支付失败");
		// The sign covers method, version, date, tradeNo, result and resultMsg joined in that
		// order, made with the gateway key.
		failed.put("sign", gatewaySign("smartPayNotify" + "1.0.0" + "20261218100000" + order.get("trade_no") + "0" + "支付失败"));
		rest.postForObject("/app/smart/pay/notify", failed, String.class);
		// A failed notice sets the order to -2.
		assertEquals(-2, row("tb_payment_order_record", order.get("id")).get("pay_status"));
		try {
			// Turned on so the next payment succeeds; the finally block turns it off again so the
			// shared gateway host doesn't stay in paid mode for other tests.
			HOSTS.gateway.paid(true);
			pay.put("mobileCode", smsCode(payer, 7));
			ok(call(HttpMethod.POST, "/app/smart/pay/quickPay", payer, pay));
			// Status 2 arrives asynchronously; the supplier returns true on 2 and null otherwise,
			// so await keeps polling until then.
			assertNotNull(await(() -> (Integer) row("tb_payment_order_record", order.get("id")).get("pay_status") == 2 ? true : null));
		} finally {
			HOSTS.gateway.paid(false);
		}

		Map<String, Object> wrongCode = call(HttpMethod.POST, "/app/smart/pay/unbindCollection", payer, body("token", payer.getId().toString(), "accountId", accountId,
				"mobileCode", smsCode(payer, 5) + "0"));
		assertEquals("12510", wrongCode.get("code"), String.valueOf(wrongCode));
		assertEquals(0, row("tb_payment_account", accountId).get("is_deleted"));
		ok(call(HttpMethod.POST, "/app/smart/pay/unbindCollection", payer, body("token", payer.getId().toString(), "accountId", accountId,
				"mobileCode", smsCode(payer, 5))));
		// Unbinding is a soft delete that sets is_deleted to 1.
		assertEquals(1, row("tb_payment_account", accountId).get("is_deleted"));
		// Binding the same card again must still list one account, so the deleted row isn't
		// counted.
		ok(call(HttpMethod.POST, "/app/smart/pay/bindCollection", payer, body("token", payer.getId().toString(), "accountNo", "6222000033334444",
				"accountName", "付款人", "mobile", payer.getPhone(), "identityNo", "330100199001011234", "bankNo", 313, "mobileCode", smsCode(payer, 4))));
		assertEquals(1, ((List<?>) ok(call(HttpMethod.GET, "/app/smart/pay/accountList?token={token}", payer, null, payer.getId())).get("data")).size());
	}
}
