package org.talvefen.common.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.talvefen.common.auth.config.CasFilterConfig;
import org.talvefen.common.auth.config.PermissionWebConfig;
import org.talvefen.common.auth.config.SpringCasAutoconfig;
import org.talvefen.common.auth.permission.CasSecurityInterceptor;
import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.common.auth.security.AccessTokenInterceptor;
import org.talvefen.stubs.common.CommonHosts;

/**
 * CAS login (cas.support.flag=true) against the CAS stand-in: a ticket it issued is validated and the session gets
 * the UserContext made from the CAS user's attributes.
 */
@SpringBootTest(classes = CasLoginTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
		properties = {"spring.application.name=blade-api", "cas.support.flag=true", "spring.cas.app-server-login-url=/cas-probe/me"})
class CasLoginTest {

	static final CommonHosts HOSTS = start();

	@LocalServerPort
	private int port;

	@Autowired
	private TestRestTemplate rest;

	@SpringBootConfiguration
	@EnableAutoConfiguration
	@Import({PermissionWebConfig.class, AccessTokenInterceptor.class, SpringCasAutoconfig.class, CasFilterConfig.class,
			SessionStoreConfig.class, Probe.class})
	static class App {
		@Bean
		CasSecurityInterceptor casSecurityInterceptor() {
			return new CasSecurityInterceptor();
		}
	}

	@Controller
	@RequestMapping("/cas-probe")
	static class Probe extends BaseController {
		@DisableLoginVerify
		@GetMapping("/me")
		@ResponseBody
		public ResponseEntity<ResultDTO<UserContext>> me(HttpSession session) {
			return success(UserContextUtil.getUserContext(session));
		}
	}

	private static CommonHosts start() {
		try {
			return CommonHosts.start(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@DynamicPropertySource
	static void cas(DynamicPropertyRegistry registry) {
		registry.add("spring.cas.cas-server-url-prefix", () -> "http://127.0.0.1:" + HOSTS.port() + "/cas");
		registry.add("spring.cas.server-name", () -> "http://127.0.0.1");
	}

	private ResponseEntity<Map> get(String url, String cookie) {
		HttpHeaders headers = new HttpHeaders();
		if (cookie != null) {
			headers.set(HttpHeaders.COOKIE, cookie);
		}
		return rest.exchange(URI.create(url), HttpMethod.GET, new HttpEntity<>(headers), Map.class);
	}

	@Test
	void casTicketSignsTheUserInWithTheAttributesOfTheCasUser() {
		String service = "http://127.0.0.1:" + port + "/cas-probe/me";
		URI ticketed = get("http://127.0.0.1:" + HOSTS.port() + "/cas/login?service=" + service
				+ "&username=driver&id=7&realName=Li&telephone=13800000002&staffId=3", null).getHeaders().getLocation();
		ResponseEntity<Map> validated = get(ticketed.toString(), null);
		assertEquals(service, validated.getHeaders().getLocation().toString());
		String cookie = validated.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0];
		assertEquals("/cas-probe/me", get(service, cookie).getHeaders().getLocation().getPath());

		Map<?, ?> user = (Map<?, ?>) get(service, cookie).getBody().get("data");
		assertEquals("driver", user.get("loginName"));
		assertEquals("7", user.get("userId"));
		assertEquals("Li", user.get("userName"));
		assertEquals("13800000002", user.get("telephone"));
		// a ticket is good once
		assertTrue(get(ticketed.toString(), null).getStatusCode().isError());
	}
}
