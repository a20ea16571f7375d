/*
 * Drives the waybill endpoints over HTTP as different users and then checks what each request left
 * in the tables, read straight through JdbcTemplate. Each test first calls parties(), which fills
 * the shared buyer, farm and station fields that waybill() and the other helpers read, so none of
 * those helpers works before it. A successful answer is unwrapped by data(), which asserts its
 * success flag, while a refused one is compared by its error code through code(). Results are then
 * read back with waybillRow() and applications(), the latter sorted by id so that index 0 is the
 * first request filed.
 */
package org.talvefen.modules.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.jwt.JWT;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.talvefen.BladeApiTest;
import org.talvefen.common.auth.support.AuthErrorConstants;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.enums.UserStateEnum;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.constant.ErrorCode;

/**
 * The jobs of the waybill (备案单), from the client's request to the database: create/resubmit, farm/agent
 * approval, slaughterhouse confirmation, list/detail/pin, blood tests, cancel/delete, the bureau's list/detail/approval.
 */
@SuppressWarnings("unchecked")
class WaybillJobsTest extends BladeApiTest {

	/**
	 * Seeds rows the endpoints never create here (stations, bindings, bare waybills) and reads
	 * results back without going through the API.
	 */
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Set by each test's call to parties(); station holds the id of the verify station row it
	 * inserts.
	 */
	private UserDTO buyer;
	private UserDTO farm;
	private long station;

	/** A slaughterhouse (with its address), a farm and a verify station. */
	private void parties() {
		buyer = user(UserTypeEnum.SLAUGHTER.getCode(), UserStateEnum.PASS.getCode());
		// Written by SQL so the stored address matches the buyerUserAddress that waybill() puts in
		// the body.
		jdbc.update("update tb_user set address = '屠宰路1号' where id = ?", buyer.getId());
		farm = user(UserTypeEnum.FARM.getCode(), UserStateEnum.PASS.getCode());
		// System.nanoTime() gives each call a fresh id, so every test gets its own station, named
		// "检查站" plus that id.
		station = System.nanoTime();
		jdbc.update("insert into tb_verify_station (id, name, address) values (?, ?, '检查路')", station, "检查站" + station);
	}

	/** The body a client sends to create a waybill of the buyer for the farm, as the user (body token). */
	private Map<String, Object> waybill(UserDTO as) {
		Map<String, Object> body = new HashMap<>();
		// The acting user's id goes in the body as its token field.
		body.put("token", as.getId().toString());
		body.put("buyerUserId", buyer.getId().toString());
		body.put("buyerUserName", buyer.getUserName());
		body.put("buyerUserAddress", "屠宰路1号");
		body.put("salerUserId", farm.getId().toString());
		body.put("salerUserName", farm.getUserName());
		body.put("planNum", 50);
		// One day ahead: 86_400_000 ms is 24 × 60 × 60 × 1000.
		body.put("planTime", System.currentTimeMillis() + 86_400_000L);
		// Id, name and address repeat the station row; wrongRoleFieldOrIdAnswersTheCodedError
		// shows that a different verifyName is answered with INPUT_PARAMETERS_INVALID.
		body.put("verifyId", String.valueOf(station));
		body.put("verifyName", "检查站" + station);
		body.put("verifyAddress", "检查路");
		return body;
	}

	private long create(UserDTO as, Map<String, Object> body) {
		// The id comes back as a string in data and is parsed to long; a refused create fails
		// inside data() rather than here.
		return Long.parseLong((String) data(call(HttpMethod.POST, "/app/waybill", as, body)));
	}

	/**
	 * One body serves the farm, agent, buyer, binding and bureau approvals: linkId is the waybill
	 * or binding id, and in these tests result 1 passes while 0 rejects with the message.
	 */
	private Map<String, Object> approval(UserDTO as, long id, int type, int result, String message) {
		Map<String, Object> body = new HashMap<>();
		// Bureau calls pass null, which leaves the token field null.
		body.put("token", as == null ? null : as.getId().toString());
		body.put("linkId", String.valueOf(id));
		body.put("approvalType", type);
		body.put("result", result);
		body.put("message", message);
		// bureauListsViewsAndApproves expects this value stored as the waybill's out_trade_no once
		// the bureau passes it.
		body.put("outTradeNo", "备" + id);
		return body;
	}

