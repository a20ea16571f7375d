/*
 * Exercises the started blade-api over HTTP through the inherited rest client and the call, user
 * and token helpers, then checks the rows the endpoints wrote through a JdbcTemplate on the same
 * dataSource, and Redis through BladeRedis. Each test makes fresh users with user(type, state) and
 * takes unique values from System.nanoTime, so runs against a shared database do not collide. App
 * and admin answers carry the string code "0" on success, which data() asserts before it returns
 * the data field. Blade-system and blade-desk answers carry 200 and a success flag and are read
 * directly. Refusals are checked by their code or message.
 */
package org.talvefen.modules.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anji.captcha.service.impl.CaptchaServiceFactory;
import com.anji.captcha.util.AESUtil;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.jdbc.core.JdbcTemplate;
import org.talvefen.BladeApiTest;
import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.modules.app.common.dto.UserDTO;

/**
 * The jobs of the started blade-api's app, admin, blade-system and desk surfaces:
 * each from the client's request to its rows or answer, with the coded errors of its checks.
 */
@SuppressWarnings("unchecked")
class AppJobsTest extends BladeApiTest {

	/**
	 * User types passed to user(type, state); other types appear below as plain numbers. PASS is
	 * the state for users in normal standing, and 0 is used for a user not yet enabled.
	 */
	private static final int SLAUGHTER = 1, FARM = 2, SLAUGHTER_HOUSE = 5, PASS = 1;

	@Autowired
	private BladeRedis bladeRedis;

	/**
	 * Built on the program's own dataSource, so the rows seen here are the ones the endpoints
	 * wrote.
	 */
	private JdbcTemplate db() {
		return new JdbcTemplate(dataSource);
	}

	/**
	 * Builds a mutable map from alternating key and value arguments; for example, map("id", 7,
	 * "state", 1) gives {id=7, state=1}. An odd count throws ArrayIndexOutOfBoundsException at the
	 * last key. The map stays mutable because tests put and remove entries afterwards.
	 */
	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/**
	 * Fails with the whole answer as its message unless code is the string "0", then returns data
	 * cast unchecked to whatever type the caller assigns; a wrong type shows up only where the
	 * value is used.
	 */
	private static <T> T data(Map<String, Object> answer) {
		assertEquals("0", answer.get("code"), () -> String.valueOf(answer));
		return (T) answer.get("data");
	}

	private static List<Map<String, Object>> records(Map<String, Object> page) {
		return (List<Map<String, Object>>) page.get("records");
	}

	/**
	 * Fetches a file answer as raw bytes, for the Excel exports read back with EasyExcel.
	 */
	private byte[] download(String path, Object... uriVariables) {
		return rest.getForObject(path, byte[].class, uriVariables);
	}

	@Test
	void slaughterHouseBindsAndUnbinds() {
		UserDTO house = user(SLAUGHTER_HOUSE, PASS);
		UserDTO slaughter = user(SLAUGHTER, PASS);
		// A name built from nanoTime that no user has, so the bind is refused with code 12046.
		Map<String, Object> unknown = call(HttpMethod.POST, "/app/relation/bind/{name}", house, null, "nobody" + System.nanoTime());
		assertEquals("12046", unknown.get("code"));
		assertEquals(true, data(call(HttpMethod.POST, "/app/relation/bind/{name}", house, null, slaughter.getUserName())));

		// No user is passed to call here; the slaughter user is named by the token query
		// parameter, and state 0 selects the pending requests.
		List<Map<String, Object>> pending = data(call(HttpMethod.GET, "/app/relation/list?state=0&token={t}", null, null, token(slaughter)));
		assertEquals(1, pending.size());
		assertEquals(house.getUserName(), pending.get(0).get("slaughterHouseName"));
		assertEquals(slaughter.getUserName(), pending.get(0).get("buyerUserName"));
		Object relationId = pending.get(0).get("id");
		// The bind also filed an application of type 4 linked to the slaughterhouse, with the
		// bound slaughter user as applicant.
		assertEquals(slaughter.getId(), db().queryForObject("select apply_user_id from tb_application_info where link_id = ? and type = 4", Long.class, house.getId()));
		// the slaughterhouse's own settings apply only to a confirmed binding
		assertEquals("15007", call(HttpMethod.PUT, "/app/relation/auto/apply", slaughter, map("id", relationId, "ifAutoApply", 1)).get("code"));
		// a newer request to another slaughterhouse stays when the first relation ends
		UserDTO other = user(SLAUGHTER, PASS);
		assertEquals(true, data(call(HttpMethod.POST, "/app/relation/bind/{name}", house, null, other.getUserName())));
		// Moves the first request one minute back, so the second is clearly the newer one when the
		// first relation ends.
		db().update("update tb_application_info set created_time = created_time - interval 1 minute where link_id = ? and apply_user_id = ?", house.getId(), slaughter.getId());

		assertEquals(true, data(call(HttpMethod.POST, "/app/relation/unbind", house, map("relationId", relationId, "reason", "停业"))));
		// The unbind deletes the relation row, hands the type-4 application to the other user, and
		// leaves one log entry with the reason and the former buyer's name.
		assertEquals(0, db().queryForObject("select count(*) from tb_slaughter_buyer_relation where id = ?", Integer.class, relationId));
		assertEquals(other.getId(), db().queryForObject("select apply_user_id from tb_application_info where link_id = ? and type = 4", Long.class, house.getId()));
		List<Map<String, Object>> log = data(call(HttpMethod.GET, "/app/relation/log/list", house, null));
		assertEquals(1, log.size());
		assertEquals("停业", log.get(0).get("reason"));
		assertEquals(slaughter.getUserName(), log.get(0).get("buyerUserName"));
	}

