/*
 * Starts the whole bdcdj program once for the class. It empties every base table of the test
 * schema except oa2_sysdic, and starts the stub hosts on the port taken from
 * bdcdj.sdt-content-url. Each test inserts its own rows under keys named after its job, e.g. J1 or
 * j13, and calls one endpoint through post, raw or co. It then reads the database with one, or the
 * outside calls with last. Tables are emptied only before all tests, so tests keep apart by their
 * own keys and by filters such as a user id or a slid in each query.
 */
package org.talvefen.bdcdj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.crypto.SecureUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kanq.qd.use.dao.ICoreDao;
import com.kanq.tool.api.ApiResultCode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.talvefen.bdcdj.config.Dxconfig;
import org.talvefen.bdcdj.config.xstream.BdcConfig;
import org.talvefen.bdcdj.modules.extend.service.SoWindowService;
import org.talvefen.bdcdj.modules.extend.service.XajfService;
import org.talvefen.core.launch.BladeApplication;
import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.stubs.bdcdj.BdcdjHosts;
import org.talvefen.stubs.bdcdj.FlowEngine;
import org.talvefen.stubs.bdcdj.FlowEngine.Step;
import org.talvefen.stubs.bdcdj.Sms;

/**
 * The bdcdj program, started once as its main method starts it (on MariaDB database bdcdj_test, emptied first, and
 * Redis). Each test puts the rows of one job in the database, calls the job over HTTP as
 * the work-flow engine or the mobile app does, and checks the answer and the database. The outside hosts
 * (stubs/bdcdj-hosts) answer on the port that the settings name.
 */
class BdcdjApplicationTest {

	/**
	 * Shared by all tests: the running program, its JdbcTemplate, the base URL with the bound port
	 * and the stub hosts. start sets them, and stop releases them.
	 */
	static ConfigurableApplicationContext context;
	static JdbcTemplate db;
	static String base;
	static final ObjectMapper JSON = new ObjectMapper();
	static BdcdjHosts hosts;

	@BeforeAll
	static void start() throws Exception {
		// server.port=0 asks for a free port, and the datasource URL replaces the configured one
		// so that bdcdj_test is created when it is absent.
		context = BladeApplication.run("bdcdj", BdcdjApplication.class, "--server.port=0",
			"--spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/bdcdj_test?createDatabaseIfNotExist=true");
		db = context.getBean(JdbcTemplate.class);
		// Every base table of the current schema except oa2_sysdic is truncated, so oa2_sysdic
		// keeps its rows across runs while all others start empty.
		db.queryForList("select table_name from information_schema.tables where table_schema = database()"
			+ " and table_type = 'BASE TABLE' and table_name <> 'oa2_sysdic'", String.class)
			.forEach(table -> db.execute("truncate table " + table));
		// local.server.port holds the port the server actually bound, since 0 was requested.
		base = "http://127.0.0.1:" + context.getEnvironment().getProperty("local.server.port");
		// The stubs listen on the port of the configured content URL, so the program's outside
		// calls reach them without changing its settings.
		hosts = BdcdjHosts.start(URI.create(context.getEnvironment().getProperty("bdcdj.sdt-content-url")).getPort());
	}

	@AfterAll
	static void stop() {
		hosts.close();
		context.close();
	}

	static JsonNode post(String path, Object body) throws Exception {
		String text = raw(path, body);
		// An empty body is read as JSON null, so callers get a NullNode instead of a parse error.
		return JSON.readTree(text.isEmpty() ? "null" : text);
	}

