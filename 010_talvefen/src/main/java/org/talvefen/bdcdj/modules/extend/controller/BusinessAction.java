/*
 * REST endpoints under /mobile that serve the mobile client's business views, such as work boxes,
 * property and rights-holder data, attachments, opinions, certificates, tokens and the login user.
 * Most handlers take the JSON body as a Jackson ObjectNode, re-parse its text with fastjson into a
 * Map, and pass either the whole map or a few named values to BusinessDao. They return its
 * ResponseBean unchanged. Two handlers stream a file instead, taking an InputStream from the first
 * slot of a Tuple the DAO returns. The controller keeps no state beyond the injected DAO.
 */
package org.talvefen.bdcdj.modules.extend.controller;

import cn.hutool.core.lang.Tuple;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.kanq.qd.use.entity.ResponseBean;

import jakarta.annotation.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileAffixDirEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileFlowLogEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileTableEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileUserEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.SysDicEntity;
import org.talvefen.bdcdj.modules.extend.service.impl.BusinessDao;
import org.springframework.core.io.InputStreamResource;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mobile")
public class BusinessAction {

	@Resource
	private BusinessDao businessDao;

	@RequestMapping("/business_getYwSqspbData")
	public ResponseBean<List<MobileTableEntity>> getYwSqspbData(@RequestBody ObjectNode param) {
		// The ObjectNode is written back to JSON text and parsed by fastjson into a raw Map, and
		// the cast to Map<String, String> is unchecked. For example, {"slid":"A1","page":2} gives
		// slid as the String "A1" but page as an Integer, which fails only when later code reads
		// it as a String.
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		// The DAO's ResponseBean goes back as is, so any status or message it sets reaches the
		// client unchanged.
		ResponseBean<List<MobileTableEntity>> rb = businessDao.getYwSqspbData(pMap);

		return rb;
	}

	// 收件箱
	@RequestMapping("/business_inbox")
	public ResponseBean<Map<String, Object>> inbox(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		// The whole map is handed over; which keys are read, and what happens when they are
		// absent, is decided inside the DAO.
		ResponseBean<Map<String, Object>> rb = businessDao.inbox(pMap);

		return rb;
	}

	// 发件箱
	@RequestMapping("/business_outbox")
	public ResponseBean<Map<String, Object>> outbox(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		// Same delegation as the inbox: the full parameter map goes to the DAO and its result is
		// returned without changes.
		ResponseBean<Map<String, Object>> rb = businessDao.outbox(pMap);

		return rb;
	}

	// 办结箱
	@RequestMapping("/business_handbox")
	public ResponseBean<Map<String, Object>> handbox(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<Map<String, Object>> rb = businessDao.handbox(pMap);

		return rb;
	}

	// 获取权利人数据
	@RequestMapping("/business_getYwQlrData")
	public ResponseBean<List<Map<String, Object>>> getYwQlrData(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		// Wrapped in a ResponseBean, the list is serialized to JSON by Spring's message converter.
		ResponseBean<List<Map<String, Object>>> rb = businessDao.getYwQlrData(pMap);

		return rb;
	}

	// 获取关联房屋数据
	@RequestMapping("/business_getYwGlfwData")
	public ResponseBean<Map<String, Object>> getYwGlfwData(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<Map<String, Object>> rb = businessDao.getYwGlfwData(pMap);

		return rb;
	}

	// 获取房屋信息详情列表
	@RequestMapping("/business_getYwFwDetailData")
	public ResponseBean<List<MobileTableEntity>> getYwFwDetailData(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<List<MobileTableEntity>> rb = businessDao.getYwFwDetailData(pMap);

		return rb;
	}

	// 获取房屋信息宗地信息列表
	@RequestMapping("/business_getYwFwZdxxData")
	public ResponseBean<List<MobileTableEntity>> getYwFwZdxxData(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<List<MobileTableEntity>> rb = businessDao.getYwFwZdxxData(pMap);

		return rb;
	}

	// 获取流程记录
	@RequestMapping("/business_getFlowLog")
	public ResponseBean<List<MobileFlowLogEntity>> getFlowLog(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<List<MobileFlowLogEntity>> rb = businessDao.getFlowLog(pMap);

		return rb;
	}