	/** The data of a successful answer (ResultDTO or R). */
	private static <T> T data(Map<String, Object> answer) {
		// The whole answer is the assertion message, so a failure prints the body that came back.
		assertEquals(Boolean.TRUE, answer.get("success"), String.valueOf(answer));
		return (T) answer.get("data");
	}

	private String code(HttpMethod method, String path, UserDTO user, Object body, Object... vars) {
		// The code field as text; an answer without one yields "null".
		return String.valueOf(call(method, path, user, body, vars).get("code"));
	}

	private Map<String, Object> waybillRow(long id) {
		return jdbc.queryForMap("select * from tb_waybill where id = ?", id);
	}

	/** The application rows of the waybill of a type, oldest first. */
	private List<Map<String, Object>> applications(long waybill, int type) {
		// Type picks the kind of request: in these tests 2 is the farm or agent request, 4 a
		// binding, 5 the bureau's and 8 the slaughter user's confirmation.
		return jdbc.queryForList("select * from tb_application_info where link_id = ? and type = ? order by id", waybill, type);
	}

	@Test
	void createAndResubmit() {
		parties();
		// Expected on create: state 0, agent_user_id 0 when no agent is given, and one type-2
		// request filed by the buyer for the farm.
		long id = create(buyer, waybill(buyer));
		Map<String, Object> saved = waybillRow(id);
		assertEquals(0, saved.get("state"));
		// For example buyer "A" and farm "B" give the name "A-B备案单".
		assertEquals(buyer.getUserName() + "-" + farm.getUserName() + "备案单", saved.get("bill_name"));
		assertEquals(0L, saved.get("agent_user_id"));
		List<Map<String, Object>> apps = applications(id, 2);
		assertEquals(1, apps.size());
		assertEquals(farm.getId(), apps.get(0).get("apply_user_id"));
		assertEquals(buyer.getId(), apps.get(0).get("submit_user_id"));

		// The farm's rejection sets its request to state 2; the resubmit then carries the same id
		// with planNum 40, puts the waybill back to state 0 and files a second pending request
		// instead of reopening the first, so there are two rows with the new one last.
		data(call(HttpMethod.PUT, "/app/waybill/approval", farm, approval(farm, id, 2, 0, "数量不对")));
		assertEquals(2, applications(id, 2).get(0).get("state"));
		Map<String, Object> resubmit = waybill(buyer);
		resubmit.put("id", String.valueOf(id));
		resubmit.put("planNum", 40);
		data(call(HttpMethod.PUT, "/app/waybill/resubmit", buyer, resubmit));
		saved = waybillRow(id);
		assertEquals(0, saved.get("state"));
		assertEquals(40, saved.get("plan_num"));
		apps = applications(id, 2);
		assertEquals(2, apps.size());
		assertEquals(0, apps.get(1).get("state"));
	}

	/** A waybill of the buyer for the farm through the agent; the farm and the agent each get a request. */
	private long createWithAgent(UserDTO agent) {
		Map<String, Object> body = waybill(buyer);
		// Adding the agent's id, name and phone makes create file two type-2 requests, one for the
		// farm and one for the agent.
		body.put("agentUserId", agent.getId().toString());
		body.put("agentName", agent.getUserName());
		body.put("agentPhone", agent.getPhone());
		long id = create(buyer, body);
		assertEquals(2, applications(id, 2).size());
		return id;
	}

