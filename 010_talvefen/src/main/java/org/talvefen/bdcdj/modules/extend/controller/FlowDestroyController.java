/*
 * Receives callbacks that a workflow engine posts after flow events such as send, save, make-up,
 * return, revoke, same-level forward and open. Most handlers take a business number (slid) from
 * the first element of the request's "args" array and pass it to flowDestroyService.callUpdateRec.
 * The send, make-up, return and same-level-forward handlers also record a flow log through
 * logInfoService once that call returns. Each of these callback handlers catches every exception,
 * logs it with the serialized request, and returns its default empty result either way, so the
 * engine gets the same reply on failure. The send handler reads slid from an XML form; the others
 * take the text before the first comma of args[0].
 */
package org.talvefen.bdcdj.modules.extend.controller;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StringUtil;
import cn.hutool.core.util.XmlUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.kanq.co.sdk.KqcoApi;
import com.kanq.co.sdk.KqcoParm;
import com.kanq.support.util.JSONUtil;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.InputStream;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.modules.extend.entity.KqcoParaCustom;
import org.talvefen.bdcdj.modules.extend.service.FlowDestroyService;
import org.talvefen.bdcdj.modules.extend.service.FlowSuperviseService;
import org.talvefen.bdcdj.modules.extend.service.LogInfoService;
import org.talvefen.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.w3c.dom.Document;

/**
 * 流程发送之后执行
 *
 */
@RestController
@RequestMapping("co/flowDestory")
@Tag(name="流程发送之后执行", description="流程发送之后执行")
public class FlowDestroyController {

	/**
	 * Shared by all handlers; failures are logged here rather than returned to the caller.
	 */
	private static final  Logger log = LoggerFactory.getLogger(FlowDestroyController.class);
	/**
	 * Filled by the constructor at the end of the class; used by nearly every handler to run
	 * callUpdateRec on a business number.
	 */
	@Autowired
	private FlowDestroyService flowDestroyService;
	
	/**
	 * Used only by the FLOWSAVE destroy-event handler for flow supervision.
	 */
	@Autowired
	private FlowSuperviseService flowSuperviseService;
	
	/**
	 * Writes the flow log entries; each entry carries an action label plus the flag "1".
	 */
	@Autowired
	private LogInfoService logInfoService;
	
	/******************************************************
	@Description 流程发送之后执行
	*******************************************************/
	@RequestMapping(value = "/sendCommitDestory", method = RequestMethod.POST)
	@Operation(summary = "流程发送后执行", description = "流程发送后执行")
	public KqcoParaCustom sendCommitDestory(@RequestBody ObjectNode parameter){
		// Returned unchanged whether the body succeeds or throws, so this endpoint never reports
		// an error to the engine.
		KqcoParaCustom kqcoParm = new KqcoParaCustom();
		try {
			// Here args[0] is a whole XML form rather than a comma list. A missing "args" field or
			// an empty array throws inside the try and is only logged.
			String form = parameter.get("args").get(0).textValue();
			log.info("sendCommitDestory流程发送后form表单：{}", form);
			String slid = getSlidFromXml(form);
			// Runs before the log write, so if the update throws, no "发送" log entry is saved.
			flowDestroyService.callUpdateRec(slid);
			logInfoService.saveFlowSendLog(slid, "发送","1");
		} catch (Exception e) {
			log.error("sendCommitDestory流程发送之后执行出错,参数：" + JSONUtil.stringify(parameter), e);
		}
		return kqcoParm;
	}
	/******************************************************
	@Description 流程保存之后执行
	*******************************************************/
	@RequestMapping(value = "/flowSaveDestory", method = RequestMethod.POST)
	@Operation(summary = "流程保存后执行")
	public KqcoParaCustom flowSaveDestory(@RequestBody ObjectNode parameter){
		KqcoParaCustom kqcoParm = new KqcoParaCustom();
		try {
			// Keeps only the text before the first comma: "A100,node2" gives "A100". Text with no
			// comma passes through whole, and an empty string gives "".
			String slid = parameter.get("args").get(0).textValue().split(",")[0];
			log.info("flowSaveDestory流程保存后form表单：{}", slid);
			flowDestroyService.callUpdateRec(slid);
		} catch (Exception e) {
			log.error("flowSaveDestory流程保存后执行出错,参数：" + JSONUtil.stringify(parameter), e);
		}
		return kqcoParm;
	}

	/******************************************************
	@Description 流程补办后执行
	*******************************************************/
	@RequestMapping(value = "/mendCommitDestory", method = RequestMethod.POST)
	@Operation(summary = "流程补办后执行")
	public KqcoParaCustom mendCommitDestory(@RequestBody ObjectNode parameter){
		KqcoParaCustom kqcoParm = new KqcoParaCustom();
		try {
			// Same slid extraction as the save handler; the log entry below is labelled "补办".
			String slid = parameter.get("args").get(0).textValue().split(",")[0];
			log.info("mendCommitDestory流程补办后form表单：{}", slid);
			flowDestroyService.callUpdateRec(slid);
			logInfoService.saveFlowSendLog(slid,"补办","1");
		} catch (Exception e) {
			log.error("mendCommitDestory流程补办后执行出错,参数：" + JSONUtil.stringify(parameter), e);
		}
		return kqcoParm;
	}

