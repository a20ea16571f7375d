/*
 * Test-only controller under /probe that answers through BaseController's success wrapper, so
 * responses carry the program's ResultDTO shape. /user/{id} keeps the login check, while echo, me
 * and session opt out of it with DisableLoginVerify.
 */
package org.talvefen.common;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.talvefen.common.auth.UserContext;
import org.talvefen.common.auth.UserContextUtil;
import org.talvefen.common.auth.permission.DisableLoginVerify;

/**
 * A controller of the program's kind (a BaseController), guarded like the program's, for CommonJobsTest; a test
 * component, so it is part of the one context all tests share.
 */
@Controller
@RequestMapping("/probe")
public class ProbeController extends BaseController {
	@GetMapping("/user/{id}")
	@ResponseBody
	public ResponseEntity<ResultDTO<String>> user(@PathVariable String id) {
		// Echoes the path variable, so a request that got through shows data equal to the id.
		return success(id);
	}

	@DisableLoginVerify
	@PostMapping("/echo")
	@ResponseBody
	public ResponseEntity<ResultDTO<Map<String, Object>>> echo(@RequestBody Map<String, Object> body, @RequestParam String q) {
		// Adds the query parameter to the body so one response shows both after filtering.
		body.put("q", q);
		return success(body);
	}

	@DisableLoginVerify
	@GetMapping("/me")
	@ResponseBody
	public ResponseEntity<ResultDTO<UserContext>> me(HttpSession session) {
		// Returns the user context the session holds, which CAS login fills.
		return success(UserContextUtil.getUserContext(session));
	}

	@DisableLoginVerify
	@GetMapping("/session")
	@ResponseBody
	public ResponseEntity<ResultDTO<String>> session(HttpSession session) {
		Integer visits = (Integer) session.getAttribute("visits");
		// A missing attribute counts as the first visit; the answer is the session id, a colon and
		// the visit count.
		session.setAttribute("visits", visits == null ? 1 : visits + 1);
		return success(session.getId() + ":" + session.getAttribute("visits"));
	}
}