	@Test
	void agentRejectsAndTheReasonReachesTheBuyer() {
		parties();
		UserDTO agent = user(UserTypeEnum.AGENT.getCode(), UserStateEnum.PASS.getCode());
		long id = createWithAgent(agent);

		// The agent's rejection sets the waybill to -1, records the agent as confirm_user_id and
		// keeps its message, which the buyer then sees in the detail; after that the farm's pass
		// is answered with ORDER_INFO_STATE_ERROR.
		data(call(HttpMethod.PUT, "/app/waybill/approval", agent, approval(agent, id, 2, 0, "证件过期")));
		assertEquals(-1, waybillRow(id).get("state"));
		assertEquals(agent.getId(), waybillRow(id).get("confirm_user_id"));
		Map<String, Object> agentApp = jdbc.queryForMap(
				"select * from tb_application_info where link_id = ? and apply_user_id = ?", id, agent.getId());
		assertEquals(2, agentApp.get("state"));
		assertEquals("证件过期", agentApp.get("message"));
		Map<String, Object> detail = data(call(HttpMethod.GET, "/app/waybill/{token}/{id}", buyer, null, buyer.getId(), id));
		assertEquals("证件过期", detail.get("message"));
		assertEquals(ErrorCode.ORDER_INFO_STATE_ERROR.getCode(),
				code(HttpMethod.PUT, "/app/waybill/approval", farm, approval(farm, id, 2, 1, null)));
	}

	@Test
	void agentApprovalPassesTheFarmsRequestToo() {
		parties();
		UserDTO agent = user(UserTypeEnum.AGENT.getCode(), UserStateEnum.PASS.getCode());
		long id = createWithAgent(agent);
		// A pass from the agent moves the waybill to state 1 and both type-2 requests to 1, with
		// no answer needed from the farm.
		data(call(HttpMethod.PUT, "/app/waybill/approval", agent, approval(agent, id, 2, 1, null)));
		assertEquals(1, waybillRow(id).get("state"));
		assertEquals(List.of(1, 1), applications(id, 2).stream().map(app -> app.get("state")).toList());
	}

	@Test
	void acceptedBindingLetsTheSlaughterHouseUserCreateAWaybill() {
		parties();
		UserDTO house = user(UserTypeEnum.SLAUGHTER_HOUSE.getCode(), UserStateEnum.PASS.getCode());
		// The slaughterhouse user asks to bind to the buyer by user name; until the buyer accepts,
		// create answers RELATION_ISNULL, and the farm, not a side of the binding, gets
		// NO_POWER_GET when trying to approve it.
		data(call(HttpMethod.POST, "/app/relation/bind/{name}", house, null, buyer.getUserName()));
		long relation = jdbc.queryForObject("select id from tb_slaughter_buyer_relation where slaughter_house_id = ?", Long.class, house.getId());
		assertEquals(ErrorCode.RELATION_ISNULL.getCode(), code(HttpMethod.POST, "/app/waybill", house, waybill(house)));
		assertEquals(ErrorCode.NO_POWER_GET.getCode(), code(HttpMethod.PUT, "/app/relation/approval", farm, approval(farm, relation, 4, 1, null)));

		// The buyer's acceptance sets the binding to state 1, passes the type-4 request linked to
		// the house user's id and logs type 1; only then can the house create, and its waybill
		// records slaughter_house_id.
		data(call(HttpMethod.PUT, "/app/relation/approval", buyer, approval(buyer, relation, 4, 1, null)));
		assertEquals(1, jdbc.queryForObject("select state from tb_slaughter_buyer_relation where id = ?", Integer.class, relation));
		assertEquals(1, applications(house.getId(), 4).get(0).get("state"));
		assertEquals(1, jdbc.queryForObject("select type from tb_slaughter_buyer_relation_log where slaughter_house_id = ?", Integer.class, house.getId()));
		assertEquals(house.getId(), waybillRow(create(house, waybill(house))).get("slaughter_house_id"));
	}