	/******************************************************
	@Description 流程退回后执行
	*******************************************************/
	@RequestMapping(value = "/backCommitDestory", method = RequestMethod.POST)
	@Operation(summary = "流程退回后执行")
	public KqcoParaCustom backCommitDestory(@RequestBody ObjectNode parameter){
		KqcoParaCustom kqcoParm = new KqcoParaCustom();
		try {
			String slid = parameter.get("args").get(0).textValue().split(",")[0];
			log.info("backCommitDestory流程退回后form表单：{}", slid);
			// The update runs first, so the "退回" log entry is written only if it does not throw.
			flowDestroyService.callUpdateRec(slid);
			logInfoService.saveFlowSendLog(slid,"退回","1");
		} catch (Exception e) {
			log.error("backCommitDestory流程退回后执行出错,参数：" + JSONUtil.stringify(parameter), e);
		}
		return kqcoParm;
	}

	/******************************************************
	@Description 流程撤销上一流程发送后执行
	*******************************************************/
	@RequestMapping(value = "/tranCommitDestory", method = RequestMethod.POST)
	@Operation(summary = "撤销上一流程发送后执行")
	public KqcoParaCustom tranCommitDestory(@RequestBody ObjectNode parameter){
		KqcoParaCustom kqcoParm = new KqcoParaCustom();
		try {
			// Revoking only reruns the update; no log entry is written for this event.
			String slid = parameter.get("args").get(0).textValue().split(",")[0];
			log.info("tranCommitDestory撤销上一流程发送后form表单：{}", slid);
			flowDestroyService.callUpdateRec(slid);
		} catch (Exception e) {
			log.error("tranCommitDestory撤销上一流程发送后执行出错,参数：" + JSONUtil.stringify(parameter), e);
		}
		return kqcoParm;
	}

	/******************************************************
	@Description 同级转发提交后执行
	*******************************************************/
	@RequestMapping(value = "/tachSendCommitDestory", method = RequestMethod.POST)
	@Operation(summary = "同级转发提交后执行")
	public KqcoParaCustom tachSendCommitDestory(@RequestBody ObjectNode parameter){
		KqcoParaCustom kqcoParm = new KqcoParaCustom();
		try {
			// The forward log entry ("同级转发") is written only after the update succeeds.
			String slid = parameter.get("args").get(0).textValue().split(",")[0];
			log.info("tachSendCommitDestory发送提交后form表单：{}", slid);
			flowDestroyService.callUpdateRec(slid);
			logInfoService.saveFlowSendLog(slid,"同级转发","1");
		} catch (Exception e) {
			log.error("tachSendCommitDestory同级转发提交后执行出错,参数：" + JSONUtil.stringify(parameter), e);
		}
		return kqcoParm;
	}

	/******************************************************
	@Description 同级转发之前筛选区县人员
	*******************************************************/
	@RequestMapping(value = "/tachSendDestory", method = RequestMethod.POST)
	@Operation(summary = "同级转发之前筛选区县人员")
	public Map<String,Object> tachSendDestory(@RequestBody ObjectNode parameter){
		// Stays the empty map if anything below throws, so the caller then gets {} instead of a
		// user list.
		Map<String,Object> result = MapUtil.newHashMap();
		try {
			// Used only for the log line; the service receives the whole request and does its own
			// parsing.
			String slid = parameter.get("args").get(0).textValue().split(",")[0];
			log.info("tachSendDestory流程打开后form表单：{}", slid);
			result=flowDestroyService.tachSendDestory(parameter);
		} catch (Exception e) {
			log.error("flowSendDestory流程打开后执行出错,参数：" + JSONUtil.stringify(parameter), e);
		}
		return result;
	}

	/******************************************************
	@Description 流程打开后执行
	*******************************************************/
	@RequestMapping(value = "/flowTranDestory", method = RequestMethod.POST)
	@Operation(summary = "流程打开后执行")
	public KqcoParaCustom flowTranDestory(@RequestBody ObjectNode parameter){
		KqcoParaCustom kqcoParm = new KqcoParaCustom();
		try {
			// Opening a flow only reruns the update; nothing is logged to the flow log.
			String slid = parameter.get("args").get(0).textValue().split(",")[0];
			log.info("flowTranDestory流程打开后form表单：{}", slid);
			flowDestroyService.callUpdateRec(slid);
		} catch (Exception e) {
			log.error("flowTranDestory流程打开后执行出错,参数：" + JSONUtil.stringify(parameter), e);
		}
		return kqcoParm;
	}

