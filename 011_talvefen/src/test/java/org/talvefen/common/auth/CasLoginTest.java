/*
 * Checks CAS login against the CAS host started by CommonHostsTest, calling by absolute URI on the
 * local port so that redirect answers are asserted as they come.
 */
package org.talvefen.common.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.talvefen.common.CommonHostsTest;

/**
 * CAS login (cas.support.flag=true) against the CAS stand-in: a request without a CAS session is sent to sign in, a
 * ticket it issued is validated and the session gets the UserContext made from the CAS user's attributes.
 */
class CasLoginTest extends CommonHostsTest {

	@LocalServerPort
	private int port;

	private ResponseEntity<Map> get(String url, String cookie) {
		HttpHeaders headers = new HttpHeaders();
		if (cookie != null) {
			headers.set(HttpHeaders.COOKIE, cookie);
		}
		return rest.exchange(URI.create(url), HttpMethod.GET, new HttpEntity<>(headers), Map.class);
	}

	@Test
	void requestsWithoutACasSessionAreSentToSignInUnlessLeftOut() {
		// A guarded admin page without a session answers 302 to the CAS login, with currentPath
		// built from the configured server name, which has no port.
		ResponseEntity<Map> guarded = get("http://127.0.0.1:" + port + "/app/admin/user/page", null);
		assertEquals(302, guarded.getStatusCodeValue());
		assertEquals("http://127.0.0.1:" + COMMON.port() + "/cas/login?currentPath=http://127.0.0.1/app/admin/user/page",
				guarded.getHeaders().getLocation().toString());
		// The version endpoint and the pay notify URL pass without CAS.
		assertEquals("0", get("http://127.0.0.1:" + port + "/app/app/version/latest?channelType=1", null).getBody().get("code"));
		assertEquals(200, rest.exchange(URI.create("http://127.0.0.1:" + port + "/app/smart/pay/notify"), HttpMethod.GET,
				null, String.class).getStatusCodeValue());
	}

	@Test
	void casTicketSignsTheUserInWithTheAttributesOfTheCasUser() {
		String service = "http://127.0.0.1:" + port + "/probe/me";
		// The CAS host's login takes the user's attributes as query parameters and redirects to
		// the service with a ticket.
		URI ticketed = get("http://127.0.0.1:" + COMMON.port() + "/cas/login?service=" + service
				+ "&username=driver&id=7&realName=Li&telephone=13800000002&staffId=3", null).getHeaders().getLocation();
		// Visiting the ticketed URL validates the ticket, sets the session cookie and redirects to
		// the bare service.
		ResponseEntity<Map> validated = get(ticketed.toString(), null);
		assertEquals(service, validated.getHeaders().getLocation().toString());
		String cookie = validated.getHeaders().getFirst(HttpHeaders.SET_COOKIE).split(";")[0];
		// The first request with the new cookie is redirected once more to the same path; the
		// second one is served the body.
		assertEquals("/probe/me", get(service, cookie).getHeaders().getLocation().getPath());

		Map<?, ?> user = (Map<?, ?>) get(service, cookie).getBody().get("data");
		// CAS attributes map username to loginName, id to userId and realName to userName, and
		// keep telephone as it is.
		assertEquals("driver", user.get("loginName"));
		assertEquals("7", user.get("userId"));
		assertEquals("Li", user.get("userName"));
		assertEquals("13800000002", user.get("telephone"));
		// a ticket is good once
		assertTrue(get(ticketed.toString(), null).getStatusCode().isError());
	}
}