	@Test
	void slaughterhouseConfirmsTheSlaughterUsersWaybill() {
		parties();
		UserDTO house = user(UserTypeEnum.SLAUGHTER_HOUSE.getCode(), UserStateEnum.PASS.getCode());
		// Seeds an accepted binding (state 1, if_auto_apply 0) straight into the table, skipping
		// the bind request.
		jdbc.update("insert into tb_slaughter_buyer_relation (id, slaughter_house_id, buyer_user_id, state, if_auto_apply)"
				+ " values (?, ?, ?, 1, 0)", System.nanoTime(), house.getId(), buyer.getId());
		// A waybill made by the house starts in state 4 with one type-8 request for the buyer and
		// no farm request yet.
		long id = create(house, waybill(house));
		assertEquals(4, waybillRow(id).get("state"));
		assertEquals(house.getId(), waybillRow(id).get("slaughter_house_id"));
		assertEquals(buyer.getId(), applications(id, 8).get(0).get("apply_user_id"));
		assertTrue(applications(id, 2).isEmpty());

		// The buyer's confirmation moves the waybill to 0, passes the type-8 request and only now
		// files the farm's type-2 request, with the house as its submitter.
		data(call(HttpMethod.PUT, "/app/waybill/approval/slaughter", buyer, approval(buyer, id, 8, 1, null)));
		assertEquals(0, waybillRow(id).get("state"));
		assertEquals(1, applications(id, 8).get(0).get("state"));
		Map<String, Object> farmApp = applications(id, 2).get(0);
		assertEquals(farm.getId(), farmApp.get("apply_user_id"));
		assertEquals(house.getId(), farmApp.get("submit_user_id"));
	}

	@Test
	void farmsAutoSubmitWaitsForTheSlaughterhousesConfirmation() {
		parties();
		// auto_submit 1 on the farm changes nothing here: the waybill still waits in state 4 with
		// no farm request.
		jdbc.update("update tb_user set auto_submit = 1 where id = ?", farm.getId());
		UserDTO house = user(UserTypeEnum.SLAUGHTER_HOUSE.getCode(), UserStateEnum.PASS.getCode());
		jdbc.update("insert into tb_slaughter_buyer_relation (id, slaughter_house_id, buyer_user_id, state, if_auto_apply)"
				+ " values (?, ?, ?, 1, 0)", System.nanoTime(), house.getId(), buyer.getId());
		long id = create(house, waybill(house));
		assertEquals(4, waybillRow(id).get("state"));
		assertTrue(applications(id, 2).isEmpty());
	}

	@Test
	void listDetailAndPin() {
		parties();
		long id = create(buyer, waybill(buyer));
		// a waybill of the buyer with no application row (made outside the app's create)
		long bare = System.nanoTime();
		// Only id, buyer and state 1 are set, so no application row points at it.
		jdbc.update("insert into tb_waybill (id, buyer_user_id, state) values (?, ?, 1)", bare, buyer.getId());

		// The query with state=4 still returns exactly these two ids; the app-made one has
		// ifCreator 1 and the bare row 0, and toMap would throw on a repeated id.
		List<Map<String, Object>> list = data(call(HttpMethod.GET, "/app/waybill/list?token={t}&state=4", buyer, null, buyer.getId()));
		assertEquals(Map.of(String.valueOf(bare), 0, String.valueOf(id), 1),
				list.stream().collect(Collectors.toMap(w -> w.get("id"), w -> w.get("ifCreator"))));
		list = data(call(HttpMethod.GET, "/app/waybill/list?token={t}", farm, null, farm.getId()));
		// The farm sees the buyer's waybill too, with ifCreator 0.
		assertEquals(0, list.get(0).get("ifCreator"));

		Map<String, Object> detail = data(call(HttpMethod.GET, "/app/waybill/{token}/{id}", farm, null, farm.getId(), id));
		assertEquals(waybillRow(id).get("bill_name"), detail.get("billName"));
		assertEquals("检查站" + station, detail.get("verifyName"));
		// the farm's own header token does not read with the buyer's id
		assertEquals(AuthErrorConstants.NOT_LOGIN.getCode(), code(HttpMethod.GET, "/app/waybill/{token}/{id}", farm, null, buyer.getId(), id));

		// Pins the waybill with top 1, read back from its top column.
		Map<String, Object> top = new HashMap<>();
		top.put("linkId", String.valueOf(id));
		top.put("top", 1);
		data(call(HttpMethod.PUT, "/app/waybill/top", null, top));
		assertEquals(1, waybillRow(id).get("top"));
	}

