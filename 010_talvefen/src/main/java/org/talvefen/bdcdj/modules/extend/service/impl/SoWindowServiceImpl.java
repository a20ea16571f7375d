/*
 * Triggers registration of a case on a configured external endpoint when its stored record shows
 * it came from that channel and is not yet registered. The reply map starts as code "fail" and
 * becomes "success" only when the endpoint's JSON reply carries code "true".
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.kanq.support.util.HttpUtil;
import com.kanq.support.util.JSONUtil;
import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.config.xstream.BdcConfig;
import org.talvefen.bdcdj.modules.extend.service.SoWindowService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("SoWindowService")
public class SoWindowServiceImpl implements SoWindowService {
	
	private static final Logger log = LoggerFactory.getLogger(SoWindowServiceImpl.class);
	
	@Autowired
	private IRoutingCoreDao coreDaoNew;
	@Autowired
    private BdcConfig bdcConfig;
	
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, String> soWindowRegister(String slid) {
		Map<String, String> reMap = MapUtil.newHashMap();
		reMap.put("code", "fail");
		try {
			if(StringUtil.isBlank(slid)) {
				reMap.put("msg", "受理号不能为空");
				return reMap;
			}
			Map<String, String> param = MapUtil.newHashMap();
			param.put("slid", slid);
			Map<String, Object> findSoWindowBySlid = coreDaoNew.selectOneDirect("SoWindowMapper.findSoWindowBySlid",param);
			// Requires a slid starting with "YC" and a stored record with a non-blank ycslid. A
			// slid shorter than two characters throws, and the map comes back as "fail".
			if("YC".equals(slid.substring(0,2)) && findSoWindowBySlid!=null && StringUtil.isNotBlank(Convert.toStr(findSoWindowBySlid.get("ycslid")))) {
				// An ycdbzt of "1" stops the call and reports the case as already registered.
				if(!"1".equals(Convert.toStr(findSoWindowBySlid.get("ycdbzt")))) {
					String registerUrl = bdcConfig.getSoWindowConfig().getSoWindowRegister();
					String url = registerUrl+"?slid="+slid.trim();
					log.info("调用省一窗登簿，接口参数："+url);
					String result = HttpUtil.post(url,"");
					log.info("调用省一窗登簿，返回结果："+result);
					Map<String, Object> resultMap = JSONUtil.parseMap(result);
					String code = Convert.toStr(resultMap.get("code"));
					if("true".equals(code)) {
						reMap.put("code", "success");
						return reMap;
					}
					// A "false" code passes the remote message through. Any other code falls
					// through to the generic failure text.
					if("false".equals(code)) {
						String msg = Convert.toStr(resultMap.get("message"));
						reMap.put("msg", msg);
						return reMap;
					}
					reMap.put("msg", "失败");
				}else {
					reMap.put("msg", "此数据已登簿");
				}
			}else {
				reMap.put("msg", "此数据不是省一窗数据");
			}
		}catch (Exception e) {
			// After an exception the map keeps "fail" and may carry no msg at all.
			log.error(e.getMessage(), e);
		}
		return reMap;
	}

}