	/******************************************************
	@Description 流程发送获取发送用户
	*******************************************************/
	@RequestMapping(value = "/flowSendDestory", method = RequestMethod.POST)
	@Operation(summary = "流程发送获取发送用户")
	public Map<String,Object> flowSendDestory(@RequestBody ObjectNode parameter){
		// Empty map is the reply on any failure, as in the forward-filter handler.
		Map<String,Object> result = MapUtil.newHashMap();
		try {
			String slid = parameter.get("args").get(0).textValue().split(",")[0];
			log.info("flowSendDestory流程打开后form表单：{}", slid);
			// The service gets the raw parameter, not the extracted slid.
			result=flowDestroyService.flowSendDestory(parameter);
		} catch (Exception e) {
			log.error("flowSendDestory流程打开后执行出错,参数：" + JSONUtil.stringify(parameter), e);
		}
		return result;
	}

	/***
	 * @Description 刷新系统当前在线人员
	 */
	@RequestMapping(value = "/getOnlineUsers", method = RequestMethod.POST)
	public void getOnlineUsers(){
		// Takes no body and returns nothing; any exception from the service propagates to the
		// framework.
		flowDestroyService.getOnlineUsers();
	}

	/**
	 * @Description 从xml中获取出主键id
	 * @param form
	 */
	private String getSlidFromXml(String form) {
		// Turns the form text into a UTF-8 stream so the XML reader can parse it.
		InputStream in = IoUtil.toStream(form, CharsetUtil.CHARSET_UTF_8);
		Document doc = XmlUtil.readXML(in);
		// Reads the "id" attribute of the document's first child and keeps the part before the
		// first comma. For example, <form id="A100,x"> gives "A100". A first child with no "id"
		// attribute throws NullPointerException, which the send handler catches and logs.
		String slid = doc.getFirstChild().getAttributes().getNamedItem("id").getNodeValue().split(",")[0];
		return slid;
	}

	@RequestMapping(value = "/findAffix", method = RequestMethod.POST)
	@Operation(summary = "附件是否丢失")
	public R findAffix(){
		// The service's outcome is not inspected; the reply is always a data response with null
		// content.
		flowDestroyService.findAffix();
		return R.data(null);
	}

	/******************************************************
	@Description 流程保存后FLOWSAVE_-Event:DESTROY执行
	*******************************************************/
	@RequestMapping(value = "/flowSaveEvevtDestory", method = RequestMethod.POST)
	@Operation(summary = "流程保存后FLOWSAVE_-Event:DESTROY执行")
	public KqcoParaCustom flowSaveEvevtDestory(@RequestBody ObjectNode parameter){
		KqcoParaCustom kqcoParm = new KqcoParaCustom();
		try {
			// For example, ",abc" yields an empty slid, which the blank check below skips.
			String slid = parameter.get("args").get(0).textValue().split(",")[0];
			log.info("进入flowSaveEvevtDestory流程保存后指令请求，业务号是：{}", slid);
			// Skips supervision for empty or whitespace-only business numbers without treating
			// them as an error.
			if (StringUtil.isNotBlank(slid)){
				//流程监管处理
				flowSuperviseService.dealWithFlowSupervise(slid);
			}
		} catch (Exception e) {
			log.error("流程保存后FLOWSAVE_-Event:DESTROY执行出错,参数：" + JSONUtil.stringify(parameter), e);
		}
		return kqcoParm;
	}

	/******************************************************
	@Description 修改历史记录
	*******************************************************/
	@RequestMapping(value = "/saveDjbxxToLog", method = RequestMethod.POST)
	@Operation(summary = "修改历史记录")
	public KqcoParm aotuSend(@RequestBody ObjectNode parameter) {

		// setRequest validates the incoming request; a nonzero code means it was rejected, and the
		// SDK object is returned as is.
		KqcoParm kqcoParm = KqcoApi.getKqcoParm();
		if (kqcoParm.setRequest(parameter) != 0){
			return kqcoParm;
		}
		JsonNode param = parameter.get("args");
		// The six positional arguments are read by index. A missing index makes get return null,
		// and the next call throws; this handler has no catch.
		String slid = param.get(0).asText();
		String djkid = param.get(1).asText();
		String oid = param.get(2).asText();
		String djlx = param.get(3).asText();
		String type = param.get(4).asText();
		String user = param.get(5).asText();
		log.info("修改历史记录入参受理号："+slid);
		// The argument order differs from the args order: the service takes djkid, oid, slid,
		// djlx, type, user.
		flowDestroyService.saveDjbxxToLog(djkid,oid,slid,djlx,type,user);
		return kqcoParm;
	}

	/**
	 * Constructor injection sets all three services; the handlers depend on none of them being
	 * null.
	 */
	public FlowDestroyController(FlowDestroyService flowDestroyService, FlowSuperviseService flowSuperviseService,
			LogInfoService logInfoService) {
		this.flowDestroyService = flowDestroyService;
		this.flowSuperviseService = flowSuperviseService;
		this.logInfoService = logInfoService;
	}
}
