/*
 * Three POST endpoints run checks around registration. checkCf reads a nested result map for the
 * identifier in args[0] and turns it into a hard error, a yes/no confirm listing non-blocking
 * problems, or code 0. returnHtsyzt forwards the whole request body to the service and then sets
 * code 0. aotuSend runs the automatic send and reports the service's msg as error 1 when it is not
 * empty. Every endpoint first requires setRequest to return 0; on any other value the parameter
 * object is returned untouched.
 */
package org.talvefen.bdcdj.modules.extend.controller;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StringUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.kanq.co.sdk.KqcoApi;
import com.kanq.co.sdk.KqcoParm;
import com.kanq.support.util.JSONUtil;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Map;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.modules.extend.service.XmCheckBdcqzhService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("co/check")
@Tag(name = "不动产校验", description = "不动产校验")
@AllArgsConstructor
public class XmCheckBdcqzhController {
    private static final Logger log = LoggerFactory.getLogger(XmCheckBdcqzhController.class);

    @Autowired
    private XmCheckBdcqzhService xmCheckBdcqzhService;

    @RequestMapping(value = "/checkCf",method= RequestMethod.POST)
    @Operation(summary = "流程发送时校验")
    public KqcoParm checkCf(@RequestBody ObjectNode parameter){
        KqcoParm kqcoParm = KqcoApi.getKqcoParm();
        if(kqcoParm.setRequest(parameter)!=0){
            return kqcoParm;
        }
        JsonNode param = parameter.get("args");
        String slid = param.get(0).asText();

        // The result carries a top-level flag plus sub-maps keyed dj, cf, yy, tscf, dy and ht. dj,
        // cf and dy each hold two checks: flag/tipflag/message, and a land-level
        // tdflag/tdtipflag/tdmessage (labelled 所在土地 in the messages).
        Map<String, Object> result = xmCheckBdcqzhService.checkCf(slid);

        log.info("受理号："+slid+"登簿效验结果："+JSONUtil.stringify(result));

        //效验结果
        boolean flag = Convert.toBool(result.get("flag"));
        //不通过返回错误信息
        if(!flag){
            //"dj"节点
            Map<String, Object> djMap = (Map<String, Object>) result.get("dj");
            // Blocking pass: checks run in the fixed order dj, djtd, cf, cftd, yy, tscf, dy, dytd,
            // ht. The first failed check whose tipflag is "1" ends the request with error 1 and
            // its message, and later checks are not read. For dj, djtd, cf, cftd and yy the
            // message gets a suffix saying no certificate number may be generated.
            boolean djflag = Convert.toBool(djMap.get("flag"));
            String djTipflag = Convert.toStr(djMap.get("tipflag"));
            if(!djflag){
                if("1".equals(djTipflag)){
                    String djMessage = Convert.toStr(djMap.get("message"))+"不允许生成不动产权证号!";
                    log.info("冻结djMessage："+djMessage);
                    kqcoParm.error(1, djMessage);
                    return kqcoParm;
                }
            }

            //"djtd"节点
            boolean djtdflag = Convert.toBool(djMap.get("tdflag"));
            String djtdtipflag = Convert.toStr(djMap.get("tdtipflag"));
            if(!djtdflag){
                if ("1".equals(djtdtipflag)){
                    String djtdmessage = Convert.toStr(djMap.get("tdmessage"))+"不允许生成不动产权证号!";
                    log.info("土地冻结djtdmessage："+djtdmessage);
                    kqcoParm.error(1, djtdmessage);
                    return kqcoParm;
                }
            }

            //"cf"节点
            Map<String, Object> cfMap = (Map<String, Object>) result.get("cf");
            boolean cfflag = Convert.toBool(cfMap.get("flag"));
            String cfTipflag = Convert.toStr(cfMap.get("tipflag"));
            if(!cfflag){
                if("1".equals(cfTipflag)){
                    String cfmessage = Convert.toStr(cfMap.get("message"))+"不允许生成不动产权证号!";
                    log.info("查封cfmessage："+cfmessage);
                    kqcoParm.error(1, cfmessage);
                    return kqcoParm;
                }
            }

            //"cftd"节点
            boolean cftdflag = Convert.toBool(cfMap.get("tdflag"));
            String cftdtipflag = Convert.toStr(cfMap.get("tdtipflag"));
            if(!cftdflag){
                if("1".equals(cftdtipflag)){
                    String cftdmessage = Convert.toStr(cfMap.get("tdmessage"))+"不允许生成不动产权证号!";
                    log.info("土地查封cftdmessage："+cftdmessage);
                    kqcoParm.error(1, cftdmessage);
                    return kqcoParm;
                }
            }

            //"yy"节点
            Map<String, Object> yyMap = (Map<String, Object>) result.get("yy");
            boolean yyflag = Convert.toBool(yyMap.get("flag"));
            String yyTipflag = Convert.toStr(yyMap.get("tipflag"));
            if(!yyflag){
                if("1".equals(yyTipflag)){
                    String yymessage = Convert.toStr(yyMap.get("message"))+"不允许生成不动产权证号!";
                    log.info("异议yymessage："+yymessage);
                    kqcoParm.error(1, yymessage);
                    return kqcoParm;
                }
            }

            //判断"tscf"节点，登簿校验失败，不能生成不动产权证号
            Map<String, Object> tscfMap = (Map<String, Object>) result.get("tscf");
            // tscf has no tipflag, so any failure here blocks, and its message is used unchanged.
            boolean tscfflag = Convert.toBool(tscfMap.get("flag"));
            if(!tscfflag){
                String tscfmessage = Convert.toStr(tscfMap.get("message"));
                log.info("tscfmessage："+tscfmessage);
                kqcoParm.error(1, tscfmessage);
                return kqcoParm;
            }

            //"dy"节点
            Map<String, Object> dyMap = (Map<String, Object>) result.get("dy");
            boolean dyflag = Convert.toBool(dyMap.get("flag"));
            String tipflag = Convert.toStr(dyMap.get("tipflag"));
            if(!dyflag){
                if("1".equals(tipflag)){
                    // dy and dytd messages are passed on without the suffix the earlier checks
                    // add.
                    String dymessage = Convert.toStr(dyMap.get("message"));
                    log.info("dymessage："+dymessage);
                    kqcoParm.error(1, dymessage);
                    return kqcoParm;
                }
            }

            //判断"dytd"节点
            boolean tddyflag = Convert.toBool(dyMap.get("tdflag"));
            String tdtipflag = Convert.toStr(dyMap.get("tdtipflag"));
            if(!tddyflag){
                if("1".equals(tdtipflag)){
                    String dytdmessage = Convert.toStr(dyMap.get("tdmessage"));
                    log.info("dytdmessage："+dytdmessage);
                    kqcoParm.error(1, dytdmessage);
                    return kqcoParm;
                }
            }

            //"ht"节点
            Map<String, Object> htMap = (Map<String, Object>) result.get("ht");
            boolean htflag = Convert.toBool(htMap.get("flag"));
            if(!htflag){
                String htmessage = Convert.toStr(htMap.get("message"));
                log.info("htmessage："+htmessage);
                kqcoParm.error(1, htmessage);
                return kqcoParm;
            }
            // Advisory pass, reached only when no blocking check fired. Each failed check whose
            // tipflag is "0" adds its label with a trailing 、. For example, dj failed with "0", cf
            // failed with "0" and all else passed: the message is 冻结、查封、, giving the confirm text
            // 该业务存在冻结、查封、是否要继续生成不动产权证号?
            String message = "";
            //判断"dj"节点，登簿校验失败时登簿阻断设置为否（0），则仅提示
            if(!djflag){
                // A failed check whose tipflag is neither "0" nor "1" neither blocks nor adds a
                // label.
                if("0".equals(djTipflag)){
                    message += "冻结、";
                }
            }
            //判断"djtd"节点，登簿校验失败时登簿阻断设置为否（0），则仅提示
            if(!djtdflag){
                if ("0".equals(djtdtipflag)){
                    message += "所在土地冻结、";
                }
            }
            //判断"cf"节点，登簿校验失败时登簿阻断设置为否（0），则仅提示
            if(!cfflag){
                if("0".equals(cfTipflag)){
                    message += "查封、";
                }
            }

            //判断"cftd"节点，登簿校验失败时登簿阻断设置为否（0），则仅提示
            if(!cftdflag){
                if("0".equals(cftdtipflag)){
                    message += "所在土地查封、";
                }
            }

            //判断"yy"节点，登簿校验失败时登簿阻断设置为否（0），则仅提示
            if(!yyflag){
                if("0".equals(yyTipflag)){
                    message += "异议、";
                }
            }

            //"dy"节点判断登簿校验失败的消息
            if(!dyflag){
                // dy and dytd add their label on any failure without a tipflag test, since a
                // failure with tipflag "1" has already returned above. A tipflag outside "0" and
                // "1" is still listed here, unlike the earlier checks.
                message += "抵押、";
            }

            //判断"dytd"节点，登簿校验失败的消息
            if(!tddyflag){
                message += "所在土地抵押、";
            }

            // If the top flag is false but no label was added, no error or confirm call is made,
            // and the object returns as setRequest left it.
            if(StringUtil.isNotEmpty(message)){
                String tsmsg = "该业务存在"+message+"是否要继续生成不动产权证号?";
                kqcoParm.confirm(tsmsg);
            }
        }else {
            // A true top-level flag skips every sub-map, so none of them need be present in that
            // case.
            kqcoParm.error(0, "");
        }
        return kqcoParm;
    }