	static String raw(String path, Object body) throws Exception {
		// A new HttpClient serves each request. The body is always the JSON of the given object,
		// so Map.of() posts {}.
		HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + path))
			.header("Content-Type", "application/json")
			.POST(HttpRequest.BodyPublishers.ofString(JSON.writeValueAsString(body))).build(),
			HttpResponse.BodyHandlers.ofString());
		// Any status but 200 fails the test with the answer body as its message, so raw returns
		// only successful bodies.
		assertEquals(200, response.statusCode(), response.body());
		return response.body();
	}

	/** The last request that the outside hosts received on the path. */
	static BdcdjHosts.Call last(String path) {
		List<BdcdjHosts.Call> calls = hosts.calls(path);
		return calls.get(calls.size() - 1);
	}

	static String er(JsonNode r) {
		// Joins the er number and msg of a co answer, e.g. "0:" for success with an empty message.
		return r.get("er").asInt() + ":" + r.get("msg").asText();
	}

	/** A hook of the work-flow engine: {"args":[...]}. */
	static JsonNode co(String path, Object... args) throws Exception {
		// The varargs become the JSON array args: co("check/checkCf", "J6P") posts
		// {"args":["J6P"]} to /co/check/checkCf.
		return post("/co/" + path, Map.of("args", args));
	}

	static void sql(String... statements) {
		// All statements run as one JDBC batch.
		db.batchUpdate(statements);
	}

	static String one(String query) {
		// queryForObject needs exactly one row, so each query passed here is written to return a
		// single value.
		return db.queryForObject(query, String.class);
	}

	@Test
	void startsAndRefusesQueryWithoutFields() throws Exception {
		// PONG from Redis and a coreDao bean show that the store connection and the DAO wiring
		// came up with the context.
		assertEquals("PONG", context.getBean(RedisConnectionFactory.class).getConnection().ping());
		assertTrue(context.getBean("coreDao") instanceof ICoreDao);
		// An empty fields list is refused with the NUll_ERROR code and success false.
		JsonNode r = post("/bdc/cx/zrzcx", Map.of("fields", "", "where", "1=1"));
		assertEquals(ApiResultCode.NUll_ERROR.getCode(), r.get("code").asInt(), r.toString());
		assertFalse(r.get("success").asBoolean());
	}

	@Test
	void sendHookRefreshesCurrentStepAndLogsTheSend() throws Exception {
		// One sender and two receivers, a task on state j1st whose role lists both receivers, and
		// two fg_log send rows for the step.
		sql("insert into us_user (us_ident, us_name) values ('j1s', '张发送'), ('j1a', '李接收'), ('j1b', '王接收')",
			"insert into st_state (st_ident, st_name) values ('j1st', '初审')",
			"insert into bdc_rec (slid, lcmc) values ('J1', '房屋转移登记')",
			"insert into ft_task (ft_ident, ft_inst, ft_lstate, ft_role, ft_stime) values ('j1t', 'J1', 'j1st', 'j1a,j1b', now())",
			"insert into fg_log (fg_inst, fg_name, fg_suser, fg_ruser, fg_stime) values"
				+ " ('J1', '受理', 'j1s', 'j1a', '2024-05-01 10:00:00'), ('J1', '受理', 'j1s', 'j1b', '2024-05-01 10:00:00')");
		// The form id carries the case and the task, J1 and j1t, separated by a comma.
		assertEquals(0, co("flowDestory/sendCommitDestory", "<form id=\"J1,j1t\" msg=\"\"/>").get("er").asInt());
		// The case row gets the current step name and the receivers' names joined by a comma.
		assertEquals("初审|李接收,王接收", one("select concat(dqhj, '|', curstate_user) from bdc_rec where slid = 'J1'"));
		// The log text names the step, its send time taken from fg_log and both receivers, marked
		// as several people.
		assertEquals("j1s|发送|业务发送-受理号：J1，业务名称：房屋转移登记的业务，其业务步骤【受理】已于2024-05-01 10:00:00发送！"
			+ "执行人：张发送，接收人：(多人)李接收,王接收。",
			one("select concat(userid, '|', opratetype, '|', oprateinfo) from oa2_log where userid = 'j1s'"));
	}

	@Test
	void sendDialogPutsOnlineUsersFirstAndForwardKeepsTheCountysUsers() throws Exception {
		// The login key whose value is j2on is what makes that user count as online in the dialog
		// below.
		context.getBean(BladeRedis.class).setEx("login:j2test_ID", "j2on", 60L);
		// The role lists j2off before j2on; the answer must put the online user first and prefix
		// its text.
		Map<String, Object> role = Map.of("children", new Object[] {Map.of("id", "j2off-1", "text", "甲"), Map.of("id", "j2on-1", "text", "乙")});
		// The dialog parameter is the sixth argument, under PARAMETER.tach, and the users are read
		// back at the same path.
		JsonNode users = co("flowDestory/flowSendDestory", "J2,t", "", "", "", "",
			Map.of("PARAMETER", Map.of("tach", new Object[] {Map.of("children", new Object[] {role})}))).at("/tach/0/children/0/children");
		assertEquals("【在线】乙|甲", users.get(0).get("text").asText() + "|" + users.get(1).get("text").asText());

		// For forwarding, only users whose qxdm equals the case's q2 remain, so j2b with q9 is
		// dropped.
		sql("insert into bdc_rec (slid, qxdm) values ('J2', 'q2')",
			"insert into us_user (us_ident, us_qxdm) values ('j2a', 'q2'), ('j2b', 'q9')");
		Map<String, Object> tree = Map.of("children", new Object[] {Map.of("children", new Object[] {Map.of("id", "j2a-1"), Map.of("id", "j2b-1")})});
		users = co("flowDestory/tachSendDestory", "J2,t", "", "", "", "", Map.of("PARAMETER", tree)).at("/children/0/children");
		assertEquals(1, users.size());
		assertEquals("j2a-1", users.get(0).get("id").asText());
	}

	@Test
	void saveEventMarksSupervisionPassedAndCodesTheBooks() throws Exception {
		// One unit linked to the case, two supervision rows both with jgjg 1, and a registration
		// row on the case whose counters the event fills.
		sql("insert into bdc_rec (slid, djlx, jgzt) values ('J3', '150110', '1')",
			"insert into ft_task (ft_ident, ft_inst, ft_lstate) values ('j3t', 'J3', '1006')",
			"insert into bdc_dy (bdcdyh, sfzdqy) values ('J3D', '1')", "insert into bdc_rec_dy (slid, bdcdyh) values ('J3', 'J3D')",
			"insert into bdc_jgxx (slid, jgjg) values ('J3', '1'), ('J3', '1')",
			"insert into bdc_regn_dy (oid, slid, djbzt) values ('j3o', 'J3', '1')");
		co("flowDestory/flowSaveEvevtDestory", "J3,t");
		// The case's jgzt goes from 1 to 0 after the save event.
		assertEquals("0", one("select jgzt from bdc_rec where slid = 'J3'"));
		// jgsj and jgtj of the book row are set to 3 and 6.
		assertEquals("3/6", one("select concat(jgsj, '/', jgtj) from bdc_regn_dy where oid = 'j3o'"));
	}

	@Test
	void bookEditIsLoggedWithTheChangedFields() throws Exception {
		// The _ls copy and the current row differ only in zl, so only that field appears in the
		// log.
		sql("insert into bdc_regn_fwsyq_ls (oid, djkid, qlr, zl, xgsj) values ('j4o', 'j4k', '张三', '老地址', '2024-01-01 00:00:00')",
			"insert into bdc_regn_fwsyq (oid, djkid, qlr, zl, xgsj) values ('j4o', 'j4k', '张三', '新地址', now())");
		assertEquals(0, co("flowDestory/saveDjbxxToLog", "J4", "j4k", "j4o", "fw", "cq", "u4").get("er").asInt());
		// The log row stores djkid, oid, the changed table, the user and each changed field with
		// its old and new value, ended by <br>.
		assertEquals("j4k|j4o|bdc_regn_fwsyq|u4|zl:老地址,修改为:新地址;<br>",
			one("select concat_ws('|', djkid, oid, czb, xgr, xsj) from bdc_djbxg_log where slid = 'J4'"));
	}

	@Test
	void auditMarksAttachmentsFoundAndLost() throws Exception {
		Path file = Files.createTempFile("j5", ".pdf");
		// One path exists and the other does not; after the audit, sfcz reads 1 and 0 in affix_id
		// order.
		sql("insert into bdc_affix_losetemp (affix_id, path) values ('j5a', '" + file + "'), ('j5b', '/no/such/j5.pdf')");
		// findAffix takes no args, so an empty object is posted.
		post("/co/flowDestory/findAffix", Map.of());
		assertEquals("1,0", one("select group_concat(sfcz order by affix_id) from bdc_affix_losetemp where affix_id like 'j5%'"));
		Files.delete(file);
	}

	@Test
	void registrationCheckPassesAsksOnMortgageAndBlocksOnSeizure() throws Exception {
		// Three cases: J6P with nothing on its unit, J6W with a mortgage row on its unit, and J6B
		// with a seizure row whose djlx is listed in bdc_dbjy.
		sql("insert into bdc_rec (slid, djdl, djlx, lcmc) values ('J6P', '12', '120101', '转移'), ('J6W', '12', '120101', '转移'),"
				+ " ('J6B', '13', '130300', '变更')",
			"insert into bdc_dy (bdcdyh, dylx) values ('J6PD', 'fw'), ('J6WD', 'fw'), ('J6BD', 'fw')",
			"insert into bdc_rec_dy (slid, bdcdyh) values ('J6P', 'J6PD'), ('J6W', 'J6WD'), ('J6B', 'J6BD')",
			"insert into bdc_regn_dy (oid, bdcdyh, djbzt) values ('j6dy', 'J6WD', '1')",
			"insert into bdc_regn_cf (oid, bdcdyh, djbzt, cflx) values ('j6cf', 'J6BD', '1', '1')",
			"insert into bdc_dbjy (djlx, jylx) values ('130300', 'FW_CF_WARN')");
		// er 0 passes, er 2 asks the user to confirm, and er 1 blocks, each with its message.
		JsonNode pass = co("check/checkCf", "J6P");
		assertEquals("0:", pass.get("er").asInt() + ":" + pass.get("msg").asText());
		JsonNode ask = co("check/checkCf", "J6W");
		assertEquals("2:该业务存在抵押、是否要继续生成不动产权证号?", ask.get("er").asInt() + ":" + ask.get("msg").asText());
		JsonNode block = co("check/checkCf", "J6B");
		assertEquals("1:当前流程关联的不动产单元存在查封不允许生成不动产权证号!", block.get("er").asInt() + ":" + block.get("msg").asText());
	}

	@Test
	void registeredContractsAreMarkedUsed() throws Exception {
		// J7 links two units whose contract numbers sit one in spf_ht and one in clf_ht;
		// returnHtsyzt must mark both used.
		sql("insert into bdc_rec_dy (slid, bdcdyh, htbh) values ('J7', 'J7D1', 'HT7A'), ('J7', 'J7D2', 'HT7B')",
			"insert into spf_ht values ('HT7A', '1', '0')", "insert into clf_ht values ('HT7B', '1', '0')");
		assertEquals(0, co("check/returnHtsyzt", "J7").get("er").asInt());
		assertEquals("1,1", one("select concat(s.syzt, ',', c.syzt) from spf_ht s, clf_ht c where s.htbh = 'HT7A' and c.htbh = 'HT7B'"));
	}

	@Test
	void reviewedCaseIsNotSentAgain() throws Exception {
		// A bdc_zdsh row with a review time means J8 was reviewed, so aotuSend answers 0 with an
		// empty message.
		sql("insert into bdc_zdsh (slid, shsj) values ('J8', now())");
		JsonNode r = co("check/aotuSend", "J8");
		assertEquals("0:", r.get("er").asInt() + ":" + r.get("msg").asText());
	}

	@Test
	void autoReviewIsTriggeredOnceForACaseNotYetReviewed() throws Exception {
		// J8N has no review row. The first call posts {"slid":"J8N"} to the autosend stub and
		// answers 0; the second answers 1, since the case was already submitted.
		assertEquals("0:", er(co("check/aotuSend", "J8N")));
		assertEquals("{\"slid\":\"J8N\"}", last("/autosend").body());
		assertEquals("1:受理号J8N已提交自动审核", er(co("check/aotuSend", "J8N")));
	}

	@Test
	void smsIsSavedOnceForTheRightHolder() throws Exception {
		// The template placeholders in braces are filled from the case, from bdc_dxdj and from the
		// holder; only the holder's number ends up in bdc_dx.
		sql("insert into bdc_rec (slid, djlx, qxdm, qlr, zl, regstat) values ('J9', '150110', 'q9', '张三', '幸福路1号', 0)",
			"insert into bdc_dx_templet values ('j9t', '尊敬的{接收人}：您的{登记类型}业务（受理号{受理号}，坐落{坐落}）已受理。')",
			"insert into bdc_dxdj (djlx, djlxname, templetid, fsdx, sendmoment) values ('150110', '房屋抵押登记', 'j9t', '1', '1')",
			"insert into bdc_qlr (slid, qlrlb, qlrmc, dh) values ('J9', '1', '张三', '13800000001'), ('J9', '3', '李代理', '13800000002')");
		assertEquals("短信保存成功", post("/co/sendMessage/savemessagewh?slid=J9", Map.of()).get("data").asText());
		// A second save must not add a row; one would throw if bdc_dx held two rows for J9.
		post("/co/sendMessage/savemessagewh?slid=J9", Map.of());
		assertEquals("13800000001|张三|150110|1|尊敬的张三：您的房屋抵押登记业务（受理号J9，坐落幸福路1号）已受理。",
			one("select concat_ws('|', desphone, xm, djlx, fsdx, msg) from bdc_dx where slid = 'J9'"));
	}

	@Test
	void smsGoesToTheWebserviceWithTheDecryptedNumberAndToTheQxtGateway() throws Exception {
		// The qlrlb 1 phone is stored encrypted with Sms.encrypt, and the webservice call must
		// carry it decrypted.
		sql("insert into bdc_rec (slid, djlx, regstat) values ('J9W', '150119', 0)",
			"insert into bdc_dx_templet values ('j9w', '{接收人}您好，业务{受理号}已受理。')",
			"insert into bdc_dxdj (djlx, djlxname, templetid, fsdx, sendmoment) values ('150119', '抵押登记', 'j9w', '1', '1')",
			"insert into bdc_qlr (slid, qlrlb, qlrmc, dh) values ('J9W', '1', '某银行', '" + Sms.encrypt("13800000009") + "'),"
				+ " ('J9W', '2', '赵六', '13800000019')");
		Dxconfig dx = context.getBean(BdcConfig.class).getDxconfig();
		// jkFlag is on for this call only and is reset in finally, because the Dxconfig bean is
		// shared with the other tests.
		dx.setJkFlag(true);
		try {
			assertEquals("0:", er(co("sendMessage/kqsavemessage", "J9W")));
		} finally {
			dx.setJkFlag(false);
		}
		Map<String, String> ws = last("/sms/ws").params();
		// arg1 is the case, arg2 the filled template and arg3 the plain number.
		assertEquals("J9W|某银行您好，业务J9W已受理。|13800000009", ws.get("arg1") + "|" + ws.get("arg2") + "|" + ws.get("arg3"));
		// With jkFlag on, kqsavemessage sends through the webservice and saves nothing in bdc_dx.
		assertEquals("0", one("select count(*) from bdc_dx where slid = 'J9W'"));
		// sendmessageQXT texts the qlrlb 2 party's number with a closing message naming the qlrlb
		// 1 party, and writes one success row for J9W in oa2_log.
		assertEquals("0:", er(co("sendMessage/sendmessageQXT", "J9W")));
		Map<String, String> qxt = last("/qxt/send").params();
		assertEquals("13800000019|尊敬的赵六：您在某银行办理的抵押业务（业务号J9W）已办结。", qxt.get("p") + "|" + qxt.get("i"));
		assertEquals("1", one("select count(*) from oa2_log where oprateinfo like '%J9W%提交成功%'"));
	}

	@Test
	void smsGoesOnceToEachRecipientAndStoresTheTargetThatChoseIt() throws Exception {
		sql("insert into bdc_rec (slid, djlx, regstat) values ('J9M', '150120', 0)",
			"insert into bdc_dx_templet values ('j9m', '{接收人}您好，业务{受理号}已受理。')",
			"insert into bdc_dxdj (djlx, djlxname, templetid, fsdx, sendmoment) values ('150120', '抵押登记', 'j9m', '1,2', '1')",
			"insert into bdc_qlr (slid, qlrlb, qlrmc, dh) values ('J9M', '1', '钱七', '" + Sms.encrypt("13800000031") + "'),"
				+ " ('J9M', '3', '孙代理', '13800000032')");
		// With fsdx 1,2, each recipient gets one row that stores the fsdx value that chose it: 1
		// for the decrypted holder number and 2 for the agent.
		assertEquals("短信保存成功", post("/co/sendMessage/savemessagewh?slid=J9M", Map.of()).get("data").asText());
		assertEquals("13800000031|1,13800000032|2",
			one("select group_concat(concat(desphone, '|', fsdx) order by desphone) from bdc_dx where slid = 'J9M'"));
		Dxconfig dx = context.getBean(BdcConfig.class).getDxconfig();
		dx.setJkFlag(true);
		try {
			assertEquals("0:", er(co("sendMessage/kqsavemessage", "J9M")));
		} finally {
			dx.setJkFlag(false);
		}
		// Exactly one webservice call for J9M to the holder's number shows that the recipient is
		// not sent twice.
		assertEquals(1, hosts.calls("/sms/ws").stream()
			.filter(c -> "J9M".equals(c.params().get("arg1")) && "13800000031".equals(c.params().get("arg3"))).count());
	}

	@Test
	void oneWindowLooksUpTheCase() throws Exception {
		// bdc_ycsl rows fill every column in table order; here the last value is 1 for a case
		// already registered and 0 for one not yet registered, as the messages show.
		sql("insert into bdc_ycsl values ('YC10', 'Y10', '1')");
		assertEquals(0, co("soWindow/soWindowRegister", "YC10").get("er").asInt());
		SoWindowService service = context.getBean(SoWindowService.class);
		// Called directly, the service returns the message that the co answer does not show: YC10
		// is already registered, and YC11 is not a one-window case.
		assertEquals("此数据已登簿", service.soWindowRegister("YC10").get("msg"));
		assertEquals("此数据不是省一窗数据", service.soWindowRegister("YC11").get("msg"));
	}

	@Test
	void oneWindowCaseIsPushedOnce() throws Exception {
		sql("insert into bdc_ycsl values ('YC12', 'Y12', '0')");
		assertEquals(0, co("soWindow/soWindowRegister", "YC12").get("er").asInt());
		// The first call pushes the case to the stub; the second finds it registered and answers
		// fail.
		assertEquals("YC12", last("/soWindow/register").params().get("slid"));
		Map<String, String> again = context.getBean(SoWindowService.class).soWindowRegister("YC12");
		assertEquals("fail|省一窗业务YC12已登簿", again.get("code") + "|" + again.get("msg"));
	}

	@Test
	void certificateCodesAreEncrypted() throws Exception {
		sql("insert into bdc_cer (cerid, slid, djkid, bdcqzh, dyid, qxdm) values ('c11', 'J11', 'djk11', '皖(2024)第11号', 'dy11', '340100')");
		// encodeByDes must answer 0, and YZYM with type 1 an empty message; both run, left to
		// right, before the row is read.
		assertEquals("0:", co("encodeByDes/encodeByDes", "J11").get("er").asInt() + ":" + co("encodeByDes/YZYM", "J11", "1").get("msg").asText());
		byte[] key = "SYDZZZDJ".getBytes();
		// The expected Base64 values are computed here with DES under the same key, so the stored
		// columns must match exactly.
		assertEquals(SecureUtil.des(key).encryptBase64("djk11", "UTF-8") + "|" + SecureUtil.des(key).encryptBase64("皖(2024)第11号", "UTF-8"),
			one("select concat(djkiddes, '|', bdcqzhdes) from bdc_cer where cerid = 'c11'"));
		// smktdz must be the configured yzym address with parameter p of at least 100 upper-case
		// hex digits.
		assertTrue(one("select smktdz from bdc_cer where cerid = 'c11'").matches("http://127\\.0\\.0\\.1:8090/yzym\\?p=[0-9A-F]{100,}"));
	}

	@Test
	void paymentStateIsReadFromTheCase() throws Exception {
		// As the messages read, J12A has not applied to pay, J12B has paid, and J12C applied
		// without success.
		sql("insert into bdc_jf (slid, dzjkssqzt, jfbs) values ('J12A', '0', '0'), ('J12B', '1', '1'), ('J12C', '1', '0')");
		// Through co, a refusal comes back as er 1 with the service's message.
		assertEquals("1:您还未申请缴费，请先申请缴费", er(co("getjfInfo/getjfInfo", "J12A")));
		XajfService service = context.getBean(XajfService.class);
		assertEquals("您还未申请缴费，请先申请缴费", service.getjfInfo("J12A").get("msg"));
		assertEquals("success", service.getjfInfo("J12B").get("code"));
		assertEquals("您申请缴费未成功，请先申请缴费", service.getjfInfo("J12C").get("msg"));
	}

	@Test
	void paymentStateAsksTheETicketServiceUntilPaid() throws Exception {
		sql("insert into bdc_jf (slid, dzjkssqzt, jfbs) values ('J12T', '1', '0'), ('J12I', '1', '0')",
			"insert into bdc_jfdy (slid, hqzt) values ('J12T', 2), ('J12I', 3)");
		assertEquals("1:业务J12T未缴费，无电子缴款书", er(co("getjfInfo/getjfInfo", "J12T")));
		// The refusal asked the e-ticket stub about J12T first.
		assertEquals("{\"slid\":\"J12T\"}", last("/xajf/eticketnum").body());
		XajfService service = context.getBean(XajfService.class);
		assertEquals("业务J12I未缴费，无缴款信息", service.getjfInfo("J12I").get("msg"));
		// Once the stub marks J12T paid, the same query succeeds both directly and through co.
		hosts.services.markPaid("J12T");
		assertEquals("success", service.getjfInfo("J12T").get("code"));
		assertEquals("0:", er(co("getjfInfo/getjfInfo", "J12T")));
	}

	@Test
	void passwordIsStoredAndSignInIsLogged() throws Exception {
		sql("insert into us_user (us_ident, us_name, us_code) values ('j13', '赵用户', 'zhao')",
			"insert into oa2_log (userid, opratetype, didian, opratetime) values ('j13', '3', '合肥', '2024-01-01 08:00:00')");
		// The stored password is the MD5 of the user id followed by the password, j13abc here.
		assertEquals("true", post("/newmobile/service_updateUser", Map.of("userid", "j13", "pswd", "abc")).get("data").asText());
		assertEquals(SecureUtil.md5("j13abc"), one("select us_pswd from us_user where us_ident = 'j13'"));
		JsonNode user = post("/mobile/business_getLoginUser", Map.of("userid", "j13", "ip", "10.0.0.1")).get("data");
		// us_time and us_didian come from the user's earlier oa2_log row.
		assertEquals("赵用户|2024-01-01 08:00:00|合肥", user.get("us_name").asText() + "|" + user.get("us_time").asText() + "|" + user.get("us_didian").asText());
		// The sign-in writes a log row with the caller's ip; userip is not null leaves out the row
		// inserted above.
		assertEquals("10.0.0.1|移动端用户登陆:赵用户", one("select concat(userip, '|', oprateinfo) from oa2_log where userid = 'j13' and userip is not null"));
	}

	@Test
	void engineSignInAndSsoTokensFindTheUser() throws Exception {
		sql("insert into us_user (us_ident, us_name, us_code, us_phone) values ('j13s', '孙移动', 'sun', '13900000013')");
		hosts.engine.account("j13s", "sun", "pw13", "孙移动");
		// A wrong password is refused; the account set on the engine stub signs in with pw13.
		assertEquals("用户名或密码错误", post("/newmobile/service_login", Map.of("uscode", "sun", "uspwd", "x")).get("msg").asText());
		Map<String, String> login = Map.of("uscode", "sun", "uspwd", "pw13", "ip", "10.0.0.13", "didian", "合肥");
		assertEquals("孙移动", post("/newmobile/service_login", login).at("/data/us_name").asText());
		// The sign-in call to the engine carries systemid bdcdj in its headers.
		assertEquals("bdcdj", last("/co/login").headers().get("systemid"));
		assertEquals("合肥", one("select didian from oa2_log where userid = 'j13s'"));
		String code = hosts.signIn.sdtSignIn("wx13", "13900000013");
		// An sdt code signs in once; the same code a second time answers code 500.
		assertEquals("j13s", post("/mobile/business_confirmSSOToken", Map.of("code", code)).at("/data/us_ident").asText());
		assertEquals(500, post("/mobile/business_confirmSSOToken", Map.of("code", code)).get("code").asInt());
		String token = hosts.signIn.wztSignIn("13900000013");
		// The wzt token, issued for the user's phone, also resolves to j13s.
		assertEquals("j13s", post("/mobile/business_confirmToken", Map.of("code", token)).at("/data/us_ident").asText());
	}

	@Test
	void workBoxesAndCaseSearch() throws Exception {
		// J14A is locked and overdue, with an unsigned open task for j14. J14B has an open task
		// whose role list includes j14, and a finished task j14 handled.
		sql("insert into bdc_rec (slid, djdl, djlx, szzt, qlr, sjrq) values ('J14A', '15', '150110', '1', '甲', now()), ('J14B', '12', '120101', '0', '乙', now())",
			"insert into fi_inst (fi_ident, fi_inst, fi_owner, fi_timestate) values ('f14a', 'J14A', 'j14', '3'), ('f14b', 'J14B', 'j14', '1')",
			"insert into ft_task (ft_ident, ft_inst, ft_role, ft_opera, ft_stime, ft_etime, ft_state) values"
				+ " ('t14a', 'J14A', 'j14', null, '2024-02-02', null, '0'), ('t14b', 'J14B', 'x,j14', null, '2024-02-01', null, '0'),"
				+ " ('t14c', 'J14B', 'j14', 'j14', '2024-01-01', '2024-01-02', '1')");
		Map<String, String> page = Map.of("currentPage", "1", "pageSize", "1", "userid", "j14");
		JsonNode in = post("/mobile/business_inbox", page).get("data");
		// With page 1 of size 1, total counts both open tasks while rows holds one, J14A.
		assertEquals(2, in.get("total").asInt());
		assertEquals(1, in.get("rows").size());
		// currentPage 0 still answers one row.
		assertEquals(1, post("/mobile/business_inbox", Map.of("currentPage", "0", "pageSize", "1", "userid", "j14")).at("/data/rows").size());
		JsonNode row = in.get("rows").get(0);
		// Coded columns come back as names, e.g. fi_timestate 3 as overdue and szzt 1 as locked.
		assertEquals("J14A|超期|抵押登记|房屋抵押登记|1|已锁定|未签收", String.join("|", row.get("fi_inst").asText(), row.get("fi_timestate").asText(),
			row.get("djdl").asText(), row.get("djlx").asText(), row.get("bs").asText(), row.get("szzt").asText(), row.get("sfqs").asText()));
		JsonNode out = post("/mobile/business_outbox", page).get("data");
		// outbox holds the task j14 finished on J14B, and handbox also answers one row.
		assertEquals("1:J14B", out.get("total").asInt() + ":" + out.at("/rows/0/fi_inst").asText());
		JsonNode hand = post("/mobile/business_handbox", page).get("data");
		assertEquals("1:房屋转移登记", hand.get("total").asInt() + ":" + hand.at("/rows/0/djlx").asText());
		// queryYwxx with J14 finds both J14A and J14B.
		assertEquals(2, post("/mobile/business_queryYwxx", Map.of("currentPage", "1", "pageSize", "10", "slid", "J14")).at("/data/total").asInt());
		JsonNode flow = post("/newmobile/service_getFlowInfo", Map.of("slid", "J14B", "userid", "j14")).get("data");
		// getFlowInfo finds j14's open task on J14B, t14b, with its role list.
		assertEquals("true|t14b|x,j14", flow.get("result").asText() + "|" + flow.get("ft_idents").asText() + "|" + flow.get("ft_roles").asText());
	}

	@Test
	void caseDetailViews() throws Exception {
		// One case with an application, a holder, a send log between two users and a house unit on
		// a land unit; the land unit carries a land right and a mortgage.
		sql("insert into bdc_rec (slid) values ('J15')",
			"insert into bdc_apply (slid, djql, djlx, qllx, qlr) values ('J15', '000000001', '01', '4', '钱某')",
			"insert into bdc_qlr (slid, qlrlb, qlrmc, zjzl) values ('J15', '1', '钱某', '1')",
			"insert into us_user (us_ident, us_name) values ('j15a', '孙受理'), ('j15b', '周审核')",
			"insert into fg_log (fg_inst, fg_name, fg_suser, fg_ruser, fg_stime) values ('J15', '受理', 'j15a', 'j15b', now())",
			"insert into bdc_dy (bdcdyh, dylx, fwyt, zdbdcdyh) values ('J15F', 'fw', '10', 'J15Z')",
			"insert into bdc_dy (bdcdyh, dylx, tdyt) values ('J15Z', 'td', '071')",
			"insert into bdc_rec_dy (slid, bdcdyh) values ('J15', 'J15F')",
			"insert into bdc_regn_fwsyq (oid, djkid, bdcdyh, djbzt) values ('j15c', 'k15f', 'J15F', '1')",
			"insert into bdc_regn_tdsyq (oid, djkid, bdcdyh, djbzt) values ('j15t', 'k15z', 'J15Z', '1')",
			"insert into bdc_regn_dy (oid, djkid, bdcdyh, djbzt) values ('j15d', 'k15z', 'J15Z', '1')");
		Map<String, String> slid = Map.of("slid", "J15");
		StringBuilder form = new StringBuilder();
		// The form fields are joined as key=value; so the checks can match by substring.
		post("/mobile/business_getYwSqspbData", slid).get("data").forEach(f -> form.append(f.get("key").asText()).append('=').append(f.get("value").asText()).append(';'));
		// Coded values of bdc_apply come back as their names.
		assertTrue(form.toString().contains("djql=房屋所有权;djlx=转移登记;qlr=钱某;"), form.toString());
		assertTrue(form.toString().contains("qllx=房地产权（独幢、层、套、间、单元）;"), form.toString());
		assertEquals("身份证", post("/mobile/business_getYwQlrData", slid).at("/data/0/fields/0/1/value").asText());
		// The house use code of the unit comes back as a name, and so does the land use in the
		// next call.
		assertEquals("住宅", post("/mobile/business_getYwGlfwData", slid).at("/data/glfwxx/0/2/value").asText());
		assertEquals("城镇住宅用地", post("/mobile/business_getYwFwZdxxData", slid).at("/data/2/value").asText());
		JsonNode log = post("/mobile/business_getFlowLog", slid).at("/data/0");
		assertEquals("受理|孙受理|周审核", log.get("tachname").asText() + "|" + log.get("last_blr").asText() + "|" + log.get("blr").asText());
		assertEquals("150110,151300", String.join(",", post("/mobile/business_queryDjxl", Map.of("djdl", "15")).get("data").findValuesAsText("sd_keyno")));
		JsonNode state = post("/mobile/business_getFwxxZtqk", slid).get("data");
		assertEquals("1|0|0", state.get("cq").asText() + "|" + state.get("dy").asText() + "|" + state.get("bl").asText());
		JsonNode check = post("/mobile/business_getYwjyData", Map.of("djkid", "k15f", "lb", "fw")).get("data");
		// Checking djkid k15f of kind fw returns the house right j15c and the land unit's mortgage
		// j15d.
		assertEquals("j15c|j15d", check.at("/cqGridInfoArr/0/oid").asText() + "|" + check.at("/tddyGridInfoArr/0/oid").asText());
	}

	@Test
	void attachmentFoldersWithTheirFiles() throws Exception {
		// One folder needing 2 documents, with its two files inserted out of order; the answer
		// lists them by ax_order.
		sql("insert into bdc_affix_dir (ad_ident, ad_slid, ad_name, ad_sjlx, ad_sjsl) values ('d16', 'J16', '身份证明', '1', 2)",
			"insert into oa2_affix (ax_ident, ax_owner, ax_name, ax_expd, ax_order) values ('a16b', 'd16', '背面', 'jpg', 2), ('a16a', 'd16', '正面', 'jpg', 1)");
		JsonNode dir = post("/mobile/business_getAffixData", Map.of("slid", "J16")).at("/data/0");
		assertEquals("d16|身份证明|原件|2|正面,背面", String.join("|", dir.get("ax_owner").asText(), dir.get("ax_owner_name").asText(),
			dir.get("sjlxmc").asText(), dir.get("sjsl").asText(), String.join(",", dir.get("children").findValuesAsText("ax_name"))));
	}

	@Test
	void attachmentIsDownloadedFromTheDecryptedPath() throws Exception {
		// The file path is stored encrypted with the engine stub's scheme. The download must have
		// /co/decryptFilePath decrypt it with the user's id, then return the file body.
		Path file = Files.writeString(Files.createTempFile("j16", ".txt"), "J16 正文");
		sql("insert into oa2_affix (ax_ident, ax_owner, ax_name, ax_expd, ax_path) values ('a16d', 'd16x', '证明', 'txt', '"
			+ FlowEngine.encryptFilePath(file.toString()) + "')");
		assertEquals("J16 正文", raw("/mobile/business_getAffix", Map.of("ax_ident", "a16d", "userid", "j16")));
		assertEquals("j16", last("/co/decryptFilePath").params().get("userId"));
		Files.delete(file);
	}

	@Test
	void opinionsAndPhraseBook() throws Exception {
		// Only users in the task's role list, j17 and j17b, may write an opinion.
		sql("insert into ft_task (ft_ident, ft_inst, ft_role) values ('t17', 'J17', 'j17,j17b')");
		assertEquals("true", post("/mobile/business_writeOpinionPower", Map.of("slid", "J17", "userid", "j17")).get("data").asText());
		assertEquals("false", post("/mobile/business_writeOpinionPower", Map.of("slid", "J17", "userid", "j17x")).get("data").asText());
		// The opinion is stored in ft_advice of the case's task.
		assertEquals("true", post("/mobile/business_updateOpinion", Map.of("slid", "J17", "userid", "j17", "opinion", "同意")).get("data").asText());
		assertEquals("同意", one("select ft_advice from ft_task where ft_ident = 't17'"));
		assertEquals("同意", post("/mobile/business_getOpinion", Map.of("slid", "J17")).at("/data/ft_advice").asText());
		JsonNode words = post("/newmobile/service_queryCycData", Map.of("userid", "j17")).get("data");
		// Before saving, the phrase list counts 6 and includes 请速办.
		assertEquals("6", words.get("total").asText());
		assertTrue(words.get("rows").asText().contains("cyc=请速办"), words.toString());
		// The saved phrases come from the children texts under rightTreeNodes of the second
		// element.
		String own = "[{},{'rightTreeNodes':[{'children':[{'text':'准予登记'}]}]}]";
		assertEquals("true", post("/newmobile/service_saveCycData", Map.of("userid", "j17", "yjlbString", own)).get("data").asText());
		assertTrue(post("/newmobile/service_queryCycData", Map.of("userid", "j17")).at("/data/rows").asText().contains("cyc=准予登记"));
	}

	@Test
	void registerRefuseBackAndForwardRecipients() throws Exception {
		// Three users hold role r18: two in county q18 and one in q99. J18 has no sbzt, and J18B
		// has sbzt 3.
		sql("insert into us_user (us_ident, us_name, us_code, us_qxdm) values ('j18', '吴登簿', 'wu', 'q18'), ('j18x', '郑同事', 'zheng', 'q18'),"
				+ " ('j18y', '冯外县', 'feng', 'q99')",
			"insert into sr_role values ('r18', '登簿岗')", "insert into sr_user values ('r18', 'j18'), ('r18', 'j18x'), ('r18', 'j18y')",
			"insert into st_state (st_ident, st_name, st_role) values ('s18', '登簿', 'r18-1')",
			"insert into bdc_rec (slid, djlx, qxdm, ywtzbs, dqhj, sbzt) values ('J18', '150110', 'q18', '1', '登簿', null),"
				+ " ('J18B', '120101', 'q18', '1', '登簿', '3')",
			"insert into ft_task (ft_ident, ft_inst, ft_tach, ft_lstate, ft_role, ft_stime) values ('j18t', 'J18', 'tach18', 's18', 'j18,j18x', now())");
		JsonNode saved = post("/mobile/business_saveDjb", Map.of("slid", "J18", "userid", "j18"));
		// Registering sets regstat 1, the registrar's us_code as dbr, and sbzt 1.
		assertEquals("登簿成功，正在上报中！|200", saved.get("msg").asText() + "|" + saved.get("code").asInt());
		assertEquals("1|wu|1", one("select concat_ws('|', regstat, dbr, sbzt) from bdc_rec where slid = 'J18'"));
		// J18B, with sbzt 3, still registers.
		assertEquals(200, post("/mobile/business_saveDjb", Map.of("slid", "J18B", "userid", "j18")).get("code").asInt());
		assertEquals("1", one("select regstat from bdc_rec where slid = 'J18B'"));
		// A registered case refuses to go back.
		assertEquals("当前业务已经登簿，不允许回退！", post("/newmobile/service_backCommit", Map.of("slid", "J18", "userid", "j18", "thyy", "x")).get("msg").asText());
		// The forward tree lists the step, the role and the users of the case's county other than
		// the caller: only j18x remains, with its count of cases in parentheses.
		JsonNode tree = post("/newmobile/service_getTjzfData", Map.of("slid", "J18", "tachid", "j18t", "roleid", "r18", "stateid", "s18",
			"flowid", "7", "tach", "tach18", "userid", "j18")).at("/data/0/0");
		assertEquals("登簿|登簿岗|j18x-1|郑同事(1件)", String.join("|", tree.get("text").asText(), tree.at("/children/0/text").asText(),
			tree.at("/children/0/children/0/id").asText(), tree.at("/children/0/children/0/text").asText()));
		assertEquals(1, tree.at("/children/0/children").size());
	}

	@Test
	void mobileFlowActionsGoThroughTheEngine() throws Exception {
		// The engine stub knows two steps; j18c, the one user with us_qj 1, is left out of the
		// offered users.
		hosts.engine.steps(new Step("s81", "初审", "r81", "初审岗", "j18a:甲"), new Step("s82", "复审", "r82", "复审岗", "j18b:乙", "j18c:丙"));
		sql("insert into us_user (us_ident, us_name, us_code, us_qj) values ('j18a', '甲', 'jia', '0'), ('j18b', '乙', 'yi', '0'), ('j18c', '丙', 'bing', '1')",
			"insert into bdc_rec (slid, djlx, dqhj) values ('J18S', '120101', '初审')", "insert into bdc_apply (slid) values ('J18S')",
			"insert into ft_task (ft_ident, ft_inst, ft_lstate, ft_role, ft_stime) values ('J18S-1', 'J18S', 's81', 'j18a', now())");
		JsonNode users = post("/newmobile/service_getFlowSendData", Map.of("slid", "J18S", "taskid", "J18S-1", "userid", "j18a"))
			.at("/data/0/children/0/children");
		assertEquals("[j18b-1]", users.findValuesAsText("id").toString());
		// Sending to j18b-1 moves the case to the second step, with task J18S-2.
		JsonNode sent = post("/newmobile/service_flowSend", Map.of("slid", "J18S", "taskid", "J18S-1", "userid", "j18a", "nextuserid", "j18b-1", "opinion", "同意"));
		assertEquals("复审", sent.at("/data/0/tachName").asText());
		assertEquals("复审|J18S-2|j18b", hosts.engine.state("J18S"));
		// Going back from the second step returns the case to the first.
		assertEquals("初审", post("/newmobile/service_backCommit", Map.of("slid", "J18S", "userid", "j18b", "thyy", "补正")).at("/data/0/tachName").asText());
		assertEquals("j18a", post("/newmobile/service_refreshFlow", Map.of("slid", "J18S", "userid", "j18a")).at("/data/0/users").asText());
		Map<String, String> forward = Map.of("slid", "J18S", "id", "j18d", "roleid", "r81", "note", "转交", "userid", "j18a");
		// Forwarding names user j18d for role r81.
		assertEquals("j18d", post("/newmobile/service_flowTach", forward).at("/data/0/users").asText());
		// a case with no open task is first taken through flowTran
		post("/newmobile/service_getTjzfData", Map.of("slid", "J18N", "tachid", "", "roleid", "r81", "stateid", "", "flowid", "7", "tach", "", "userid", "j18a"));
		// The engine stub then holds J18N on its first step, task J18N-1, with the caller.
		assertEquals("初审|J18N-1|j18a", hosts.engine.state("J18N"));
	}

	@Test
	void sdtContentAnswersTheContentOfAOneWindowCase() throws Exception {
		sql("insert into bdc_ycsl values ('YC15', 'Y15', '0')");
		// The content stub holds data for YC15 only; YC16 answers code 500.
		hosts.services.putContent("YC15", Map.of("qlr", "周某"));
		assertEquals("周某", post("/mobile/business_sdtContent", Map.of("slid", "YC15")).at("/data/data/qlr").asText());
		assertEquals(500, post("/mobile/business_sdtContent", Map.of("slid", "YC16")).get("code").asInt());
	}

	@Test
	void mapLayerQueriesPageTheRows() throws Exception {
		sql("insert into bdc_zrz (zrzh, zl) values ('Z19A', 'J19路1号'), ('Z19B', 'J19路2号')",
			"insert into bdc_cer (cerid, bdcqzh, qlr) values ('c19', '皖19号', 'J19甲')",
			"insert into bdc_xm (xmid, xmmc) values ('x19', 'J19小区')");
		// Two buildings match the where text; with size 1 the page holds one row, Z19B, while
		// total counts both.
		JsonNode page = post("/bdc/cx/zrzcx", Map.of("fields", "zrzh,zl", "where", "zl like 'J19%'", "pageIndex", 1, "pageSize", 1)).get("data");
		assertEquals("2:Z19B", page.get("total").asInt() + ":" + page.at("/records/0/zrzh").asText());
		// usePage false answers a plain list instead of a page with records.
		assertEquals("皖19号", post("/bdc/cx/qlcx", Map.of("fields", "bdcqzh", "where", "qlr = 'J19甲'", "usePage", false)).at("/data/0/bdcqzh").asText());
		// Without paging fields, xmcx still answers a page with records.
		assertEquals("J19小区", post("/bdc/cx/xmcx", Map.of("fields", "xmmc", "where", "xmid = 'x19'")).at("/data/records/0/xmmc").asText());
	}
}