	@Test
	void contractIsFiledConfirmedAndResubmitted() {
		UserDTO slaughter = user(SLAUGHTER, PASS);
		UserDTO farm = user(FARM, PASS);
		// token carries the buyer's id as a string, and the expiry is one day ahead (86,400,000
		// ms).
		Map<String, Object> contract = map("token", slaughter.getId().toString(), "buyerUserName", slaughter.getUserName(),
				"buyerUserAddress", "杭州", "buyerCreditCode", "91330100", "salerUserId", farm.getId(), "salerUserName", farm.getUserName(),
				"salerUserAddress", "郑州", "salerCreditCode", "91410100", "contractExpiryTime", System.currentTimeMillis() + 86400000L,
				"noEpidemicProofUrl", "https://images.example/proof.jpg", "contractEnclosureUrl", "https://images.example/c1.pdf");
		Map<String, Object> created = data(call(HttpMethod.POST, "/app/contract", slaughter, contract));
		String id = (String) created.get("contractID");

		List<Map<String, Object>> farmList = data(call(HttpMethod.GET, "/app/contract/list?token={t}", farm, null, farm.getId()));
		// The contract name joins the buyer and seller user names with & and a fixed suffix.
		assertEquals(slaughter.getUserName() + "&" + farm.getUserName() + "购销合同", farmList.get(0).get("contractName"));
		// The farm approves with approval type 1 and result 1, which moves the contract to state
		// 1.
		Map<String, Object> approval = map("token", farm.getId().toString(), "linkId", id, "approvalType", 1, "result", 1);
		assertEquals(true, data(call(HttpMethod.PUT, "/app/contract/approval", farm, approval)));
		assertEquals(1, db().queryForObject("select state from tb_contract where id = ?", Integer.class, id));
		// a second contract between the same parties while one is in effect is refused
		assertEquals("不可同时存在多条有效备案", call(HttpMethod.POST, "/app/contract", slaughter, contract).get("message"));
		// the farm is found by name, so a request without its id is refused alike
		contract.remove("salerUserId");
		assertEquals("不可同时存在多条有效备案", call(HttpMethod.POST, "/app/contract", slaughter, contract).get("message"));
		contract.put("salerUserId", farm.getId());

		// Resubmitting with the id and a new enclosure puts the contract back to state 0 and
		// stores the new URL, which the admin page then shows.
		contract.put("id", id);
		contract.put("contractEnclosureUrl", "https://images.example/c2.pdf");
		assertEquals(true, data(call(HttpMethod.PUT, "/app/contract/resubmit", slaughter, contract)));
		Map<String, Object> detail = data(call(HttpMethod.GET, "/app/contract/{token}/{id}", slaughter, null, slaughter.getId(), id));
		assertEquals(0, detail.get("state"));
		assertEquals("https://images.example/c2.pdf", detail.get("contractEnclosureUrl"));

		// The fresh buyer has exactly one contract, so the total is 1 despite the two refused
		// duplicates.
		Map<String, Object> page = data(call(HttpMethod.GET, "/app/admin/contract/page?buyerName={n}&current=1&size=10", slaughter, null, slaughter.getUserName()));
		assertEquals(1, page.get("total"));
		assertEquals("https://images.example/c2.pdf", records(page).get(0).get("contractEnclosureUrl"));
	}