	@Test
	void farmReplacesTheBloodTests() {
		parties();
		long id = create(buyer, waybill(buyer));
		// Each bloodTestList parameter adds one URL; the second submission replaces the first
		// pair, so only c and d stay undeleted, in sort order, and the detail lists them the same
		// way.
		String path = "/app/waybill/submit/picture?token={t}&id={id}&bloodTestList={a}&bloodTestList={b}";
		data(call(HttpMethod.GET, path, farm, null, farm.getId(), id, "https://oss/a.jpg", "https://oss/b.jpg"));
		data(call(HttpMethod.GET, path, farm, null, farm.getId(), id, "https://oss/c.jpg", "https://oss/d.jpg"));
		assertEquals(List.of("https://oss/c.jpg", "https://oss/d.jpg"), jdbc.queryForList(
				"select url from tb_picture_info where link_id = ? and type = 2 and is_deleted = 0 order by sort", String.class, id));
		Map<String, Object> detail = data(call(HttpMethod.GET, "/app/waybill/{token}/{id}", buyer, null, buyer.getId(), id));
		assertEquals(List.of("https://oss/c.jpg", "https://oss/d.jpg"), detail.get("bloodTestList"));
		// The buyer cannot submit blood tests and gets NO_POWER_GET.
		assertEquals(ErrorCode.NO_POWER_GET.getCode(), code(HttpMethod.GET, path, buyer, null, buyer.getId(), id, "x", "y"));
	}

	@Test
	void cancelThenDelete() {
		parties();
		long id = create(buyer, waybill(buyer));
		// Delete is refused with ORDER_INFO_DELETE_STATE_ERROR while the waybill is still pending,
		// before any cancel.
		assertEquals(ErrorCode.ORDER_INFO_DELETE_STATE_ERROR.getCode(),
				code(HttpMethod.DELETE, "/app/waybill/delete/{token}/{id}", buyer, null, buyer.getId(), id));

		// a header token signed with another key does not cancel
		Object state = waybillRow(id).get("state");
		HttpHeaders forged = new HttpHeaders();
		forged.set("token", JWT.of(token(buyer)).setKey("another-key".getBytes(StandardCharsets.UTF_8)).sign());
		// Its answer is not checked; only the waybill's state afterwards.
		rest.exchange("/app/waybill/cancel/{id}", HttpMethod.POST, new HttpEntity<>(forged), Map.class, id);
		assertEquals(state, waybillRow(id).get("state"));

		// Cancel sets the waybill to -3 and its request to 3; delete then removes both the waybill
		// row and its application rows.
		data(call(HttpMethod.POST, "/app/waybill/cancel/{id}", buyer, null, id));
		assertEquals(-3, waybillRow(id).get("state"));
		assertEquals(3, applications(id, 2).get(0).get("state"));

		data(call(HttpMethod.DELETE, "/app/waybill/delete/{token}/{id}", buyer, null, buyer.getId(), id));
		assertEquals(0, jdbc.queryForObject("select count(*) from tb_waybill where id = ?", Integer.class, id));
		assertTrue(applications(id, 2).isEmpty());
	}

	/** A waybill the farm has confirmed, awaiting the bureau (what the farm's confirmation leaves after its ZMT filing). */
	private long awaitingBureau() {
		// Sets state 1 and adds a pending type-5 request by SQL instead of running the farm's
		// confirmation.
		long id = create(buyer, waybill(buyer));
		jdbc.update("update tb_waybill set state = 1 where id = ?", id);
		jdbc.update("insert into tb_application_info (id, link_id, link_table, type, state) values (?, ?, 'tb_waybill', 5, 0)",
				System.nanoTime(), id);
		return id;
	}

