/*
 * Serves a mobile client under /newmobile: login, password change, pending-task lookup, flow send,
 * return, refresh and same-level forward, flow info, and Cyc data read and save. Each handler
 * re-serializes the Jackson body to JSON text and parses it with fastjson into a map. It then
 * forwards that map, or values taken from it, to ServiceNewVersionDao and returns the DAO's
 * ResponseBean unchanged. The @RequestMapping annotations name no HTTP method, so every method is
 * accepted. The values in the map keep their JSON types despite the declared String type, so
 * callers must send fields as JSON strings wherever the code reads them as String.
 */
package org.talvefen.bdcdj.modules.extend.controller;

import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.kanq.qd.use.entity.ResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileUserEntity;
import org.talvefen.bdcdj.modules.extend.service.impl.ServiceNewVersionDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 接口webservice新客户端支持服务类
 *
 */
@RestController
@RequestMapping("/newmobile")
public class ServiceNewVersionAction {
	
	/**
	 * The only collaborator; every endpoint delegates its work and its response to it.
	 */
	@Autowired
	ServiceNewVersionDao serviceDao;
	
	/**
	 * 登录
	 * @param param
	 */
	@RequestMapping("/service_login")
	public ResponseBean<MobileUserEntity> login(@RequestBody ObjectNode param){
		// Converts the Jackson tree to a fastjson map via its JSON text, so every body field
		// reaches the DAO.
		Map<String,String> pMap = JSONObject.parseObject(param.toString(),Map.class);
		return serviceDao.login(pMap);
	}
	
	/**
	 * 修改密码
	 * @param param
	 */
	@RequestMapping("/service_updateUser")
	public ResponseBean<String> updateUser (@RequestBody ObjectNode param){
		Map<String,String> pMap = JSONObject.parseObject(param.toString(),Map.class);
		// Only userid and the hashed password go to the DAO; any other body fields are dropped.
		Map<String,String> map = new HashMap<>();
		map.put("userid", pMap.get("userid"));
		// Hashes userid immediately followed by pswd, then lowercases the hex. For example, userid
		// "u1" with pswd "abc" hashes "u1abc". A missing userid throws NullPointerException from
		// the StringBuilder constructor, and a missing pswd appends the text "null".
		String pswd = SecureUtil.md5(new StringBuilder(pMap.get("userid"))
				.append(pMap.get("pswd")).toString()).toLowerCase();
		map.put("pswd", pswd);
		return serviceDao.updateUser(map);
	}
	
	/**
	 * 查询待办
	 * @param param
	 */
	@RequestMapping("/service_getFlowSendData")
	public ResponseBean<JSONArray> getFlowSendData (@RequestBody ObjectNode param){
		// Passes the whole body through; the DAO decides which keys it needs.
		Map<String,String> pMap = JSONObject.parseObject(param.toString(),Map.class);
		return serviceDao.getFlowSendData(pMap);
	}
	
	/**
	 * 流程发送
	 * @param param
	 */
	@RequestMapping("/service_flowSend")
	public ResponseBean<JSONArray> flowSend (@RequestBody ObjectNode param){
		Map<String,String> pMap = JSONObject.parseObject(param.toString(),Map.class);
		return serviceDao.flowSend(pMap);
	}
	
	/**
	 * 流程退回
	 * @param param
	 */
	@RequestMapping("/service_backCommit")
	public ResponseBean<JSONArray> backCommit (@RequestBody ObjectNode param){
		Map<String,String> pMap = JSONObject.parseObject(param.toString(),Map.class);
		return serviceDao.backCommit(pMap);
	}
	
	/**
	 * 流程刷新
	 * @param param
	 */
	@RequestMapping("/service_refreshFlow")
	public ResponseBean<JSONArray> refreshFlow (@RequestBody ObjectNode param){
		Map<String,String> pMap = JSONObject.parseObject(param.toString(),Map.class);
		return serviceDao.refreshFlow(pMap);
	}
	
	/**
	 * 查询Cyc数据
	 * @param param
	 */
	@RequestMapping("/service_queryCycData")
	public ResponseBean<Map<String,String>> queryCyc (@RequestBody ObjectNode param){
		Map<String,String> pMap = JSONObject.parseObject(param.toString(),Map.class);
		return serviceDao.queryCyc(pMap);
	}
	
	/**
	 * 保存Cyc数据
	 * @param param
	 */
	@RequestMapping("/service_saveCycData")
	public ResponseBean<String> saveCyc (@RequestBody ObjectNode param){
		Map<String,String> pMap = JSONObject.parseObject(param.toString(),Map.class);
		// Only these two fields are passed on; both are read as String, so they must be JSON
		// strings or absent.
		String userid = pMap.get("userid");
		String yjlbString = pMap.get("yjlbString");
		return serviceDao.saveCyc(userid, yjlbString);
	}
	
	/**
	 * 获取同级转发数据
	 * @param param
	 */
	@RequestMapping("/service_getTjzfData")
	public ResponseBean<JSONArray> getTjzfData (@RequestBody ObjectNode param){
		Map<String,String> pMap = JSONObject.parseObject(param.toString(),Map.class);
		return serviceDao.getTjzfData(pMap);
	}
	
	/**
	 * 同级转发
	 * @param param
	 */
	@RequestMapping("/service_flowTach")
	public ResponseBean<JSONArray> flowTach (@RequestBody ObjectNode param){
		Map<String,String> pMap = JSONObject.parseObject(param.toString(),Map.class);
		return serviceDao.flowTach(pMap);
	}
	
	/**
	 * 流程打开
	 * @param param
	 */
	@RequestMapping("/service_getFlowInfo")
	public ResponseBean<Map<String,Object>> getFlowInfo (@RequestBody ObjectNode param){
		Map<String,String> pMap = JSONObject.parseObject(param.toString(),Map.class);
		return serviceDao.getFlowInfo(pMap);
	}

}