	// 获取附件数据
	@RequestMapping("/business_getAffixData")
	public ResponseBean<List<MobileAffixDirEntity>> getAffixData(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		// Listing only; the file content itself is fetched through business_getAffix.
		ResponseBean<List<MobileAffixDirEntity>> rb = businessDao.getAffixData(pMap);

		return rb;
	}

	// 获取附件
	@RequestMapping("/business_getAffix")
	public InputStreamResource getAffix(@RequestBody ObjectNode param) throws IOException {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		// The Tuple must be non-null and hold an InputStream at index 0. Otherwise the get or the
		// cast fails with NullPointerException or ClassCastException, which reaches the client as
		// a server error.
		Tuple result = businessDao.getAffix(pMap);

		// Spring copies this stream into the response body. Any other elements of the Tuple are
		// ignored here.
		return new InputStreamResource((InputStream) result.get(0));
	}

	// 意见权限
	@RequestMapping("/business_writeOpinionPower")
	public ResponseBean<String> writeOpinionPower(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<String> rb = businessDao.writeOpinionPower(pMap);

		return rb;
	}

	// 获取意见
	@RequestMapping("/business_getOpinion")
	public ResponseBean<Map<String, String>> getOpinion(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<Map<String, String>> rb = businessDao.getOpinion(pMap);

		return rb;
	}

	// 更新意见
	@RequestMapping("/business_updateOpinion")
	public ResponseBean<String> updateOpinion(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		// The whole parameter map goes to the DAO, which returns a String payload in the
		// ResponseBean.
		ResponseBean<String> rb = businessDao.updateOpinion(pMap);

		return rb;
	}

	// 获取基本办件信息
	@RequestMapping("/business_queryYwxx")
	public ResponseBean<Map<String, Object>> queryYwxx(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<Map<String, Object>> rb = businessDao.queryYwxx(pMap);

		return rb;
	}

	// 获取证书信息
	@RequestMapping("/business_queryZsxx")
	public ResponseBean<List<Map<String, Object>>> queryZsxx(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<List<Map<String, Object>>> rb = businessDao.queryZsxx(pMap);

		return rb;
	}

	// 获取证明信息
	@RequestMapping("/business_queryZmxx")
	public ResponseBean<List<Map<String, Object>>> queryZmxx(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<List<Map<String, Object>>> rb = businessDao.queryZmxx(pMap);

		return rb;
	}

	// 获取登簿缮证收证大类
	@RequestMapping("/business_queryDjdl")
	public ResponseBean<List<SysDicEntity>> queryDjdl(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<List<SysDicEntity>> rb = businessDao.queryDjdl(pMap);

		return rb;
	}

	// 获取登簿缮证收证小类
	@RequestMapping("/business_queryDjxl")
	public ResponseBean<List<SysDicEntity>> queryDjxl(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<List<SysDicEntity>> rb = businessDao.queryDjxl(pMap);

		return rb;
	}

	// 获取房屋使用权,抵押标志,预告登记标志
	@RequestMapping("/business_queryFwsyqAndDyAndYg")
	public ResponseBean<Map<String, Object>> queryFwsyqAndDyAndYg(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<Map<String, Object>> rb = businessDao.queryFwsyqAndDyAndYg(pMap);

		return rb;
	}

	// 获取交费信息
	@RequestMapping("/business_getJfxxData")
	public ResponseBean<Map<String, Object>> getJfxxData(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<Map<String, Object>> rb = businessDao.getJfxxData(pMap);

		return rb;
	}

	// 获取项目_宗地_不动产
	@RequestMapping("/business_getXmndzBdcxxData")
	public ResponseBean<Map<String, Object>> getXmndzBdcxxData(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<Map<String, Object>> rb = businessDao.getXmndzBdcxxData(pMap);

		return rb;
	}

	// 获取登记簿信息
	@RequestMapping("/business_queryDjbxx")
	public ResponseBean<Map<String, Object>> queryDjbxx(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);

		ResponseBean<Map<String, Object>> rb = businessDao.queryDjbxx(pMap);