	@Test
	void bureauListsViewsAndApproves() {
		parties();
		UserDTO bureau = user(UserTypeEnum.ANIMAL_BUREAU.getCode(), UserStateEnum.PASS.getCode());
		long passed = awaitingBureau();
		long refused = awaitingBureau();

		// Both seeded waybills match, so total is 2 while size=1 returns one record on the page.
		Map<String, Object> page = data(call(HttpMethod.GET, "/app/admin/waybill/page?buyerName={n}&state=1&current=1&size=1",
				bureau, null, buyer.getUserName()));
		assertEquals(2, page.get("total"));
		assertEquals(1, ((List<?>) page.get("records")).size());
		// The detail adds the phones of the buyer and the farm.
		Map<String, Object> detail = data(call(HttpMethod.GET, "/app/admin/waybill/{id}", bureau, null, passed));
		assertEquals(buyer.getPhone(), detail.get("buyerPhone"));
		assertEquals(farm.getPhone(), detail.get("salerPhone"));

		// The bureau's pass sets the waybill to 3, stores outTradeNo and passes the type-5
		// request; a second pass of the same waybill answers WAYBILL_INFO_EXP.
		data(call(HttpMethod.PUT, "/app/admin/waybill/approval", bureau, approval(null, passed, 5, 1, null)));
		assertEquals(3, waybillRow(passed).get("state"));
		assertEquals("备" + passed, waybillRow(passed).get("out_trade_no"));
		assertEquals(1, applications(passed, 5).get(0).get("state"));
		assertEquals(ErrorCode.WAYBILL_INFO_EXP.getCode(),
				code(HttpMethod.PUT, "/app/admin/waybill/approval", bureau, approval(null, passed, 5, 1, null)));

		// A rejection through /blade-system sets the waybill to -2 and keeps the reason on the
		// request; that detail shows it with applyType 6, and the page filtered by state -2 shows
		// it too.
		data(call(HttpMethod.POST, "/blade-system/wayBill/approval", null, approval(null, refused, 5, 0, "未检疫")));
		assertEquals(-2, waybillRow(refused).get("state"));
		assertEquals("未检疫", applications(refused, 5).get(0).get("message"));
		detail = data(call(HttpMethod.GET, "/blade-system/wayBill/{id}", null, null, refused));
		assertEquals("未检疫", detail.get("message"));
		assertEquals(6, detail.get("applyType"));
		page = data(call(HttpMethod.GET, "/blade-system/wayBill/page?buyerName={n}&state=-2", null, null, buyer.getUserName()));
		assertEquals("未检疫", ((List<Map<String, Object>>) page.get("records")).get(0).get("message"));
	}

	@Test
	void wrongRoleFieldOrIdAnswersTheCodedError() {
		parties();
		// Create refusals in turn: a farm as creator, a missing planNum, a verifyName not matching
		// the station, and a house with no binding.
		assertEquals(ErrorCode.NO_POWER_GET.getCode(), code(HttpMethod.POST, "/app/waybill", farm, waybill(farm)));
		Map<String, Object> body = waybill(buyer);
		body.remove("planNum");
		assertEquals(ErrorCode.PLAN_NUM_EMPTY.getCode(), code(HttpMethod.POST, "/app/waybill", buyer, body));
		body = waybill(buyer);
		body.put("verifyName", "别的站");
		assertEquals(ErrorCode.INPUT_PARAMETERS_INVALID.getCode(), code(HttpMethod.POST, "/app/waybill", buyer, body));
		UserDTO house = user(UserTypeEnum.SLAUGHTER_HOUSE.getCode(), UserStateEnum.PASS.getCode());
		assertEquals(ErrorCode.RELATION_ISNULL.getCode(), code(HttpMethod.POST, "/app/waybill", house, waybill(house)));

		long id = create(buyer, waybill(buyer));
		UserDTO stranger = user(UserTypeEnum.SLAUGHTER.getCode(), UserStateEnum.PASS.getCode());
		// A slaughter user who is no side of the waybill gets NO_POWER_GET; negating a real id
		// gives one with no row, answered WAYBILL_INFO_EMPTY on both the app and admin detail.
		assertEquals(ErrorCode.NO_POWER_GET.getCode(), code(HttpMethod.GET, "/app/waybill/{token}/{id}", stranger, null, stranger.getId(), id));
		assertEquals(ErrorCode.WAYBILL_INFO_EMPTY.getCode(), code(HttpMethod.GET, "/app/waybill/{token}/{id}", buyer, null, buyer.getId(), -id));
		assertEquals(ErrorCode.WAYBILL_INFO_EMPTY.getCode(), code(HttpMethod.GET, "/app/admin/waybill/{id}", buyer, null, -id));
	}
}
