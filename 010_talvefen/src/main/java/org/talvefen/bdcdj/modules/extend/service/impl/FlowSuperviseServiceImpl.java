/*
 * Re-evaluates the supervision status of one flow, identified by slid, and writes the result back.
 * dealWithFlowSupervise reads the flow row and decides whether it qualifies. It then asks
 * getFlowSuperviseInfo to turn the success and failure counts into a status code and stores that
 * code. Only when the code is "0" does it call dealWithFlowRegnDjbData, which tags each returned
 * register row with timestr and conditionstr through dealWithFlowRegnDjbUpdateField before
 * updating it. All database access goes through the injected routing DAO and named mapper
 * statements.
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.modules.extend.service.FlowSuperviseService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Service;

@Configuration
@Service("flowSuperviseService")
public class FlowSuperviseServiceImpl implements FlowSuperviseService {

	private static final Logger log = LoggerFactory.getLogger(FlowSuperviseServiceImpl.class);

	@Autowired
	private IRoutingCoreDao coreDaoNew;

	/**
	 * Read from flow.supervise.djlxs and tested against a flow's djlx with String.contains, so a
	 * value of "A,B" makes a djlx of "A" or "B" skip the count-based check.
	 */
	@Value("${flow.supervise.djlxs}")
	private String djlxs;

	@Override
	public void dealWithFlowSupervise(String slid) {
		// Any exception from the queries or updates is logged with the slid and swallowed, so
		// callers never see a failure; if the register update throws, the jgzt update already made
		// stays in place.
		try {
			List<Map<String,Object>> flowList = coreDaoNew.selectList("SuperviseMapper.getFlowInfoBySlid",slid);
			if(null!=flowList&&!flowList.isEmpty()) {
				// Only the first row is used; any further rows are ignored.
				Map<String, Object> flowMap = flowList.get(0);
				String dqhj = Convert.toStr(flowMap.get("ft_lstate"));
				int zdkqcount = Convert.toInt(flowMap.get("zdqycount"));
				String jgzt = Convert.toStr(flowMap.get("jgzt"));
				if("1006".equals(dqhj)&&zdkqcount>0&&!"0".equals(jgzt)) {//仅处理当前环节为1006、zdqycount大于0且监管状态不为0的流程
					log.info("受理号为：{};获取到流程监管相关数据是：{};流程配置djlxs是:{}",slid,flowMap,djlxs);
					String djlx = Convert.toStr(flowMap.get("djlx"));
					boolean isNeedJyjg = true;
					if(StringUtil.isNotBlank(djlx)&&StringUtil.isNotBlank(djlxs)&&djlxs.contains(djlx)) {
						isNeedJyjg = false;
					}
					if(isNeedJyjg) {
						String jgResult = getFlowSuperviseInfo(slid);
						// A blank result means no count row was found or the total was zero, so
						// nothing is written.
						if(StringUtil.isNotBlank(jgResult)) {
							Map<String,String> paramMap = MapUtil.newHashMap();
							paramMap.put("jgzt",jgResult);
							paramMap.put("slid",slid);
							coreDaoNew.update("SuperviseMapper.updateFlowJgzt",paramMap);
							if("0".equals(jgResult)) {//监管状态为0时更新登记簿数据
								dealWithFlowRegnDjbData(slid);
							}
						}
					}

				}
			}
		} catch (Exception e) {
			log.error("受理号："+slid+",监管逻辑处理遇到异常:"+e.getMessage(),e);
		}
	}

	/**
	 * Maps the counts to a status: any failure gives "2", all succeeded gives "0", otherwise "1".
	 * For example, allcount 3 with failcount 0 gives "0" when successcount is 3 and "1" when it is
	 * 2. With no row, or allcount 0 (a missing allcount also counts as 0), it returns an empty
	 * string.
	 */
	public String getFlowSuperviseInfo(String slid) throws Exception {
		String jgzt="";
		Map<String, Object> dataMap = coreDaoNew.selectOneDirect("SuperviseMapper.getFlowSuperviseInfo",slid.trim());
		if(null!=dataMap) {
			log.info("受理号为：{};获取到监管统计数量是：{};",slid,dataMap);
			int allcount = Convert.toInt(dataMap.get("allcount"),0);
			int successcount = Convert.toInt(dataMap.get("successcount"));
			int failcount = Convert.toInt(dataMap.get("failcount"));
			if(allcount>0) {
				if(failcount>0) {
					jgzt="2";
				}else if(successcount>0&&successcount==allcount) {
					jgzt="0";
				}else {
					jgzt="1";
				}
			}
		}
		log.info("受理号为：{};监管统计数量后的最终监管状态结果是：{};",slid,jgzt);
		return jgzt;
	}

	@SuppressWarnings("unchecked")
	public void dealWithFlowRegnDjbData(String slid) throws Exception {
		// Rows lacking djbm or djbzt are skipped; every other row is enriched and updated on its
		// own, and updateCount only keeps the latest row's count for the log line.
		List<Map<String, Object>> dataList = (List<Map<String, Object>>) coreDaoNew.selectList("SuperviseMapper.getFlowSuperviseDjb",slid.trim());
		if(null!=dataList&&!dataList.isEmpty()) {
			int updateCount = 0;
			for (Map<String, Object> map : dataList) {
				if(StringUtil.isNotBlank(Convert.toStr(map.get("djbm")))&&StringUtil.isNotBlank(Convert.toStr(map.get("djbzt")))) {
					map = dealWithFlowRegnDjbUpdateField(map);//根据登记簿表名和状态补充timestr、conditionstr字段
					// Trimmed like the query argument, so the update uses the same slid value that
					// selected the rows.
					map.put("slid", slid.trim());
					updateCount = coreDaoNew.update("SuperviseMapper.updateFlowRegnDjb",map);//根据受理号更新登记簿数据
					log.info("更新数据为：{};已更新了当前记录，更新数量是：{};",map,updateCount);
				}
			}
		}
	}

	/**
	 * Chooses timestr and conditionstr from the table name and its state, both defaulting to "1",
	 * and changes and returns the same map. For example, BDC_REGN_DY with state "1" gives time "3"
	 * and condition "6", and with state "0" only condition becomes "2". Any other state, or an
	 * unlisted table, keeps "1"/"1".
	 */
	public Map<String, Object> dealWithFlowRegnDjbUpdateField(Map<String, Object> map)
			throws Exception {
		String djbm = Convert.toStr(map.get("djbm"));
		String djbzt = Convert.toStr(map.get("djbzt"));
		String time = "1";
		String condition = "1";
		// These three tables get condition "2" whatever their state.
		if("BDC_REGN_FWSYQ".equals(djbm)||"BDC_REGN_FWSYQ_DZ".equals(djbm)||"BDC_REGN_TDSYQ".equals(djbm)) {
			condition = "2";
		}else if("BDC_REGN_CF".equals(djbm)) {
			if("0".equals(djbzt)) {
				condition = "3";
			}else if("1".equals(djbzt)) {
				time = "2";
				condition = "4";
			}
		}else if("BDC_REGN_CF_QT".equals(djbm)) {
			if("1".equals(djbzt)) {
				time = "2";
				condition = "5";
			}
		}else if("BDC_REGN_DY".equals(djbm)) {
			if("0".equals(djbzt)) {
				condition = "2";
			}else if("1".equals(djbzt)) {
				time = "3";
				condition = "6";
			}
		}else if("BDC_REGN_DYQ".equals(djbm)) {
			if("1".equals(djbzt)) {
				time = "4";
				condition = "7";
			}
		}else if("BDC_REGN_JZQ".equals(djbm)) {
			if("1".equals(djbzt)) {
				time = "4";
				condition = "8";
			}
		}else if("BDC_REGN_YG".equals(djbm)) {
			if("0".equals(djbzt)) {
				condition = "2";
			}else if("1".equals(djbzt)) {
				time = "4";
				condition = "9";
			}
		}else if("BDC_REGN_YY".equals(djbm)) {
			if("1".equals(djbzt)) {
				time = "5";
				condition = "10";
			}
		}
		map.put("timestr", time);
		map.put("conditionstr", condition);
		return map;
	}

}