		return rb;
	}

	// 获取区县代码
	@RequestMapping("/business_getQxdm")
	public ResponseBean<Map<String, Object>> getQxdm(@RequestBody ObjectNode param) {
		// The body is required by @RequestBody but never read, because the DAO call takes no
		// arguments.
		ResponseBean<Map<String, Object>> rb = businessDao.getQxdm();

		return rb;
	}

	// 确认回传SSO-token
	@RequestMapping("/business_confirmSSOToken")
	public ResponseBean<Map<String, Object>> confirmSSOToken(@RequestBody ObjectNode param) {
		Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);
		// Only the code entry is forwarded. A missing key yields null here rather than an error,
		// and the DAO decides how to treat it.
		String code = pMap.get("code");
		ResponseBean<Map<String, Object>> rb = businessDao.confirmSSOToken(code);

		return rb;
	}
	
	// 保存登记簿
		@RequestMapping("/business_saveDjb")
		public ResponseBean<JSONArray> saveDjb(@RequestBody ObjectNode param) {
			Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);
			// Unlike the other handlers, the payload is a fastjson JSONArray, which Spring
			// serializes like any other list.
			ResponseBean<JSONArray> rb = businessDao.saveDjb(pMap);

			return rb;
		}
		
		@RequestMapping("/business_getFwxxZtqk")
		public ResponseBean<Map<String, Object>> getFwxxZtqk(@RequestBody ObjectNode param) {
			Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);
			// Only slid is passed on, and any other keys in the body are dropped.
			String slid = pMap.get("slid");
			ResponseBean<Map<String, Object>> rb = businessDao.getFwxxZtqk(slid);

			return rb;
		}
		
		
		@RequestMapping("/business_getTdxxZtqk")
		public ResponseBean<Map<String, Object>> getTdxxZtqk(@RequestBody ObjectNode param) {
			Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);
			// Same extraction as business_getFwxxZtqk: slid alone goes to the DAO, so a body
			// without it passes null.
			String slid = pMap.get("slid");
			ResponseBean<Map<String, Object>> rb = businessDao.getTdxxZtqk(slid);

			return rb;
		}
		
		
		@RequestMapping("/business_getYwjyData")
		public ResponseBean<Map<String, Object>> getYwjyData(@RequestBody ObjectNode param) {
			Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);
			// Two values are pulled by name and passed in this order, djkid then lb, matching the
			// DAO method's parameters.
			String djkid = pMap.get("djkid");
			String lb = pMap.get("lb");
			ResponseBean<Map<String, Object>> rb = businessDao.getYwjyData(djkid,lb);

			return rb;
		}
		
		@RequestMapping("/business_getLoginUser")
		public ResponseBean<MobileUserEntity> getLoginUser(@RequestBody ObjectNode param) {
			Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);
			String userid = pMap.get("userid");
			// The ip value is the one the client puts in the JSON body, not an address taken from
			// the HTTP connection.
			String ip = pMap.get("ip");
			ResponseBean<MobileUserEntity> rb = businessDao.getLoginUser(userid,ip);

			return rb;
		}
		
		
		@RequestMapping("/business_getBdcxxData")
		public ResponseBean<Map<String, Object>> getBdcxxData(@RequestBody ObjectNode param) {
			Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);
			// Like getYwjyData, two named values are passed positionally, here slid then lb.
			String slid = pMap.get("slid");
			String lb = pMap.get("lb");
			ResponseBean<Map<String, Object>> rb = businessDao.getBdcxxData(slid,lb);

			return rb;
		}
		
		
		@RequestMapping("/business_getRxSfzAffix")
		public InputStreamResource getRxSfzAffix(@RequestBody ObjectNode param) throws IOException {
			Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);
			
			// The Tuple carries the same contract as in getAffix: an InputStream at index 0, or
			// the cast fails.
			Tuple result = businessDao.getRxSfzAffix(pMap);
			
			return new InputStreamResource((InputStream) result.get(0));
			
		}
		
		//确认回传token
		@RequestMapping("/business_confirmToken")
		public ResponseBean<Map<String, Object>> confirmToken(@RequestBody ObjectNode param) {
			Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);
			// Parallels business_confirmSSOToken, taking only code, but it calls the DAO's
			// confirmToken instead.
			String code = pMap.get("code");
			ResponseBean<Map<String, Object>> rb = businessDao.confirmToken(code);

			return rb;
		}
		
		//一键审查回显数据
		@RequestMapping("/business_sdtContent")
		public ResponseBean<Map<String, Object>> sdtContent(@RequestBody ObjectNode param) {
			Map<String, String> pMap = JSONObject.parseObject(param.toString(), Map.class);
			// Only slid is read. The DAO's response is returned directly, with the same effect as
			// the local-variable form used elsewhere.
			String slid = pMap.get("slid");
			return businessDao.sdtContent(slid);
		}
		
}