	@Test
	void farmFilesEnteringZhejiangAndAdminReviewsAndExports() throws Exception {
		UserDTO farm = user(FARM, PASS);
		UserDTO slaughter = user(SLAUGHTER, PASS);
		Map<String, Object> filing = map("token", slaughter.getId().toString(), "appendix", "a.pdf", "evidence", "e.jpg", "expressNumber", "SF1001");
		// The token names the slaughter user, so the filing is refused with this message; the same
		// body carrying the farm's id is accepted.
		assertEquals("只有养殖场能创建入浙备案登记！", call(HttpMethod.POST, "/app/entering/zhejiang/filing", slaughter, filing).get("message"));
		filing.put("token", farm.getId().toString());
		// The Object cast makes the call pick String.valueOf(Object); without it, T could be
		// inferred as char[] and a numeric id would fail with ClassCastException.
		String id = String.valueOf((Object) data(call(HttpMethod.POST, "/app/entering/zhejiang/filing", farm, filing)));
		Map<String, Object> own = data(call(HttpMethod.GET, "/app/entering/zhejiang/filing?token={t}", farm, null, farm.getId()));
		assertEquals(0, own.get("status"));
		assertEquals(farm.getUserName(), own.get("userName"));

		Map<String, Object> page = data(call(HttpMethod.GET, "/app/admin/entering/zhejiang/filing/page?userName={n}&current=1&size=10", farm, null, farm.getUserName()));
		assertEquals(id, records(page).get(0).get("id"));
		// A PUT with no body on the admin path approves the filing and sets its status to 1.
		assertEquals(true, data(call(HttpMethod.PUT, "/app/admin/entering/zhejiang/filing/{id}", farm, null, id)));
		assertEquals(1, db().queryForObject("select status from tb_entering_zhejiang_filing where id = ?", Integer.class, id));

		// Reads the first sheet of the exported workbook into rows keyed by column index; only the
		// filing asked for by id appears, and its express number is among the cells.
		List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(download("/app/admin/entering/zhejiang/filing/export?ids={ids}", id)))
				.sheet().doReadSync();
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).containsValue("SF1001"));
	}

	@Test
	void feedbackIsSubmittedListedAndMarkedViewed() {
		UserDTO farm = user(FARM, PASS);
		// A 501-character content is refused with code 16001, and the short one after it is
		// accepted.
		assertEquals("16001", call(HttpMethod.POST, "/app/problem/insert", farm, map("content", "长".repeat(501))).get("code"));
		assertEquals(true, data(call(HttpMethod.POST, "/app/problem/insert", farm, map("content", "地图打不开"))));

		// The user's own page is read without data(), so its code is not asserted here.
		Map<String, Object> r = call(HttpMethod.GET, "/app/problem/page?userId={id}", farm, null, farm.getId());
		Map<String, Object> own = records((Map<String, Object>) r.get("data")).get(0);
		assertEquals("地图打不开", own.get("content"));
		Map<String, Object> page = data(call(HttpMethod.GET, "/app/admin/problem/page?userName={n}", farm, null, farm.getUserName()));
		assertEquals(own.get("id"), records(page).get(0).get("id"));
		assertEquals(farm.getUserName(), records(page).get(0).get("userName"));
		// A name that matches no user gives an empty page with total 0.
		assertEquals(0, ((Map<?, ?>) data(call(HttpMethod.GET, "/app/admin/problem/page?userName=nobody{n}", farm, null, System.nanoTime()))).get("total"));

		// Opening the item on the admin side marks it viewed with state 1, and the user's own
		// detail then shows that state.
		Map<String, Object> viewed = data(call(HttpMethod.PUT, "/app/admin/problem/info/{id}", farm, null, own.get("id")));
		assertEquals(1, viewed.get("state"));
		Map<String, Object> detail = (Map<String, Object>) call(HttpMethod.GET, "/app/problem/{id}", farm, null, own.get("id")).get("data");
		assertEquals(1, detail.get("state"));
	}

	@Test
	void adminReplyIsStored() {
		UserDTO farm = user(FARM, PASS);
		assertEquals(true, data(call(HttpMethod.POST, "/app/problem/insert", farm, map("content", "如何开票"))));
		// The fresh farm has exactly one feedback row, so queryForObject finds one id; it throws
		// if there are none or several.
		Long id = db().queryForObject("select id from tb_problem_back where user_id = ?", Long.class, farm.getId());
		assertEquals(true, data(call(HttpMethod.PUT, "/app/admin/problem/reply", farm, map("id", id, "replyContext", "请联系客服"))));
		// The reply sets reply_type to 1 and stores the text, and both are read back as one joined
		// string.
		assertEquals("1|请联系客服", db().queryForObject("select concat(reply_type, '|', reply_context) from tb_problem_back where id = ?", String.class, id));
	}

	@Test
	void pushClientIdIsRegisteredOncePerDevice() {
		UserDTO driver = user(3, PASS);
		Map<String, Object> body = map("token", driver.getId().toString(), "clientId", "cid-" + driver.getId());
		assertEquals(true, data(call(HttpMethod.POST, "/app/appUserId", driver, body)));
		// The second identical post still answers true but adds no row, so the list holds the
		// client id once.
		assertEquals(true, data(call(HttpMethod.POST, "/app/appUserId", driver, body)));
		assertEquals(List.of("cid-" + driver.getId()), db().queryForList("select client_id from tb_app_user_id where user_id = ?", String.class, driver.getId()));
	}

	@Test
	void appVersionsAreKeptAndTheLatestIsServed() {
		UserDTO admin = user(6, PASS);
		// A channel number tied to this run, so that latest returns this test's version; for
		// example, nanoTime ending in 123456 gives 123556.
		int channel = (int) (System.nanoTime() % 1_000_000) + 100;
		Map<String, Object> version = map("versionNumber", 10, "versionName", "1.0.0", "upgradeContext", "首版",
				"installationPackageUrl", "https://images.example/app.apk", "fileSize", 1024, "channelType", channel);
		// A body with no versionName is refused with this message.
		assertEquals("版本名称为空", call(HttpMethod.POST, "/app/admin/app/version", admin, map("versionNumber", 10)).get("message"));
		String id = String.valueOf((Object) data(call(HttpMethod.POST, "/app/admin/app/version", admin, version)));
		version.put("id", id);
		version.put("versionName", "1.0.1");
		assertEquals(true, data(call(HttpMethod.PUT, "/app/admin/app/version", admin, version)));
		// The latest-version lookup is made without a user and returns the updated name, so the
		// PUT changed the row itself and did not add a second one.
		assertEquals("1.0.1", ((Map<?, ?>) data(call(HttpMethod.GET, "/app/app/version/latest?channelType={c}", null, null, channel))).get("versionName"));
		assertEquals("1.0.1", ((Map<?, ?>) data(call(HttpMethod.GET, "/app/admin/app/version/{id}", admin, null, id))).get("versionName"));
		// Page size 1 returns one record whatever the total.
		assertEquals(1, records(data(call(HttpMethod.GET, "/app/admin/app/version/page?current=1&size=1", admin, null))).size());

		version.remove("id");
		version.put("channelType", channel + 1);
		version.put("versionName", "2.0.0");
		// The blade-system surface writes to the same table but answers with code 200 and a
		// success flag, so data() is not used on it; channel + 1 keeps its latest apart from the
		// one above.
		assertEquals(200, call(HttpMethod.POST, "/blade-system/version", null, version).get("code"));
		assertEquals("2.0.0", ((Map<?, ?>) call(HttpMethod.GET, "/blade-system/version/latest?channelType={c}", null, null, channel + 1).get("data")).get("versionName"));
		// a Blade list page of 2 records with the total count
		Map<String, Object> r = call(HttpMethod.GET, "/blade-system/version/page?current=1&size=2", null, null);
		Map<String, Object> page = (Map<String, Object>) r.get("data");
		assertEquals(true, r.get("success"));
		assertEquals(2, records(page).size());
		// The total matches every non-deleted version row, so it counts the rows of all runs, not
		// only this one.
		assertEquals(db().queryForObject("select count(*) from tb_app_version where is_deleted = 0", Integer.class), page.get("total"));
	}

	@Test
	void regionsAreFoundByIdNameAndParent() {
		// Ids run from 900000 upward in steps of 10, and the three rows take base, base + 1 and
		// base + 2; for example, a remainder of 1234 gives base 912340 and rows 912340 to 912342.
		long base = 900000 + System.nanoTime() % 90000 * 10;
		String name = "测" + base;
		// Deleting first lets a rerun that draws the same base insert without duplicate keys.
		db().update("delete from tb_city where id in (?, ?, ?)", base, base + 1, base + 2);
		// One level-1 row with two level-2 children whose fid is base; the match by name at level
		// 2 is expected to return the child with orderid 1.
		db().update("insert into tb_city (id, level, fid, orderid, name) values (?, 1, 0, 1, ?), (?, 2, ?, 1, ?), (?, 2, ?, 2, ?)",
				base, name + "省", base + 1, base, name + "市", base + 2, base, name + "市郊");
		assertEquals(name + "省", ((Map<?, ?>) data(call(HttpMethod.GET, "/app/region/{id}", null, null, base))).get("name"));
		Map<String, Object> city = data(call(HttpMethod.GET, "/app/region/match?name={n}&level=2", null, null, name));
		assertEquals(name + "市", city.get("name"));
		List<Map<String, Object>> children = data(call(HttpMethod.GET, "/app/region?fid={f}", null, null, base));
		assertEquals(2, children.size());
	}

	@Test
	void verifyStationsComeInTheOrderOfTheUsersUse() {
		UserDTO slaughter = user(SLAUGHTER, PASS);
		// Three consecutive nanoTime values give station ids that no other run is likely to share.
		long a = System.nanoTime(), b = a + 1, c = a + 2;
		db().update("insert into tb_verify_station (id, name, address) values (?, 'A站', '甲'), (?, 'B站', '乙'), (?, 'C站', '丙')", a, b, c);
		// The per-user use counter key is the user id followed directly by the station id; for
		// example, user 42 and station 7 give key 427. B is counted twice, C once and A never.
		bladeRedis.incr(slaughter.getId() + "" + b);
		bladeRedis.incr(slaughter.getId() + "" + b);
		bladeRedis.incr(slaughter.getId() + "" + c);
		List<Map<String, Object>> stations = data(call(HttpMethod.GET, "/app/verify/list?token={t}", slaughter, null, token(slaughter)));
		// Stations come ordered by that count: B first with sort 2, then C, while A is still
		// listed with sort 0.
		assertEquals("B站", stations.get(0).get("name"));
		assertEquals(2, stations.get(0).get("sort"));
		assertEquals("C站", stations.get(1).get("name"));
		assertTrue(stations.stream().anyMatch(s -> "A站".equals(s.get("name")) && Integer.valueOf(0).equals(s.get("sort"))));
	}

	@Test
	void sliderCaptchaIsGotCheckedAndVerified() throws Exception {
		// Without captchaType, the get is refused with code 11101.
		assertEquals("11101", call(HttpMethod.GET, "/app/captcha/get", null, null).get("code"));
		Map<String, Object> got = data(call(HttpMethod.GET, "/app/captcha/get?captchaType=blockPuzzle", null, null));
		Map<?, ?> repData = (Map<?, ?>) got.get("repData");
		String token = (String) repData.get("token");
		// the client slides the piece to where the server put it: the point the captcha keeps for the token
		String point = CaptchaServiceFactory.getCache("local").get("RUNNING:CAPTCHA:" + token);
		String key = (String) repData.get("secretKey");
		JSONObject xy = JSON.parseObject(point);
		xy.remove("secretKey");
		// The point without its secretKey is AES-encrypted with the key returned to the client, as
		// a client would send it.
		String pointJson = AESUtil.aesEncrypt(xy.toJSONString(), key);

		Map<String, Object> checked = data(call(HttpMethod.POST, "/app/inner/captcha/check", null,
				map("captchaType", "blockPuzzle", "token", token, "pointJson", pointJson)));
		assertEquals("0000", checked.get("repCode"));
		Map<String, Object> verified = data(call(HttpMethod.POST, "/app/inner/captcha/verify", null,
				map("captchaType", "blockPuzzle", "captchaVerification", AESUtil.aesEncrypt(token + "---" + xy.toJSONString(), key))));
		assertEquals("0000", verified.get("repCode"));
		// Check followed by verify removes the token's cache entry, so the same captcha cannot be
		// verified again.
		assertNull(CaptchaServiceFactory.getCache("local").get("RUNNING:CAPTCHA:" + token));
	}

	/**
	 * Report statistics are fetched without a user; path carries its own query, filled from
	 * uriVariables.
	 */
	private <T> T stat(String path, Object... uriVariables) {
		return data(call(HttpMethod.GET, "/app/report/stat/" + path, null, null, uriVariables));
	}

	/**
	 * Asserts that the list has exactly one row and returns it, printing the list on failure.
	 */
	private static Map<String, Object> first(List<Map<String, Object>> list) {
		assertEquals(1, list.size(), () -> String.valueOf(list));
		return list.get(0);
	}

	@Test
	void dataScreenCountsThePeriodsWaybills() {
		JdbcTemplate db = db();
		// Clears the rows a previous run tagged J29: stage rows first, because they are found
		// through the transports, then transports, then waybills. The counts below then see only
		// this run's rows for the 2001 dates.
		db.update("delete from tb_transport_stage_info where transport_id in (select id from tb_transport where code = 'J29')");
		db.update("delete from tb_transport where code = 'J29'");
		db.update("delete from tb_waybill where bill_name = 'J29'");
		UserDTO farm = user(FARM, PASS), slaughter = user(SLAUGHTER, PASS), agent = user(4, PASS), driver = user(3, PASS);
		// The seller is in one province and the buyer in another, so every waybill crosses
		// provinces; the top figures expect all quantity out of area and none within.
		db.update("update tb_user set prov_id = 41, prov_name = '河南省' where id = ?", farm.getId());
		db.update("update tb_user set prov_id = 33, prov_name = '浙江省' where id = ?", slaughter.getId());
		long id = System.nanoTime(), verify = id + 10;
		// this month: on the road, done, in preparation; the same month a year before (同比) and the month before (环比)
		Object[][] waybills = {{"W1", 2, 10, "2001-03-10"}, {"W2", 3, 20, "2001-03-11"}, {"W3", 0, 5, "2001-03-12"},
				{"Y", 3, 15, "2000-03-10"}, {"M", 3, 60, "2001-02-10"}};
		// Each row gives bill code, state, planned number and creation date, and all five share
		// the same parties and verify station V.
		for (int i = 0; i < waybills.length; i++) {
			db.update("insert into tb_waybill (id, bill_name, bill_code, state, plan_num, saler_user_id, saler_user_name, buyer_user_id, buyer_user_name,"
					+ " agent_user_id, agent_name, verify_id, verify_name, created_time) values (?, 'J29', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'V站', ?)",
					id + i, waybills[i][0], waybills[i][1], waybills[i][2], farm.getId(), farm.getUserName(), slaughter.getId(),
					slaughter.getUserName(), agent.getId(), agent.getUserName(), verify, waybills[i][3]);
		}
		// One transport for W2 (waybill id + 1) by the driver, with a single stage row; the exp
		// and violation reports find W2 through it.
		db.update("insert into tb_transport (id, code, waybill_id, buyer_user_id, buyer_user_name, driver_user_id, driver_user_name, exp_type, created_time)"
				+ " values (?, 'J29', ?, ?, ?, ?, ?, 1, '2001-03-11')", id + 5, id + 1, slaughter.getId(), slaughter.getUserName(), driver.getId(), driver.getUserName());
		db.update("insert into tb_transport_stage_info (id, transport_id, stage, exp_type, created_time) values (?, ?, 3, 1, '2001-03-11')", id + 6, id + 5);

		String march = "?startTime={s}&endTime={e}";
		Object[] period = {"2001-03-01", "2001-03-31"};
		Map<String, Object> top = stat("heat/top" + march, period);
		// 30 is 10 + 20 from W1 and W2; the preparing W3 adds nothing.
		assertEquals(30, top.get("outOfAreaQuantity"));
		assertEquals(0, top.get("withinAreaQuantity"));
		assertEquals(30, first(stat("heat/mid" + march, period)).get("quantity"));
		// One waybill per state in March: W3 preparing, W1 on the road and W2 done; Y and M fall
		// outside the period.
		assertEquals(Map.of("prepQuantity", 1, "wayQuantity", 1, "finishQuantity", 1), stat("heat/foot" + march, period));
		assertEquals("W3", first(stat("heat/foot/prep" + march, period)).get("billCode"));
		assertEquals("W1", first(stat("heat/foot/way" + march, period)).get("billCode"));
		assertEquals("W2", first(stat("heat/foot/finish" + march, period)).get("billCode"));
		assertEquals(30, first(stat("saler" + march, period)).get("quantity"));
		Map<String, Object> byAgent = first(stat("agent" + march, period));
		// 30 units from one buyer and one seller handled by the single agent.
		assertEquals(List.of(30, 1, 1), List.of(byAgent.get("quantity"), byAgent.get("buyerQuantity"), byAgent.get("salerQuantity")));
		Map<String, Object> byBuyer = first(stat("buyer" + march, period));
		// Year on year compares 30 with Y's 15, giving +100 percent; month on month compares 30
		// with M's 60, giving -50 percent.
		assertEquals(List.of(30, 100, -50), List.of(byBuyer.get("quantity"), byBuyer.get("yoy"), byBuyer.get("mom")));
		assertEquals("W2", first(stat("exp" + march, period)).get("billCode"));
		assertEquals(1, first(stat("violation" + march, period)).get("violations"));
		// 2 counts W1 and W2 at station V; W3 is left out.
		assertEquals(2, first(stat("verify" + march, period)).get("orderNum"));

		// no period: all time; half a period is refused
		Map<String, Object> allTime = stat("heat/foot");
		// Without a period, the rows of earlier runs and other tests are included, so only lower
		// bounds are checked: W3 preparing, and W2, Y and M done.
		assertTrue((Integer) allTime.get("prepQuantity") >= 1 && (Integer) allTime.get("finishQuantity") >= 3, allTime::toString);
		assertEquals("0", call(HttpMethod.GET, "/app/report/stat/buyer", null, null).get("code"));
		// A start without an end is refused with code 14001, while no period at all is accepted.
		assertEquals("14001", call(HttpMethod.GET, "/app/report/stat/saler?startTime=2001-03-01", null, null).get("code"));
	}

	@Test
	void bladeCrudSurfacesKeepTheirRows() {
		// Each surface path paired with a text field that is used to find its row again.
		Map<String, String> surfaces = Map.of("/app/apilog", "url", "/app/paymentaccount", "accountName",
				"/app/paymentaccountapplyment", "accountName", "/app/paymentorderrecord", "payOrderCode");
		surfaces.forEach((path, field) -> {
			// A value unique to this surface and run, so a list filtered by that field returns
			// only the row just saved.
			String value = "v" + System.nanoTime();
			assertEquals(true, call(HttpMethod.POST, path + "/save", null, map(field, value)).get("success"), path);
			Object id = records((Map<String, Object>) call(HttpMethod.GET, path + "/list?" + field + "={v}", null, null, value).get("data")).get(0).get("id");
			assertEquals(true, call(HttpMethod.POST, path + "/update", null, map("id", id, field, value + "u")).get("success"));
			assertEquals(value + "u", ((Map<?, ?>) call(HttpMethod.GET, path + "/detail?id={id}", null, null, id).get("data")).get(field));
			// submit without an id saves a second row, which makes the page total at least 2.
			assertEquals(true, call(HttpMethod.POST, path + "/submit", null, map(field, value + "s")).get("success"));
			Map<String, Object> page = (Map<String, Object>) call(HttpMethod.GET, path + "/page?current=1&size=1", null, null).get("data");
			assertEquals(1, records(page).size());
			assertTrue((Integer) page.get("total") >= 2);
			assertEquals(true, call(HttpMethod.POST, path + "/remove?ids={ids}", null, null, id).get("success"));
			// After remove, detail answers with null data.
			assertNull(call(HttpMethod.GET, path + "/detail?id={id}", null, null, id).get("data"), path);
		});
	}

	@Test
	void adminReviewsRegistrationsAndSwitchesUsers() {
		UserDTO admin = user(6, PASS);
		// State 0 gives a user not yet enabled; its type-6 application row is inserted by hand
		// below.
		UserDTO farm = user(FARM, 0);
		db().update("insert into tb_application_info (id, link_id, link_table, type, state, submit_user_id) values (?, ?, 'tb_user', 6, 0, ?)",
				System.nanoTime(), farm.getId(), farm.getId());
		String byFarm = "?phone={p}&userName={n}&current=1&size=10";
		Map<String, Object> registered = data(call(HttpMethod.GET, "/app/admin/register/page" + byFarm, admin, null, farm.getPhone(), farm.getUserName()));
		// The register page lists the user by id in string form.
		assertEquals(farm.getId().toString(), records(registered).get(0).get("id"));

		Map<String, Object> reject = map("linkId", farm.getId(), "approvalType", 6, "result", 0, "message", "资料不全");
		// Rejecting with result 0 moves the application to state 2, and the same rejection sent
		// again is refused with code 12062.
		assertEquals(true, data(call(HttpMethod.PUT, "/app/admin/register/approval", admin, reject)));
		assertEquals(2, db().queryForObject("select state from tb_application_info where link_id = ? and type = 6", Integer.class, farm.getId()));
		assertEquals("12062", call(HttpMethod.PUT, "/app/admin/register/approval", admin, reject).get("code"));

		// users not yet enabled are listed only when asked for by state
		assertEquals(0, ((Map<?, ?>) data(call(HttpMethod.GET, "/app/admin/user/page" + byFarm, admin, null, farm.getPhone(), farm.getUserName()))).get("total"));
		assertEquals(1, ((Map<?, ?>) data(call(HttpMethod.GET, "/app/admin/user/page" + byFarm + "&state=0", admin, null, farm.getPhone(), farm.getUserName()))).get("total"));
		// State 5 is refused with code 10003, while 1 enables the user.
		assertEquals("10003", call(HttpMethod.PUT, "/app/admin/user/state", admin, map("id", farm.getId(), "state", 5)).get("code"));
		assertEquals(true, data(call(HttpMethod.PUT, "/app/admin/user/state", admin, map("id", farm.getId(), "state", 1))));
		assertEquals(1, ((Map<?, ?>) data(call(HttpMethod.GET, "/app/admin/user/{id}", admin, null, farm.getId()))).get("state"));
	}

	@Test
	void deskCreatesListsReviewsAndExportsPlatformUsers() {
		// An 11-digit phone starting with 1; for example, a remainder of 42 gives 10000000042.
		String phone = "1" + String.format("%010d", System.nanoTime() % 10_000_000_000L);
		Map<String, Object> user = map("userName", "平台" + phone, "phone", phone, "type", SLAUGHTER, "state", 0);
		assertEquals(200, call(HttpMethod.POST, "/blade-desk/platformuser/submit", null, user).get("code"));
		// A second submit with the same phone leaves the count at one blade_user row.
		call(HttpMethod.POST, "/blade-desk/platformuser/submit", null, user);
		assertEquals(1, db().queryForObject("select count(*) from blade_user where phone = ?", Integer.class, phone));

		Map<String, Object> listed = records((Map<String, Object>) call(HttpMethod.GET, "/blade-desk/platformuser/list?phone={p}", null, null, phone).get("data")).get(0);
		Object id = listed.get("id");
		// Submitting also filed a type-6 application linked to the new user's id.
		assertEquals(6, db().queryForObject("select type from tb_application_info where link_id = ?", Integer.class, id));
		assertEquals(200, call(HttpMethod.POST, "/blade-desk/platformuser/approval", null, map("linkId", id, "approvalType", 6, "result", 1)).get("code"));
		assertEquals(200, call(HttpMethod.POST, "/blade-desk/platformuser/update", null, map("id", id, "businessLinkMan", "王")).get("code"));
		Map<?, ?> detail = (Map<?, ?>) call(HttpMethod.GET, "/blade-desk/platformuser/detail?id={id}", null, null, id).get("data");
		assertEquals(List.of(1, "王"), List.of(detail.get("state"), detail.get("businessLinkMan")));
		// resubmitting the user with its own phone unchanged updates it
		assertEquals(200, call(HttpMethod.POST, "/blade-desk/platformuser/submit", null, map("id", id, "userName", "平台" + phone, "phone", phone)).get("code"));
		assertEquals(1, records((Map<String, Object>) call(HttpMethod.GET, "/blade-desk/platformuser/page?current=1&size=1", null, null).get("data")).size());

		List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(download("/blade-desk/platformuser/exportPlatformUser?phone={p}", phone)))
				.sheet().doReadSync();
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).containsValue("平台" + phone));
		assertEquals(200, call(HttpMethod.POST, "/blade-desk/platformuser/remove?ids={ids}", null, null, id).get("code"));
		// remove deletes the tb_user row with the listed id.
		assertEquals(0, db().queryForObject("select count(*) from tb_user where id = ?", Integer.class, id));
	}
}
