/*
 * One POST endpoint fetches payment status for the identifier in args[0] and maps the service's
 * string map onto the SDK result. A code of "fail" gives error 1 with the service's msg, and any
 * other outcome gives code 0 with an empty message.
 */
package org.talvefen.bdcdj.modules.extend.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.kanq.co.sdk.KqcoApi;
import com.kanq.co.sdk.KqcoParm;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import lombok.AllArgsConstructor;

import org.talvefen.bdcdj.modules.extend.service.XajfService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import java.util.Map;

@RestController
@RequestMapping("co/getjfInfo")
@Tag(name = "获取缴费信息", description = "获取缴费信息")
@AllArgsConstructor
public class XajfController {
    @Autowired
    private XajfService xajfService;
    @RequestMapping(value = "/getjfInfo",method= RequestMethod.POST)
    @Operation(summary = "获取缴费状态信息")
    public KqcoParm getjfInfo(@RequestBody ObjectNode parameter){
        KqcoParm kqcoParm = KqcoApi.getKqcoParm();
        if(kqcoParm.setRequest(parameter)!=0){
            return kqcoParm;
        }
        JsonNode param = parameter.get("args");
        String slid = param.get(0).asText();

        Map<String,String> result = xajfService.getjfInfo(slid);
        // The constant is on the left, so a map with no code entry takes the success branch: both
        // {code: ok} and {} end in error(0, ""), and only the exact text "fail" reports the
        // service's msg.
        if("fail".equals(result.get("code"))){
            kqcoParm.error(1, result.get("msg"));
        }else{
            kqcoParm.error(0, "");
        }
        return kqcoParm;
    }

}