    @RequestMapping(value = "/returnHtsyzt",method= RequestMethod.POST)
    @Operation(summary = "登簿后返回合同使用状态")
    public KqcoParm returnHtsyzt(@RequestBody ObjectNode parameter){
        KqcoParm kqcoParm = KqcoApi.getKqcoParm();
        if(kqcoParm.setRequest(parameter)!=0){
            return kqcoParm;
        }
        // The whole body, not its args, goes to the service, and code 0 is set once the call
        // returns.
        xmCheckBdcqzhService.returnHtsyzt(parameter);
        kqcoParm.error(0, "");
        return kqcoParm;
    }

    @RequestMapping(value = "/aotuSend",method= RequestMethod.POST)
    @Operation(summary = "自动审核")
    public KqcoParm aotuSend(@RequestBody ObjectNode parameter){
        KqcoParm kqcoParm = KqcoApi.getKqcoParm();
        if(kqcoParm.setRequest(parameter)!=0){
            return kqcoParm;
        }
        JsonNode param = parameter.get("args");
        String slid = param.get(0).asText();

        log.info("自动审核入参受理号："+slid);

        // autoSendSelfFlow returns a string map whose msg entry alone decides the outcome.
        Map<String, String> result = xmCheckBdcqzhService.autoSendSelfFlow(slid);

        log.info("受理号："+slid+"自动审核结果："+JSONUtil.stringify(result));

        String msg = Convert.toStr(result.get("msg"));
       // An empty msg means the send succeeded; any text is reported as error 1. The result must
       // carry msg, because isEmpty is called directly on the converted value.
       if(!msg.isEmpty()){
           kqcoParm.error(1, msg);
           return kqcoParm;
       }
        kqcoParm.error(0, "");
        return kqcoParm;
    }
}
