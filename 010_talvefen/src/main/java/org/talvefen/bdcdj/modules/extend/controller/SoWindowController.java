/*
 * Exposes one POST endpoint that lets the SDK parameter object take the request body, then passes
 * the first element of its args array, read as text, to the service's register call and reports
 * code 0 with an empty message. A nonzero code from setRequest ends the request before the service
 * runs.
 */
package org.talvefen.bdcdj.modules.extend.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.kanq.co.sdk.KqcoApi;
import com.kanq.co.sdk.KqcoParm;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import lombok.AllArgsConstructor;

import org.talvefen.bdcdj.modules.extend.service.SoWindowService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("co/soWindow")
@Tag(name = "省一窗登簿", description = "省一窗登簿")
@AllArgsConstructor
public class SoWindowController {
    @Autowired
    private SoWindowService soWindowService;
    
    @RequestMapping(value = "/soWindowRegister",method = RequestMethod.POST)
    @Operation(summary = "省一窗登簿")
    public KqcoParm soWindowRegister(@RequestBody ObjectNode parameter) {
		KqcoParm kqcoParm = KqcoApi.getKqcoParm();
		// Any nonzero result means the request was not accepted, and the parameter object is
		// returned exactly as setRequest left it.
		if (kqcoParm.setRequest(parameter) != 0) {
			return kqcoParm;
		}
		JsonNode param = parameter.get("args");
		String slid = param.get(0).asText();
		soWindowService.soWindowRegister(slid);
		kqcoParm.error(0, "");
		return kqcoParm;
    }
}
