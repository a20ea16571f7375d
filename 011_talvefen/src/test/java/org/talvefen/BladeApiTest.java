package org.talvefen;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.service.IAppUserService;
import org.talvefen.stubs.blade.BladeHosts;
import org.talvefen.stubs.blade.Gateway;
import org.talvefen.stubs.blade.GeTui;
import org.talvefen.stubs.blade.SignIn;

/**
 * The started blade-api for the tests: one context shared by every subclass (they all take this configuration, so
 * Spring starts it once), on database blade_api_test with db/schema.sql applied, its HTTP layer on a random port,
 * after the stand-ins of the outside hosts (stubs/blade-hosts) on a free port. The xxl-job executor runs without an
 * admin. Helpers make users and sign them in as the app's sign-in would (SignIn), and call endpoints.
 */
@SpringBootTest(classes = Application.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
		"spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/blade_api_test?createDatabaseIfNotExist=true",
		"xxl.job.admin.addresses=", "xxl.job.executor.port=0"})
public abstract class BladeApiTest {

	/** The stand-ins of the outside hosts, started before the program. */
	protected static final BladeHosts HOSTS = startHosts();

	@Autowired
	protected TestRestTemplate rest;

	@Autowired
	protected IAppUserService userService;

	@Autowired
	protected DataSource dataSource;

	private static BladeHosts startHosts() {
		try {
			return BladeHosts.start(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@DynamicPropertySource
	static void hostAddresses(DynamicPropertyRegistry registry) {
		registry.add("geTui.domain", () -> HOSTS.url(GeTui.PREFIX));
		registry.add("zmt.base.url", () -> HOSTS.url("/zmt"));
		for (String ocr : new String[]{"businessLicense", "idCard", "driverLicense", "vehicleLicense", "advanced"}) {
			registry.add("aliyunocr.host." + ocr, () -> HOSTS.url("/ocr"));
		}
		registry.add("aliyunocr.endpoint", () -> "127.0.0.1:" + HOSTS.port() + "/ocr/api");
		registry.add("oss.endpoint", () -> HOSTS.url("/oss"));
		registry.add("smartPay.config", BladeApiTest::gatewaySettings);
		registry.add("smartPay.notifyUrl", () -> "http://127.0.0.1:${local.server.port}/app/smart/pay/notify");
	}

	/** The program's gateway settings (gateway/ of its resources) copied to a folder of their own, for the stand-in. */
	private static String gatewaySettings() {
		try (Stream<Path> files = Files.list(Paths.get(BladeApiTest.class.getResource("/gateway/gateway.properties").toURI()).getParent())) {
			Path folder = Files.createTempDirectory("blade-api-gateway");
			folder.toFile().deleteOnExit();
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, folder.resolve(file.getFileName())).toFile().deleteOnExit();
			}
			Path settings = folder.resolve("gateway.properties");
			Files.writeString(settings, Files.readString(settings).replaceAll("(?m)^interfaceURL=.*$", "interfaceURL=" + HOSTS.url(Gateway.PATH)));
			return settings.toString();
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new user of tb_user of the given type and state (a name and phone of its own), signed in. */
	protected UserDTO user(int type, int state) {
		UserDTO user = new UserDTO();
		user.setType(type);
		user.setState(state);
		user.setUserName("user" + System.nanoTime());
		user.setPhone(String.valueOf(System.nanoTime()).substring(0, 11));
		user.setId(userService.addUser(user));
		token(user);
		return user;
	}

	/**
	 * Signs the user in: the header "token" for the user, whose copy in Redis lets the program find the user by id
	 * (the body or query "token").
	 */
	protected String token(UserDTO user) {
		try (Connection db = dataSource.getConnection()) {
			return SignIn.signIn(db, user.getId().toString(), 3600);
		} catch (SQLException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Calls the program: the method on the path (with its URI variables), the user's header token when a user is
	 * given, the body as JSON when given. Answers the response's JSON object (e.g. a ResultDTO's code, message,
	 * success, data), null when it has no body.
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> call(HttpMethod method, String path, UserDTO user, Object body, Object... uriVariables) {
		HttpHeaders headers = new HttpHeaders();
		if (user != null) {
			headers.set("token", token(user));
		}
		return rest.exchange(path, method, new HttpEntity<>(body, headers), Map.class, uriVariables).getBody();
	}

	/** The requests the outside hosts received under the path that match, after waiting up to 5 s for one. */
	protected static List<BladeHosts.Call> calls(String path, Predicate<BladeHosts.Call> matching) {
		List<BladeHosts.Call> found = HOSTS.calls(path).stream().filter(matching).toList();
		for (int i = 0; i < 50 && found.isEmpty(); i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
			found = HOSTS.calls(path).stream().filter(matching).toList();
		}
		return found;
	}
}
