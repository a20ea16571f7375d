/*
 * Integration tests of the transport lifecycle, each driving the app through HTTP calls as buyer,
 * driver or admin and checking the error code or the rows written to tb_transport,
 * tb_transport_stage_info, tb_picture_info and tb_application_info. waybill() stores a waybill
 * already in state 3 with fresh users; create and answer make and settle the driver's application;
 * stage and accept report stages and settle the buyer's acceptance; and onTheWay chains the first
 * two into an accepted transport. The last test runs the three timed job handlers over rows whose
 * times were moved back.
 */
package org.talvefen.modules.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.xxl.job.core.context.XxlJobContext;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.talvefen.BladeApiTest;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.dto.WaybillDTO;
import org.talvefen.modules.app.service.IWaybillService;

/**
 * Transports from creation by the buyer through the driver's answer, the stage reports and the
 * acceptance to the timed jobs, each from the request a client sends to the rows of tb_transport,
 * tb_transport_stage_info and tb_application_info (the ZMT reports of the stages are the outside-service tests').
 */
class TransportJobsTest extends BladeApiTest {

	@Autowired
	private IWaybillService waybillService;

	/**
	 * Users and the out code are set by waybill() and read by the helpers and assertions after it;
	 * each waybill() call replaces them with new users.
	 */
	private UserDTO buyer;
	private UserDTO driver;
	private UserDTO farm;
	private String outCode;

	/**
	 * Builds a new JdbcTemplate over the inherited dataSource on each call.
	 */
	private JdbcTemplate db() {
		return new JdbcTemplate(dataSource);
	}

	private Map<String, Object> row(String table, Object id) {
		return db().queryForMap("select * from " + table + " where id = ?", id);
	}

	/** The last application of the type on the transport. */
	private Map<String, Object> application(Object transportId, int type) {
		return db().queryForMap("select * from tb_application_info where link_id = ? and type = ? order by created_time desc, id desc limit 1",
				transportId, type);
	}

	/** A finished waybill from a farm (type 2) to the slaughterhouse buyer (type 1), with its ZMT out code. */
	private Long waybill() {
		// Fresh users of types 1, 3 and 2 on each call; the out code is nanoTime-based so it can
		// be matched on the transport.
		buyer = user(1, 1);
		driver = user(3, 1);
		farm = user(2, 1);
		outCode = "out" + System.nanoTime();
		WaybillDTO waybill = new WaybillDTO();
		waybill.setBuyerUserId(buyer.getId());
		waybill.setBuyerUserName(buyer.getUserName());
		waybill.setSalerUserId(farm.getId());
		waybill.setSalerUserName(farm.getUserName());
		waybill.setBillCode("bill" + System.nanoTime());
		waybill.setOutTradeNo(outCode);
		// Stored straight in state 3 with an out code, so transports can be created without any
		// filing.
		waybill.setState(3);
		return waybillService.addWaybill(waybill);
	}

	/** The buyer calls the driver, sending what the app has of the waybill. */
	private Map<String, Object> create(Long waybillId) {
		// A HashMap copy because Map.of rejects null values and driverUserId may be null:
		// createAndResubmitTransport clears the driver's id to get error 10002.
		Map<String, Object> body = new HashMap<>(Map.of("token", buyer.getId().toString(), "waybillId", waybillId, "waybillName", "生猪",
				"buyerUserId", buyer.getId(), "salerUserId", farm.getId(), "driverUserName", driver.getUserName()));
		body.put("driverUserId", driver.getId());
		return call(HttpMethod.POST, "/app/transport", buyer, body);
	}

	private Map<String, Object> answer(UserDTO user, Object transportId, int result, String message) {
		// The message is put in separately because it may be null, which Map.of would reject.
		Map<String, Object> body = new HashMap<>(Map.of("token", user.getId().toString(), "linkId", transportId, "result", result, "approvalType", 3));
		body.put("message", message);
		return call(HttpMethod.PUT, "/app/transport/approval", user, body);
	}

	/** A transport the driver has accepted (state 2). */
	private String onTheWay() {
		String id = (String) create(waybill()).get("data");
		assertEquals("0", answer(driver, id, 1, null).get("code"));
		return id;
	}

