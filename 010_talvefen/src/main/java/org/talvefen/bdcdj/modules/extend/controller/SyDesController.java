/*
 * Two POST endpoints read an identifier from the args array of the request body, plus a type value
 * for YZYM, and pass them to the service, which answers with a boolean. Both follow the same
 * order: setRequest must return 0 before args are read, and a false answer becomes a confirm
 * message on the returned object. A true answer adds nothing, so the object goes back as
 * setRequest left it, with no explicit code 0 call.
 */
package org.talvefen.bdcdj.modules.extend.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.kanq.co.sdk.KqcoApi;
import com.kanq.co.sdk.KqcoParm;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import lombok.AllArgsConstructor;

import org.talvefen.bdcdj.modules.extend.service.SyDesService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("co/encodeByDes")
@Tag(name = "一证一码加密参数", description = "一证一码参数")
@AllArgsConstructor
public class SyDesController {
    @Autowired
    private SyDesService syDesService;

    @RequestMapping(value = "/encodeByDes",method= RequestMethod.POST)
    @Operation(summary = "十堰一证一码加密参数", description = "十堰一证一码加密参数")
    public KqcoParm encodeByDes(@RequestBody ObjectNode parameter){
        KqcoParm kqcoParm = KqcoApi.getKqcoParm();
        if(kqcoParm.setRequest(parameter)!=0){
            return kqcoParm;
        }
        JsonNode param = parameter.get("args");
        // args is expected to be an array whose first element, taken as text, is the identifier
        // handed to the service.
        String slid = param.get(0).asText();
        boolean flag =syDesService.encodeByDes(slid);

        if(!flag){
            kqcoParm.confirm("加密参数失败！");
        }
        return kqcoParm;
    }
    /**
     * 一证一码密文生成
     */

    @RequestMapping(value = "/YZYM",method= RequestMethod.POST)
    @Operation(summary = "一证一码加密参数", description = "一证一码加密参数")
    public KqcoParm YZYM(@RequestBody ObjectNode parameter){
        KqcoParm kqcoParm = KqcoApi.getKqcoParm();
        if(kqcoParm.setRequest(parameter)!=0){
            return kqcoParm;
        }
        JsonNode param = parameter.get("args");
        String slid = param.get(0).asText();
        // YZYM also needs a second element, passed through unchanged as the type.
        String type = param.get(1).asText();
        boolean flag =syDesService.YZYM(slid,type);

        if(!flag){
            kqcoParm.confirm("加密参数失败！");
        }
        return kqcoParm;
    }

}
