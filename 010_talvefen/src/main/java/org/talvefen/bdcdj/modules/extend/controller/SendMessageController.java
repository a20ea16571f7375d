/*
 * Exposes SMS endpoints keyed by a business number. Two of them are workflow callbacks that
 * validate the request with KqcoParm.setRequest and read slid from args[0]. The third is a
 * maintenance endpoint that takes slid as a query parameter and returns an R. The service replies
 * with a map whose "flag" marks success and whose "message" holds the text or the failure reason.
 * The callbacks report that outcome differently: saving always answers success, while QXT sending
 * passes failures back as error code 1.
 */
package org.talvefen.bdcdj.modules.extend.controller;

import cn.hutool.core.convert.Convert;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.kanq.co.sdk.KqcoApi;
import com.kanq.co.sdk.KqcoParm;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.modules.extend.service.SendMessageService;
import org.talvefen.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *  短信发送
 */
@RestController
@RequestMapping(value = "co/sendMessage")
@Tag(name = "短信发送", description = "短信发送")
public class SendMessageController {
    private static final  Logger log = LoggerFactory.getLogger(SendMessageController.class);
    /**
     * Constructor injection supplies the service used by all three endpoints.
     */
    public SendMessageController(SendMessageService sendMessageService) {
        this.sendMessageService = sendMessageService;
    }

    @Autowired
    private SendMessageService sendMessageService;
    /******************************************************
    @Description 保存短信
    *******************************************************/
    @RequestMapping(value = "/kqsavemessage",method = RequestMethod.POST)
    @Operation(summary = "保存短信")
    public KqcoParm savemessage(@RequestBody ObjectNode parameter) {
        KqcoParm kqcoParm = KqcoApi.getKqcoParm();

        // A nonzero result means the SDK rejected the request; it is returned before any args are
        // read.
        if(kqcoParm.setRequest(parameter)!=0){
            return kqcoParm;
        }

        JsonNode param = parameter.get("args");
        String slid = param.get(0).asText();
        Map<String,Object> resultMap = sendMessageService.saveMessage(slid);
        // Failure is only logged, with the business number and the service's message.
        if (!Convert.toBool(resultMap.get("flag"))){
            log.error("业务号{}执行发送短信失败，原因：{}",slid,Convert.toStr(resultMap.get("message")));
        }
        //后置接口统一返回成功
        kqcoParm.error(0,"");
        return kqcoParm;
    }

    @RequestMapping(value = "/savemessagewh",method = RequestMethod.POST)
    @Operation(summary = "保存短信维护")
    public R savemessagewh(@Parameter(description = "受理号", required = true) @RequestParam String slid) {

        // Runs the same service call as the callback, but the outcome is returned to the caller
        // here.
        Map<String,Object> resultMap = sendMessageService.saveMessage(slid);
        String result = Convert.toStr(resultMap.get("message"));
        if (!Convert.toBool(resultMap.get("flag"))){
            // On failure the service's message becomes the fail text; on success the same field is
            // returned as data.
            return R.fail(result);
        }
        return R.data(result);
    }
    /******************************************************
    @Description 阜阳 企信通短信接口发送短信，只给义务人发短信，且短信内容一样，将所有义务人拼接在一起
    *******************************************************/
    @RequestMapping(value = "/sendmessageQXT",method = RequestMethod.POST)
    @Operation(summary = "阜阳 企信通短信接口发送短信，只给义务人发短信，且短信内容一样，将所有义务人拼接在一起 ")
    public KqcoParm sendmessageQXT(@RequestBody ObjectNode parameter) {
        KqcoParm kqcoParm = KqcoApi.getKqcoParm();

        if(kqcoParm.setRequest(parameter)!=0){
            return kqcoParm;
        }

        JsonNode param = parameter.get("args");
        String slid = param.get(0).asText();
        Map<String,Object> resultMap = sendMessageService.sendmessageQXT(slid);
        if (!Convert.toBool(resultMap.get("flag"))){
            // Error code 1 with the service's message reaches the engine; success sets code 0 with
            // an empty message.
            kqcoParm.error(1,Convert.toStr(resultMap.get("message")));
        }else {
            kqcoParm.error(0,"");
        }
        return kqcoParm;
    }

}