	/**
	 * Builds one picture per type, each with a URL made from its type and the shared message,
	 * which may be null; the path chooses between a new report and a resubmit.
	 */
	private Map<String, Object> stage(String path, Object transportId, int stage, String pictureMessage, int... pictureTypes) {
		List<Map<String, Object>> pictures = new ArrayList<>();
		for (int type : pictureTypes) {
			Map<String, Object> picture = new HashMap<>(Map.of("type", type, "url", "http://127.0.0.1/p" + type + ".jpg"));
			picture.put("message", pictureMessage);
			pictures.add(picture);
		}
		return call(HttpMethod.POST, path, driver, Map.of("token", driver.getId().toString(), "transportId", transportId, "stage", stage,
				"submitLocation", "路上", "pictureInfoDTOList", pictures));
	}

	private Map<String, Object> accept(Object transportId, int result, String message) {
		Map<String, Object> body = new HashMap<>(Map.of("token", buyer.getId().toString(), "linkId", transportId, "result", result, "approvalType", 7));
		body.put("message", message);
		return call(HttpMethod.POST, "/app/transportStageInfo/approval", buyer, body);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> data(Map<String, Object> answer) {
		assertEquals("0", answer.get("code"), String.valueOf(answer));
		return (Map<String, Object>) answer.get("data");
	}

	@Test
	void createAndResubmitTransport() {
		Long waybillId = waybill();
		Map<String, Object> init = data(call(HttpMethod.GET, "/app/transport/init/{token}/{waybillId}", buyer, null, buyer.getId(), waybillId));
		assertEquals(buyer.getPhone(), init.get("buyerPhone"));

		// A missing driver id is refused with 10002; a new driver user is made for the rest of the
		// test.
		driver.setId(null);
		assertEquals("10002", create(waybillId).get("code"));
		driver = user(3, 1);
		String id = (String) create(waybillId).get("data");
		Map<String, Object> transport = row("tb_transport", id);
		assertEquals(0, transport.get("state"));
		assertEquals(outCode, transport.get("waybill_out_code"));
		assertEquals(buyer.getUserName(), transport.get("buyer_user_name"));
		// The generated transport code is 16 characters long.
		assertEquals(16, transport.get("code").toString().length());
		Map<String, Object> application = application(id, 3);
		assertEquals(0, application.get("state"));
		assertEquals(driver.getId(), application.get("apply_user_id"));
		assertEquals(buyer.getId(), application.get("submit_user_id"));
		// A second transport on the same waybill while one is pending gives 12074.
		assertEquals("12074", create(waybillId).get("code"));

		// The driver refuses with a reason; the transport goes to -1, and the reason lands on the
		// latest type 3 application.
		assertEquals("0", answer(driver, id, 0, "车坏了").get("code"));
		assertEquals(-1, row("tb_transport", id).get("state"));
		assertEquals("车坏了", application(id, 3).get("message"));
		// Resubmitting sends the transport back to 0 and reopens the application.
		assertEquals(true, call(HttpMethod.PUT, "/app/transport/resubmit", buyer, Map.of("token", buyer.getId().toString(), "id", id,
				"waybillId", waybillId, "driverUserId", driver.getId())).get("data"));
		assertEquals(0, row("tb_transport", id).get("state"));
		assertEquals(0, application(id, 3).get("state"));
	}

	@Test
	void driverAcceptsTransport() {
		String id = (String) create(waybill()).get("data");
		// A driver other than the named one gets 12001.
		assertEquals("12001", answer(user(3, 1), id, 1, null).get("code"));
		assertEquals("0", answer(driver, id, 1, null).get("code"));
		Map<String, Object> transport = row("tb_transport", id);
		assertEquals(2, transport.get("state"));
		assertNotNull(transport.get("confirm_time"));
		assertEquals(1, application(id, 3).get("state"));
		// Answering again after accepting gives 12064.
		assertEquals("12064", answer(driver, id, 1, null).get("code"));
	}

	@Test
	void listDetailOutCodeAndVerifyCode() {
		String id = onTheWay();
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> going = (List<Map<String, Object>>) call(HttpMethod.GET, "/app/transport/list?token={token}&state=1", buyer, null,
				buyer.getId()).get("data");
		assertEquals(1, going.size());
		assertEquals(id, going.get(0).get("id"));
		assertEquals(1, going.get(0).get("ifCreator"));

		// A stage 2 report with a type 5 picture carries the verify code in its message, which
		// verify/code returns later.
		assertEquals("0", stage("/app/transportStageInfo/stage", id, 2, "{\"verifyCode\":\"V42\"}", 5).get("code"));
		Map<String, Object> detail = data(call(HttpMethod.GET, "/app/transport/{token}/{id}", driver, null, driver.getId(), id));
		// ifCreator is 0 for the driver, and the detail holds the single stage report.
		assertEquals(0, detail.get("ifCreator"));
		assertEquals(1, ((List<?>) detail.get("stageInfoDTOList")).size());
		UserDTO other = user(1, 1);
		// A user with no part in the transport gets 12001.
		assertEquals("12001", call(HttpMethod.GET, "/app/transport/{token}/{id}", other, null, other.getId(), id).get("code"));

		// The out code is given to the driver only; the buyer gets 12001.
		assertEquals(outCode, call(HttpMethod.GET, "/app/transport/out/code/{token}/{id}", driver, null, driver.getId(), id).get("data"));
		assertEquals("12001", call(HttpMethod.GET, "/app/transport/out/code/{token}/{id}", buyer, null, buyer.getId(), id).get("code"));
		assertEquals("V42", call(HttpMethod.GET, "/app/transport/verify/code/{id}", buyer, null, id).get("data"));
	}

	@Test
	void creatorCancelsPendingTransport() {
		String id = (String) create(waybill()).get("data");
		// Only the creator may cancel: the driver gets 12101.
		assertEquals("12101", call(HttpMethod.POST, "/app/transport/cancel/{token}/{id}", driver, null, driver.getId(), id).get("code"));
		assertEquals(true, call(HttpMethod.POST, "/app/transport/cancel/{token}/{id}", buyer, null, buyer.getId(), id).get("data"));
		assertEquals(-3, row("tb_transport", id).get("state"));
		// Cancelling sets the transport to -3 and its type 3 application to 3; a second cancel
		// gives 12106.
		assertEquals(3, application(id, 3).get("state"));
		assertEquals("12106", call(HttpMethod.POST, "/app/transport/cancel/{token}/{id}", buyer, null, buyer.getId(), id).get("code"));
	}

	@Test
	void stagesReportedThenAcceptanceApproved() {
		String id = onTheWay();
		// Stage 1 with two pictures (types 3 and 4) returns the stage row id, and both pictures
		// are linked to it.
		String loading = (String) stage("/app/transportStageInfo/stage", id, 1, null, 3, 4).get("data");
		assertEquals(1, row("tb_transport_stage_info", loading).get("stage"));
		assertEquals(2, db().queryForObject("select count(*) from tb_picture_info where link_id = ?", Integer.class, loading));
		// Repeating stage 1 gives 12069.
		assertEquals("12069", stage("/app/transportStageInfo/stage", id, 1, null, 3, 4).get("code"));

		String weights = "{\"acceptNum\":50,\"acceptWeight\":5000,\"grossWeight\":5100}";
		// A stage 3 report with a type 6 picture opens the acceptance: accept_state 0 and a type 7
		// application for the buyer.
		assertEquals("0", stage("/app/transportStageInfo/stage", id, 3, weights, 6).get("code"));
		assertEquals(0, row("tb_transport", id).get("accept_state"));
		assertEquals(buyer.getId(), application(id, 7).get("apply_user_id"));
		// Approving finishes the transport: state 3, accept_state 1, exp_type 3 and the
		// application passed.
		assertEquals(true, accept(id, 1, null).get("data"));
		Map<String, Object> transport = row("tb_transport", id);
		assertEquals(3, transport.get("state"));
		assertEquals(1, transport.get("accept_state"));
		assertEquals(3, transport.get("exp_type"));
		assertEquals(1, application(id, 7).get("state"));
	}

	@Test
	void acceptanceRefusedWithoutReasonRejectedAndResubmitted() {
		String id = onTheWay();
		String weights = "{\"acceptNum\":50,\"acceptWeight\":5000,\"grossWeight\":5000}";
		// A stage 3 report with a type 5 picture is refused with 12075, while type 6 is accepted.
		assertEquals("12075", stage("/app/transportStageInfo/stage", id, 3, weights, 5).get("code"));
		assertEquals("0", stage("/app/transportStageInfo/stage", id, 3, weights, 6).get("code"));
		// Refusing needs a reason: null gives 12076, and with a reason accept_state becomes 2.
		assertEquals("12076", accept(id, 0, null).get("code"));
		assertEquals("0", accept(id, 0, "数量不符").get("code"));
		assertEquals(2, row("tb_transport", id).get("accept_state"));
		// The driver's resubmit reopens the acceptance, setting accept_state back to 0 and leaving
		// the latest type 7 application pending.
		assertEquals("0", stage("/app/transportStageInfo/resubmit", id, 3, weights, 6).get("code"));
		assertEquals(0, row("tb_transport", id).get("accept_state"));
		assertEquals(0, application(id, 7).get("state"));
	}

	@Test
	void adminPagesAndViewsTransports() {
		String id = onTheWay();
		// A user of type 6 is used for the admin pages.
		UserDTO admin = user(6, 1);
		// Filtered on the driver's name with a page size of 5; the single record is this
		// transport, carrying its waybill's bill code as waybillCode.
		Map<String, Object> page = data(call(HttpMethod.GET, "/app/admin/transport/page?driverUserName={name}&size=5", admin, null,
				driver.getUserName()));
		assertEquals(1, page.get("total"));
		Map<?, ?> record = (Map<?, ?>) ((List<?>) page.get("records")).get(0);
		assertEquals(id, record.get("id"));
		assertEquals(row("tb_waybill", row("tb_transport", id).get("waybill_id")).get("bill_code"), record.get("waybillCode"));
		assertEquals(2, data(call(HttpMethod.GET, "/app/admin/transport/{id}", admin, null, id)).get("state"));
		// An id with no transport gives 12064.
		assertEquals("12064", call(HttpMethod.GET, "/app/admin/transport/{id}", admin, null, 1).get("code"));
	}

	@Test
	void timedJobsConfirmAcceptAndClose() throws Exception {
		// Four transports: unconfirmed and fresh still wait for the driver, accepting has a stage
		// 3 report, and idle is accepted with no report.
		String unconfirmed = (String) create(waybill()).get("data");
		String fresh = (String) create(waybill()).get("data");
		String accepting = onTheWay();
		assertEquals("0", stage("/app/transportStageInfo/stage", accepting, 3, "{\"acceptNum\":5,\"acceptWeight\":500,\"grossWeight\":500}", 6).get("code"));
		String idle = onTheWay();
		// Moving these times 25 hours back makes those rows overdue for the jobs, while fresh
		// keeps its current time; accepting has both its stage time and its confirm time moved.
		db().update("update tb_transport set submit_time = now() - interval 25 hour where id = ?", unconfirmed);
		db().update("update tb_transport_stage_info set submit_time = now() - interval 25 hour where transport_id = ?", accepting);
		db().update("update tb_transport set confirm_time = now() - interval 25 hour where id in (?, ?)", idle, accepting);

		// The handlers run on this thread in the listed order, each with a new context so that its
		// own handle code can be checked.
		for (String handler : List.of("driverConfirmJobHandler", "slaughterAcceptConfirmJobHandler", "transportAutoCloseJobHandler")) {
			XxlJobContext.setXxlJobContext(new XxlJobContext(1, null, null, 0, 1));
			XxlJobExecutor.loadJobHandler(handler).execute();
			assertEquals(XxlJobContext.HANDLE_CODE_SUCCESS, XxlJobContext.getXxlJobContext().getHandleCode(), handler);
		}
		// The unconfirmed transport ends confirmed, as if the driver had accepted, while fresh is
		// left at 0; the accepting one ends accepted with exp_type 2 instead of the 3 that a
		// buyer's approval gives, and the idle one is closed at -4.
		assertEquals(2, row("tb_transport", unconfirmed).get("state"));
		assertEquals(1, application(unconfirmed, 3).get("state"));
		assertEquals(0, row("tb_transport", fresh).get("state"));
		Map<String, Object> accepted = row("tb_transport", accepting);
		assertEquals(3, accepted.get("state"));
		assertEquals(2, accepted.get("exp_type"));
		assertEquals(1, application(accepting, 7).get("state"));
		assertEquals(-4, row("tb_transport", idle).get("state"));
	}
}
