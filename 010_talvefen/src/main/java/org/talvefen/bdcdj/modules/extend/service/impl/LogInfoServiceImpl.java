/*
 * Writes operation log records through the routing DAO. saveCommonLog maps its arguments onto the
 * keys of the insert statement. saveFlowSendLog builds a readable message about a flow being sent
 * from two lookups: the kind text, step, time, sender and receivers. It then records that message
 * through saveCommonLog.
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.google.common.collect.Lists;
import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.modules.extend.service.LogInfoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Service;

@Service("logInfoService")
@Configuration
public class LogInfoServiceImpl implements LogInfoService {

	private static final Logger log = LoggerFactory.getLogger(LogInfoServiceImpl.class);

	@Autowired
	private IRoutingCoreDao coreDaoNew;


	@Override
	public void saveCommonLog(String userId, String userName, String message,
			String ip, String method, String logtypeid) {
		// The method argument is stored as opratetype and message as oprateinfo; nothing is caught
		// here, so an insert failure reaches the caller.
		Map<String, Object> param = MapUtil.newHashMap();
		param.put("userid", userId);
		param.put("userip", ip);
		param.put("opratetype", method);
		param.put("oprateinfo", message);
		param.put("username", userName);
		param.put("logtypeid", logtypeid);
		coreDaoNew.insert("LogInfoMapper.saveCommonLog", param);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void saveFlowSendLog(String slid, String kind,String type) {
		// Any exception is logged with slid and kind and swallowed, so a logging problem never
		// stops the caller.
		try {
			List<Map<String, Object>> list = (List<Map<String, Object>>) coreDaoNew
					.selectList("LogInfoMapper.selectFlowSendLog", slid);
			if(CollectionUtil.isNotEmpty(list)){
				String formatStr = "业务%s-受理号："
						+ "%s" + "，业务名称：" + "%s的业务" + "，其业务步骤【"
						+ "%s" + "】已于" + "%s%s" + "！" + "执行人：" + "%s" + "，接收人："
						+ "%s" + "。";
				List<String> userList = Lists.newArrayList();
				list.stream()
						.filter(map -> StrUtil.isNotBlank(Convert.toStr(map.get("us_name"))))
						.forEach(map -> userList.add(Convert.toStr(map.get("us_name"))));
				// Receivers are the non-blank us_name values of all rows: ["a","b"] becomes
				// "(多人)a,b", ["a"] becomes "a", and none gives an empty string.
				String jsrStr = (userList.size() > 1 ? "(多人)" : "") + String.join(",", userList);
				Map<String, Object> map = list.get(0);
				String lcmc = Convert.toStr(map.get("lcmc"));
				String sendTimeStr = Convert.toStr(map.get("fg_stime"));
				// The whole first row is passed as the statement's parameters to find the sender,
				// the sending step name and us_ident.
				Map<String, Object> fsrMap = coreDaoNew.selectOneDirect("LogInfoMapper.selectFlowFsr",map);
				String sendHjStr = Convert.toStr(fsrMap.get("fg_name"));
				String sendUserName = Convert.toStr(fsrMap.get("fsr"));

				// kind fills two slots: the business label at the start and the action word after
				// the send time.
				String resultStr = String
						.format(formatStr, kind, slid, lcmc, 
								sendHjStr, sendTimeStr, kind,
								sendUserName, jsrStr);
				String us_ident = Convert.toStr(fsrMap.get("us_ident"),"");
				// The sender's us_ident becomes the log user id (empty when absent), the IP is
				// fixed, kind is the operation type and type the log type id.
				saveCommonLog(us_ident, sendUserName, resultStr, "127.0.0.1", kind,type);
			}
		} catch (Exception e) {
			log.error("受理号："+slid+",业务:"+kind+"增加日志发生异常:"+e.getMessage(),e);
		}
	}

}
