/*
 * Serves the mobile client's read and write requests for registration business: each public method
 * turns a request map into named-statement calls on coreDao and wraps the outcome in a
 * ResponseBean. Coded columns become display text through getDicKeyValue, which goes through
 * getDicMapById and getDicList and so runs one dictionary query per call. Detail views are shaped
 * from field templates that getXmlData reads out of TableFieldConfig.xml on the classpath, and
 * settings such as endpoints, paths and filters come from config.xml through getElement and init,
 * re-read on every call. Paged methods write start and end row numbers back into the caller's map
 * before running the list and count queries on that same map. Attachment and login methods add
 * remote HTTP calls: a path-decrypting service before a file is read, and token services before
 * the local user is looked up by mobile number.
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.lang.Tuple;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kanq.affix.NativeAffixOperater;
import com.kanq.affix.configfile.ConfigFile;
import com.kanq.affix.util.AffixOperaterUtil;
import com.kanq.affix2.NativeRoutingAffixOperater;
import com.kanq.qd.use.entity.ResponseBean;
import com.kanq.qd.use.util.SpringBeanFactory;
import com.kanq.support.util.HttpUtil;
import com.kanq.support.util.JSONUtil;
import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.io.Resources;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileAffixDataEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileAffixDirEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileFlowLogEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileHandBoxEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileInBoxEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileOutBoxEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileTableEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.MobileUserEntity;
import org.talvefen.bdcdj.modules.extend.entity.mobile.Oa2Affix;
import org.talvefen.bdcdj.modules.extend.entity.mobile.SysDicEntity;
import org.talvefen.bdcdj.util.DicUtil;
import org.talvefen.bdcdj.util.HttpUtils;
import org.talvefen.bdcdj.util.MobileConstants;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Registered as the Spring bean named businessDao. Its fields are the logger, the injected
 * collaborators and one configured URL, so calls share no per-request state beyond what they write
 * into the maps they are given.
 */
@Service("businessDao")
public class BusinessDao {

	private final Logger LOG = LoggerFactory.getLogger(BusinessDao.class);

	/**
	 * Used here only by getLoginUser, to record the login event.
	 */
	@Autowired
	MobileDao mobileDao;

	/**
	 * Every query and update in this class goes through this DAO by statement id; selectOneDirect
	 * is used where one row or one scalar is expected, selectList where several rows are.
	 */
	@Autowired
	private IRoutingCoreDao coreDao;

	/**
	 * Used only by getAffix, to fetch the decrypted attachment path as a stream; getRxSfzAffix
	 * reads from local disk instead.
	 */
	@Autowired
	private NativeRoutingAffixOperater affixOperater;

	/**
	 * Endpoint that sdtContent posts to; the property bdcdj.sdt-content-url overrides the built-in
	 * default.
	 */
	@Value("${bdcdj.sdt-content-url:http://203.0.113.10:8182/bizbase/datums/content}")
	private String sdtContentUrl;

	/**
	 * Builds the application form view for one slid: the apply row is loaded, its coded columns
	 * are translated, and the YWSQB_TABLE_LIST template entries are filled from it in template
	 * order. No row gives data null rather than an empty list.
	 */
	public ResponseBean<List<MobileTableEntity>> getYwSqspbData(Map<String, String> applyData) {

		LOG.info("申请审批表，参数：{}", JSONUtil.stringify(applyData));

		ResponseBean<List<MobileTableEntity>> rb = ResponseBean.of();

		String slid = applyData.get("slid");

		Map<String, Object> applyMap = coreDao.selectOneDirect("MobileMapper.getMobileApplyById", slid);

		if (applyMap == null) {
			rb.setData(null);
		} else {
			// In the *_DIC_LIST templates each entry's key names a column and its value holds the
			// dictionary id used to translate that column, not a display value.
			List<MobileTableEntity> YWSQB_DIC_LIST = getXmlData("YWSQB_DIC_LIST");
			for (MobileTableEntity dc : YWSQB_DIC_LIST) {
				//字典keyValue
				String value = getDicKeyValue(String.valueOf(applyMap.get(dc.getKey())), dc.getValue());
				// The translated text replaces the code in applyMap, so the template loop below
				// sees display text. A missing column reaches getDicKeyValue as the text "null"
				// through String.valueOf, which yields "" unless the dictionary holds that key.
				applyMap.put(dc.getKey(), value);
			}

			List<MobileTableEntity> YWSQB_TABLE_LIST = getXmlData("YWSQB_TABLE_LIST");
			for (MobileTableEntity mt : YWSQB_TABLE_LIST) {
				// The template's own value attribute is overwritten; a missing or null column
				// becomes "".
				mt.setValue(Convert.toStr(applyMap.get(mt.getKey()), ""));
				// djql and djlx hold flag strings: guolvLx reads the raw value just set on mt and
				// replaces it with labels, so "0110" turns into the labels stored under "1" and
				// "2", joined by 、.
				if("djql".equals(mt.getKey())){
					String djqlStr = guolvLx(mt,MobileConstants.YWSQB_DJQL_MAP);
					mt.setValue(djqlStr);
				}
				if("djlx".equals(mt.getKey())){
					String djlxStr = guolvLx(mt,MobileConstants.YWSQB_DJLX_MAP);
					mt.setValue(djlxStr);
				}
			}
			rb.setData(YWSQB_TABLE_LIST);
		}

		return rb;
	}

	/**
	 * Paged inbox. start and end are 1-based inclusive row bounds, so currentPage 3 with pageSize
	 * 10 gives start 21 and end 30, and a currentPage below 1 is read as 1. A non-numeric or
	 * missing currentPage or pageSize throws NumberFormatException. start, end and djlxs are
	 * written into inboxData itself, so the caller's map is changed.
	 */
	public ResponseBean<Map<String, Object>> inbox(Map<String, String> inboxData) {

		LOG.info("收件箱，参数：{}", JSON.toJSONString(inboxData));

		Map<String, Object> paraMap = new HashMap<>();

		int page = Integer.parseInt(inboxData.get("currentPage")) < 1 ? 1 : Integer.parseInt(inboxData.get("currentPage"));
		int rows = Integer.parseInt(inboxData.get("pageSize"));
		int start = (page - 1) * rows + 1;
		int end = rows * page;
		inboxData.put("start", "" + start);
		inboxData.put("end", "" + end);
		String djlxs = "";
		// The djlxs filter comes from the djlxConfig element of config.xml; if reading fails the
		// stack trace is printed and "" is passed on, while a missing element gives null.
		try {
			djlxs = getElement("djlxConfig", "djlxs");
		} catch (Exception e) {
			e.printStackTrace();
		}
		inboxData.put("djlxs", djlxs);

		// List and count use the same map, so the total counts every row matching the filters
		// while the list holds only the start..end window.
		List<MobileInBoxEntity> inboxList = coreDao.selectList("MobileMapper.getInBoxList", inboxData);
		if (!CollectionUtil.isEmpty(inboxList)) {
			for (MobileInBoxEntity inbox : inboxList) {
				//时间状态、登记大类、登记类型等 字典keyValue
				inbox.setFi_timestate(getDicKeyValue(inbox.getFi_timestate(), "505").replaceAll("<[^>]+>", ""));
				// Each translation calls getDicKeyValue, which queries the dictionary afresh, so
				// one page runs several dictionary queries per row.
				inbox.setDjdl(getDicKeyValue(inbox.getDjdl(), "35"));
				inbox.setDjlx(getDicKeyValue(inbox.getDjlx(), "36"));
				// bs becomes "1" when the translated registration type text contains 抵押 and "0"
				// otherwise; getDicKeyValue never returns null, so contains always runs on a
				// string.
				String djlx = inbox.getDjlx();
				String bs = "抵押";
				if (djlx.contains(bs)) {
					inbox.setBs("1");
				} else {
					inbox.setBs("0");
				}
				// szzt and sfqs are translated only for the inbox; handbox leaves these fields as
				// queried.
				inbox.setSzzt(getDicKeyValue(inbox.getSzzt(), "207"));
				inbox.setSfqs(getDicKeyValue(inbox.getSfqs(), "717"));

			}

		}

		int count = coreDao.selectOneDirect("MobileMapper.getInBoxCount", inboxData);

		paraMap.put("total", count);
		paraMap.put("rows", inboxList);


		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		rb.setData(paraMap);

		LOG.info("收件箱，返回值：{}", JSON.toJSONString(rb));

		return rb;
	}

	/**
	 * Same paging window and same side effect on outboxData as inbox, but without the djlxs filter
	 * and without dictionary translation: rows go back exactly as the mapper returned them.
	 */
	public ResponseBean<Map<String, Object>> outbox(Map<String, String> outboxData) {

		LOG.info("发件箱，参数：{}", JSON.toJSONString(outboxData));

		Map<String, Object> paraMap = new HashMap<>();

		int page = Integer.parseInt(outboxData.get("currentPage")) < 1 ? 1 : Integer.parseInt(outboxData.get("currentPage"));
		int rows = Integer.parseInt(outboxData.get("pageSize"));
		int start = (page - 1) * rows + 1;
		int end = rows * page;
		outboxData.put("start", "" + start);
		outboxData.put("end", "" + end);

		List<MobileOutBoxEntity> outboxList = coreDao.selectList("MobileMapper.getOutBoxList", outboxData);

		int count = coreDao.selectOneDirect("MobileMapper.getOutBoxCount", outboxData);

		paraMap.put("total", count);
		paraMap.put("rows", outboxList);

		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		rb.setData(paraMap);

		return rb;
	}

	/**
	 * Same paging and djlxs filter as inbox. The count runs before rows are translated, which does
	 * not matter because translation only touches the returned objects.
	 */
	public ResponseBean<Map<String, Object>> handbox(Map<String, String> handboxData) {

		LOG.info("经办箱，参数：{}", JSON.toJSONString(handboxData));

		Map<String, Object> paraMap = new HashMap<>();

		int page = Integer.parseInt(handboxData.get("currentPage")) < 1 ? 1 : Integer.parseInt(handboxData.get("currentPage"));
		int rows = Integer.parseInt(handboxData.get("pageSize"));
		int start = (page - 1) * rows + 1;
		int end = rows * page;
		handboxData.put("start", "" + start);
		handboxData.put("end", "" + end);
		String djlxs = "";
		try {
			djlxs = getElement("djlxConfig", "djlxs");
		} catch (Exception e) {
			e.printStackTrace();
		}
		handboxData.put("djlxs", djlxs);

		List<MobileHandBoxEntity> handboxList = coreDao.selectList("MobileMapper.getHandBoxList", handboxData);

		int count = coreDao.selectOneDirect("MobileMapper.getHandBoxCount", handboxData);


		if (!CollectionUtil.isEmpty(handboxList)) {
			for (MobileHandBoxEntity hand : handboxList) {
				// curstate_user is stripped of markup only when present; the regex <[^>]+> drops
				// every tag, so "<b>A</b>" becomes "A".
				if (!StringUtil.isNullOrEmpty(hand.getCurstate_user())) {
					hand.setCurstate_user(hand.getCurstate_user().replaceAll("<[^>]+>", ""));
				}
				//时间状态、登记大类、登记类型 字典keyValue
				hand.setFi_timestate(getDicKeyValue(hand.getFi_timestate(), "505").replaceAll("<[^>]+>", ""));
				hand.setDjdl(getDicKeyValue(hand.getDjdl(), "35"));
				hand.setDjlx(getDicKeyValue(hand.getDjlx(), "36"));

				String djlx = hand.getDjlx();
				String bs = "抵押";
				if (djlx.contains(bs)) {
					hand.setBs("1");
				} else {
					hand.setBs("0");
				}
			}
		}

		paraMap.put("total", count);
		paraMap.put("rows", handboxList);

		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		rb.setData(paraMap);

		return rb;
	}

	/**
	 * Opens TableFieldConfig.xml from the classpath as a new stream on each call; the caller owns
	 * and closes it, as getXmlData does with try-with-resources. An IOException is rethrown
	 * unchecked through ExceptionUtil.wrapRuntime.
	 */
	private InputStream getXmlIS() {
		try {
			//读取本地资源文件
			return Resources.getResourceAsStream("kanq/mobile/TableFieldConfig.xml");
		} catch (IOException e) {
			throw ExceptionUtil.wrapRuntime(e);
		}
	}

	/**
	 * Returns three sections in fixed order, qlrxx, ywrxx and gxrxx, each holding one filled field
	 * list per row, or fields null when its query finds no rows. One dictionary template,
	 * YWQLR_DIC_LIST, read once, serves all three.
	 */
	public ResponseBean<List<Map<String, Object>>> getYwQlrData(Map<String, String> ywqlrData) {
		LOG.info("权利人、义务人，参数：{}", JSON.toJSONString(ywqlrData));
		Map<String, Object> qlrMap = new HashMap<String, Object>();
		Map<String, Object> ywrMap = new HashMap<String, Object>();
		Map<String, Object> gxrMap = new HashMap<String, Object>();

		String slid = ywqlrData.get("slid");

		List<List<MobileTableEntity>> qlrLists = new ArrayList<>();
		List<List<MobileTableEntity>> ywrLists = new ArrayList<>();
		List<List<MobileTableEntity>> gxrLists = new ArrayList<>();

		List<Map<String, String>> qlrList = coreDao.selectList("MobileMapper.getMobileQlrById", slid);
		List<Map<String, String>> ywrList = coreDao.selectList("MobileMapper.getMobileYwrById", slid);
		List<Map<String, String>> gxrList = coreDao.selectList("MobileMapper.getMobileGxrById", slid);

		List<MobileTableEntity> YWQLR_DIC_LIST = getXmlData("YWQLR_DIC_LIST");
		if (!CollectionUtil.isEmpty(qlrList)) {
			for (Map<String, String> qlrs : qlrList) {
				// A new template list is read for each row because MobileTableEntity values are
				// set in place; sharing one list across rows would make every row show the last
				// row's values. This also re-parses the XML once per row.
				List<MobileTableEntity> qlrtableList = getXmlData("qlrNew");
				for (MobileTableEntity dc : YWQLR_DIC_LIST) {
					//字典过滤
					String value = getDicKeyValue(qlrs.get(dc.getKey()), dc.getValue());
					// The translated text is written back into the row map so the template fill
					// below picks it up.
					qlrs.put(dc.getKey(), value);
				}
				for (MobileTableEntity qlr : qlrtableList) {
					qlr.setValue(Convert.toStr(qlrs.get(qlr.getKey()), ""));
				}
				qlrLists.add(qlrtableList);
			}
			qlrMap.put("key", "qlrxx");
			qlrMap.put("name", "权利人信息");
			qlrMap.put("fields", qlrLists);
		} else {
			qlrMap.put("key", "qlrxx");
			qlrMap.put("name", "权利人信息");
			qlrMap.put("fields", null);
		}

		// Same steps as the qlr branch with the ywrNew template, translated with the same
		// YWQLR_DIC_LIST.
		if (!CollectionUtil.isEmpty(ywrList)) {
			for (Map<String, String> ywrs : ywrList) {
				List<MobileTableEntity> ywrtableList = getXmlData("ywrNew");
				for (MobileTableEntity dc : YWQLR_DIC_LIST) {
					//字典过滤
					String value = getDicKeyValue(ywrs.get(dc.getKey()), dc.getValue());
					ywrs.put(dc.getKey(), value);
				}
				for (MobileTableEntity ywr : ywrtableList) {
					ywr.setValue(Convert.toStr(ywrs.get(ywr.getKey()), ""));
				}
				ywrLists.add(ywrtableList);
			}

			ywrMap.put("key", "ywrxx");
			ywrMap.put("name", "义务人信息");
			ywrMap.put("fields", ywrLists);
		} else {
			ywrMap.put("key", "ywrxx");
			ywrMap.put("name", "义务人信息");
			ywrMap.put("fields", null);
		}
		if (!CollectionUtil.isEmpty(gxrList)) {
			for (Map<String, String> gxrs : gxrList) {
				List<MobileTableEntity> gxrtableList = getXmlData("gxrNew");
				for (MobileTableEntity dc : YWQLR_DIC_LIST) {
					String value = getDicKeyValue(gxrs.get(dc.getKey()), dc.getValue());
					gxrs.put(dc.getKey(), value);
				}
				for (MobileTableEntity gxr : gxrtableList) {
					gxr.setValue(Convert.toStr(gxrs.get(gxr.getKey()), ""));
				}
				gxrLists.add(gxrtableList);
			}

			gxrMap.put("key", "gxrxx");
			gxrMap.put("name", "关系人信息");
			gxrMap.put("fields", gxrLists);
		} else {
			gxrMap.put("key", "gxrxx");
			gxrMap.put("name", "关系人信息");
			gxrMap.put("fields", null);
		}

		// The order of the three sections is fixed whether or not each one has data.
		List<Map<String, Object>> returnList = new ArrayList<>();
		returnList.add(qlrMap);
		returnList.add(ywrMap);
		returnList.add(gxrMap);

		ResponseBean<List<Map<String, Object>>> rb = ResponseBean.of();
		rb.setData(returnList);

		return rb;
	}

	/**
	 * Lists every linked row for slid as a field list built from the ywglfwNew template; glfwxx is
	 * null, not an empty list, when no rows are found.
	 */
	public ResponseBean<Map<String, Object>> getYwGlfwData(Map<String, String> ywglfwData) {
		LOG.info("关联房屋，参数：{}", JSON.toJSONString(ywglfwData));

		Map<String, Object> paraMap = new HashMap<>();

		String slid = ywglfwData.get("slid");

		List<List<MobileTableEntity>> ywglfwLists = new ArrayList<>();

		List<Map<String, Object>> ywglfwList = coreDao.selectList("MobileMapper.getYwGlfwData", slid);
		if (!CollectionUtil.isEmpty(ywglfwList)) {
			for (Map<String, Object> ywglfws : ywglfwList) {
				List<MobileTableEntity> ywglfwtableList = getXmlData("ywglfwNew");
				// YWGLFW_DIC_LIST is re-read for each row here, unlike getYwQlrData, which reads
				// its dictionary template once.
				List<MobileTableEntity> YWGLFW_DIC_LIST = getXmlData("YWGLFW_DIC_LIST");
				for (MobileTableEntity dc : YWGLFW_DIC_LIST) {
					//字典过滤
					String value = getDicKeyValue(ywglfws.get(dc.getKey()), dc.getValue());
					ywglfws.put(dc.getKey(), value);
				}
				for (MobileTableEntity ywglfw : ywglfwtableList) {
					ywglfw.setValue(Convert.toStr(ywglfws.get(ywglfw.getKey()), ""));
				}
				ywglfwLists.add(ywglfwtableList);
			}

			paraMap.put("glfwxx", ywglfwLists);
		} else {
			paraMap.put("glfwxx", null);
		}

		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		rb.setData(paraMap);

		return rb;
	}

	/**
	 * Unlike its neighbours, the whole request map, not just slid, is the query parameter, so the
	 * mapper sees every key the caller sent. One row fills FWXQ_TABLE_LIST; no row gives data
	 * null.
	 */
	public ResponseBean<List<MobileTableEntity>> getYwFwDetailData(Map<String, String> ywfwdetailData) {
		LOG.info("关联房屋详情，参数：{}", JSON.toJSONString(ywfwdetailData));
		ResponseBean<List<MobileTableEntity>> rb = ResponseBean.of();

		Map<String, Object> ywfwdetailMap = coreDao.selectOneDirect("MobileMapper.getYwFwDetailData", ywfwdetailData);

		if (ywfwdetailMap == null) {
			rb.setData(null);
		} else {
			List<MobileTableEntity> YWGLFWXQ_DIC_LIST = getXmlData("YWGLFWXQ_DIC_LIST");
			List<MobileTableEntity> FWXQ_TABLE_LIST = getXmlData("FWXQ_TABLE_LIST");
			for (MobileTableEntity dc : YWGLFWXQ_DIC_LIST) {
				//字典过滤
				String value = getDicKeyValue(ywfwdetailMap.get(dc.getKey()), dc.getValue());
				ywfwdetailMap.put(dc.getKey(), value);
			}

			for (MobileTableEntity xq : FWXQ_TABLE_LIST) {
				xq.setValue(Convert.toStr(ywfwdetailMap.get(xq.getKey()), ""));
			}
			rb.setData(FWXQ_TABLE_LIST);
		}

		return rb;
	}

	/**
	 * Loads one row by slid and fills FWZDXX_TABLE_LIST after translating the columns named in
	 * YWGLFWZD_DIC_LIST; no row gives data null.
	 */
	public ResponseBean<List<MobileTableEntity>> getYwFwZdxxData(Map<String, String> ywfwzdxxlData) {
		LOG.info("关联房屋宗地信息，参数：{}", JSON.toJSONString(ywfwzdxxlData));
		ResponseBean<List<MobileTableEntity>> rb = ResponseBean.of();

		String slid = ywfwzdxxlData.get("slid");

		Map<String, Object> ywfwzdxxMap = coreDao.selectOneDirect("MobileMapper.getYwFwZdxxData", slid);

		if (ywfwzdxxMap == null) {
			rb.setData(null);
		} else {
			List<MobileTableEntity> YWGLFWZD_DIC_LIST = getXmlData("YWGLFWZD_DIC_LIST");
			List<MobileTableEntity> FWZDXX_TABLE_LIST = getXmlData("FWZDXX_TABLE_LIST");
			for (MobileTableEntity dc : YWGLFWZD_DIC_LIST) {
				//字典过滤
				String value = getDicKeyValue(ywfwzdxxMap.get(dc.getKey()), dc.getValue());
				ywfwzdxxMap.put(dc.getKey(), value);
			}
			for (MobileTableEntity zd : FWZDXX_TABLE_LIST) {
				zd.setValue(Convert.toStr(ywfwzdxxMap.get(zd.getKey()), ""));
			}

			rb.setData(FWZDXX_TABLE_LIST);
		}

		return rb;
	}

	/**
	 * Returns the getFlowLog rows for slid untouched.
	 */
	public ResponseBean<List<MobileFlowLogEntity>> getFlowLog(Map<String, String> flowlogData) {
		LOG.info("获取流程流转日志，参数：{}", JSON.toJSONString(flowlogData));

		ResponseBean<List<MobileFlowLogEntity>> rb = ResponseBean.of();

		String slid = flowlogData.get("slid");

		List<MobileFlowLogEntity> flowlogList = coreDao.selectList("MobileMapper.getFlowLog", slid);

		rb.setData(flowlogList);

		return rb;
	}

	/**
	 * Builds a two-level tree: each directory row for slid gets its attachments as children
	 * through one extra query keyed by its ax_owner. n directories therefore cost n+1 list queries
	 * plus n dictionary lookups for sjlxmc.
	 */
	public ResponseBean<List<MobileAffixDirEntity>> getAffixData(Map<String, String> affixData) {
		LOG.info("获取附件目录及附件数据，参数：{}", JSON.toJSONString(affixData));

		ResponseBean<List<MobileAffixDirEntity>> rb = ResponseBean.of();

		String slid = affixData.get("slid");
		List<MobileAffixDirEntity> affixList = coreDao.selectList("MobileMapper.getAffixDir", slid);
		if (!CollectionUtil.isEmpty(affixList)) {
			for (MobileAffixDirEntity affixDir : affixList) {
				List<MobileAffixDataEntity> affixDataList = coreDao.selectList("MobileMapper.getAffixData", affixDir.getAx_owner());
				affixDir.setChildren(affixDataList);
				affixDir.setSjlxmc(getDicKeyValue(affixDir.getSjlxmc(), "230"));
			}
		}

		rb.setData(affixList);

		return rb;
	}

	/**
	 * Expands a flag string into labels: every position i holding '1' adds
	 * map.get(String.valueOf(i)), and the labels are joined with 、. For "1010", positions 0 and 2
	 * are taken, giving the labels under "0" and "2". An empty or null value gives "".
	 */
	public String guolvLx(MobileTableEntity mt, Map<String, String> map) {
		String returnStr = "";
		List<String> strList = new ArrayList<>();
		if (!StringUtil.isNullOrEmpty(mt.getValue())) {
			for (int i = 0; i < mt.getValue().length(); i++) {
				if ("1".equals("" + mt.getValue().charAt(i))) {
					strList.add(map.get("" + i));
				}
			}
			returnStr = CollectionUtil.join(strList, "、");
		}
		return returnStr;
	}

	/**
	 * Returns a Tuple of the attachment stream and a download name built as trimmed ax_ident + "."
	 * + ax_expd, so ident "A1 " with extension "pdf" gives "A1.pdf". The stored path is first sent
	 * with the user id to decryptFilePath, and the resulting path goes to affixOperater.download;
	 * the caller closes the stream.
	 */
	public Tuple getAffix(Map<String, String> pMap) throws IOException {
		Oa2Affix affix = getAffixDatas(pMap);
		// Assert.hasLength throws IllegalArgumentException when the stored path is null or empty,
		// before any remote call; the message carries the request map as JSON.
		Assert.hasLength(affix.getAx_path(), "附件路径为空，请检查！" + JSON.toJSONString(pMap));
		Map<String, Object> map = new HashMap<>();
		map.put("filePath", affix.getAx_path());
		map.put("userId", pMap.get("userid"));
		String path = decryptFilePath(map);
		LOG.info("###[BDC] begin to download affix from [ {} ].", path);
		return new Tuple(affixOperater.download(path), affix.getAx_ident().trim().concat(".").concat(affix.getAx_expd()));
	}

	/**
	 * The lookup key is ax_ident on an Oa2Affix built from pageType; getRxSfzAffixDatas does the
	 * same with ax_owner.
	 */
	public Oa2Affix getAffixDatas(Map<String, String> pMap) {
		Oa2Affix paraAffix = new Oa2Affix(pMap.get("pageType"));
		paraAffix.setAx_ident(pMap.get("ax_ident"));
		return coreDao.selectOneDirect("MobileMapper.getAffixDatas", paraAffix);
	}

	/**
	 * Reports "true" or "false" as text. Only the first row's ft_role is consulted: it is split on
	 * commas and each part is compared exactly with userid. ft_role "u1,u2" matches userid "u2",
	 * but "u1, u2" does not, because the parts are not trimmed. No rows gives "false".
	 */
	public ResponseBean<String> writeOpinionPower(Map<String, String> pMap) {
		LOG.info("是否具有编写意见权限，参数：{}", JSON.toJSONString(pMap));
		ResponseBean<String> rb = ResponseBean.of();
		String userid = pMap.get("userid");

		List<Map<String, String>> userList = coreDao.selectList("MobileMapper.writeOpinionPower", pMap);
		if (!CollectionUtil.isEmpty(userList)) {
			String[] userids = userList.get(0).get("ft_role").split(",");
			for (String s : userids) {
				if (s.equals(userid)) {
					rb.setData("true");
					return rb;
				}
			}
		}
		rb.setData("false");

		return rb;
	}

	public ResponseBean<Map<String, String>> getOpinion(Map<String, String> pMap) {
		LOG.info("查看审批意见，参数：{}", JSON.toJSONString(pMap));
		ResponseBean<Map<String, String>> rb = ResponseBean.of();

		//从配置文件中获取文件盘符路径
		NativeAffixOperater affixManager = SpringBeanFactory.getBean(NativeAffixOperater.class);
		ConfigFile config = AffixOperaterUtil.getConfig(affixManager);
		String[] strArr = StringUtil.tokenizeToStringArray(config.getAffixBasePath(), ";");
		String bathPath = "";
		if (strArr.length > 1) {
			bathPath = StringUtil.tokenizeToStringArray(config.getAffixBasePath(), ";")[1];
		} else {
			bathPath = StringUtil.tokenizeToStringArray(config.getAffixBasePath(), ";")[0];
		}

		// Only the first opinion row is returned; with no rows the data stays unset.
		List<Map<String, String>> opinionList = coreDao.selectList("MobileMapper.getOpinion", pMap);
		if (!opinionList.isEmpty()) {
			rb.setData(opinionList.get(0));
		}

		return rb;
	}

	/**
	 * Returns "true" when the update changed at least one row and "false" when it changed none.
	 */
	public ResponseBean<String> updateOpinion(Map<String, String> pMap) {
		LOG.info("保存审批意见，参数：{}", JSON.toJSONString(pMap));
		ResponseBean<String> rb = ResponseBean.of();

		int count = coreDao.update("MobileMapper.updateOpinion", pMap);
		if (count > 0) {
			rb.setData("true");
		} else {
			rb.setData("false");
		}

		return rb;
	}

	/**
	 * Parses TableFieldConfig.xml on every call and returns, in document order, one entity per
	 * child of each top-level element whose id attribute equals tableName. If several top-level
	 * elements share that id, their children are concatenated. Each entity takes its key, name and
	 * value from the child's id, name and value attributes. An unknown id gives an empty list; a
	 * parse or read failure is logged and gives null.
	 */
	public List<MobileTableEntity> getXmlData(String tableName) {
		try (InputStream is = getXmlIS()) {
			SAXReader reader = new SAXReader();
			Document doc = reader.read(is);
			Element root = doc.getRootElement();
			List<MobileTableEntity> returnList = new ArrayList<>();
			List<Element> eltList = root.elements();
			for (Element e : eltList) {
				List<Element> sublist = e.elements();
				if (tableName.equals(e.attributeValue("id"))) {
					for (Element e2 : sublist) {
						MobileTableEntity model = new MobileTableEntity();
						model.setKey(e2.attributeValue("id"));
						model.setName(e2.attributeValue("name"));
						model.setValue(e2.attributeValue("value"));
						returnList.add(model);
					}
				}
			}
			return returnList;
		} catch (DocumentException | IOException e) {
			LOG.error(e.getMessage());
			return null;
		}
	}

	/**
	 * Same paging window and map side effect as inbox; rows come back untranslated.
	 */
	public ResponseBean<Map<String, Object>> queryYwxx(Map<String, String> pMap) {
		LOG.info("业务信息查询，参数：{}", JSON.toJSONString(pMap));
		Map<String, Object> paraMap = new HashMap<>();

		int page = Integer.parseInt(pMap.get("currentPage")) < 1 ? 1 : Integer.parseInt(pMap.get("currentPage"));
		int rows = Integer.parseInt(pMap.get("pageSize"));
		int start = (page - 1) * rows + 1;
		int end = rows * page;
		pMap.put("start", "" + start);
		pMap.put("end", "" + end);

		List<Map<String, Object>> list = coreDao.selectList("MobileMapper.queryYwxxList", pMap);

		int count = coreDao.selectOneDirect("MobileMapper.queryYwxxCount", pMap);

		paraMap.put("total", count);
		paraMap.put("rows", list);

		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		rb.setData(paraMap);

		return rb;
	}

	/**
	 * Passes the whole request map to queryZsxxList and returns its rows unchanged.
	 */
	public ResponseBean<List<Map<String, Object>>> queryZsxx(Map<String, String> pMap) {
		LOG.info("证书信息获取，参数：{}", JSON.toJSONString(pMap));

		List<Map<String, Object>> list = coreDao.selectList("MobileMapper.queryZsxxList", pMap);

		ResponseBean<List<Map<String, Object>>> rb = ResponseBean.of();
		rb.setData(list);

		return rb;
	}

	/**
	 * The statement is chosen in priority order: an exact djlx match on the fixed registration
	 * type text wins, then lb equal to "yg" or "yd" ignoring case. djlx therefore overrides lb
	 * when both are set, and when none of these match the data is null.
	 */
	public ResponseBean<List<Map<String, Object>>> queryZmxx(Map<String, String> pMap) {
		LOG.info("证明信息获取，参数：{}", JSON.toJSONString(pMap));

		String djlx = pMap.get("djlx");
		String lb = pMap.get("lb");
		List<Map<String, Object>> list = null;

		if ("国有建设用地上房屋所有权转本位登记".equals(djlx)) {
			list = coreDao.selectList("MobileMapper.queryZBWZmxxList", pMap);
		} else if ("yg".equalsIgnoreCase(lb)) {
			list = coreDao.selectList("MobileMapper.queryYgZmxxList", pMap);
		} else if ("yd".equalsIgnoreCase(lb)) {
			list = coreDao.selectList("MobileMapper.queryYdZmxxList", pMap);
		}

		ResponseBean<List<Map<String, Object>>> rb = ResponseBean.of();
		rb.setData(list);

		return rb;
	}

	//登记大类 字典
	public ResponseBean<List<SysDicEntity>> queryDjdl(Map<String, String> pMap) {

		// The whole list for dictionary id "35" is returned from DicUtil, not from getDicList,
		// without filtering.
		List<SysDicEntity> dicList = DicUtil.getDicListById("35");

		ResponseBean<List<SysDicEntity>> rb = ResponseBean.of();
		rb.setData(dicList);

		return rb;
	}

	//登记小类 字典 根据登记大类过滤
	public ResponseBean<List<SysDicEntity>> queryDjxl(Map<String, String> pMap) {
		// Keeps dictionary "36" entries whose sd_keyno starts with the two characters given in
		// djdl, so keyno "150110" is kept for djdl "15". An empty request map returns every entry,
		// but a non-empty map without djdl returns none, since no prefix equals null.
		LOG.info("登记小类获取，参数：{}", JSON.toJSONString(pMap));
		List<SysDicEntity> list = new ArrayList<>();

		List<SysDicEntity> dicList = DicUtil.getDicListById("36");

		if (!CollectionUtil.isEmpty(pMap)) {
			for (SysDicEntity sysDicEntity : dicList) {
				// substring(0, 2) requires each sd_keyno to be at least two characters long; a
				// shorter key throws StringIndexOutOfBoundsException.
				String key = sysDicEntity.getSd_keyno().substring(0, 2);
				if (key.equals(pMap.get("djdl"))) {
					list.add(sysDicEntity);
				}
			}
		} else {
			list.addAll(dicList);
		}

		ResponseBean<List<SysDicEntity>> rb = ResponseBean.of();
		rb.setData(list);

		return rb;
	}

	/**
	 * Runs six single-row queries on the same request map and returns them under fixed keys; a
	 * query with no row leaves its key mapped to null.
	 */
	public ResponseBean<Map<String, Object>> queryFwsyqAndDyAndYg(Map<String, String> pMap) {
		LOG.info("房屋转本位获取其他事项登记权利，参数：{}", JSON.toJSONString(pMap));
		Map<String, Object> rMap = new HashMap<String, Object>();

		Map<String, Object> fwsyqMap = coreDao.selectOneDirect("MobileMapper.queryFwsyqXx", pMap);
		Map<String, Object> ygMap = coreDao.selectOneDirect("MobileMapper.queryYgXx", pMap);
		Map<String, Object> dyMap = coreDao.selectOneDirect("MobileMapper.queryDyXx", pMap);
		Map<String, Object> ygdyMap = coreDao.selectOneDirect("MobileMapper.queryYgdyXx", pMap);
		Map<String, Object> fwsyq_dzMap = coreDao.selectOneDirect("MobileMapper.queryFwsyqDzXx", pMap);
		Map<String, Object> zjdFwsyqMap = coreDao.selectOneDirect("MobileMapper.queryFwsyqZjdXx", pMap);

		rMap.put("fwsyq", fwsyqMap);
		rMap.put("yg", ygMap);
		rMap.put("dy", dyMap);
		rMap.put("ygdy", ygdyMap);
		rMap.put("fwsyqDz", fwsyq_dzMap);
		rMap.put("fwsyqZjd", zjdFwsyqMap);

		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		rb.setData(rMap);

		return rb;
	}

	/**
	 * Returns the fee data of the main application and of its companion application, whose slid is
	 * the trimmed slid plus "_1".
	 */
	public ResponseBean<Map<String, Object>> getJfxxData(Map<String, String> pMap) {
		LOG.info("获取缴费单信息，参数：{}", JSON.toJSONString(pMap));
		Map<String, Object> rMap = new HashMap<String, Object>();
		Map<String, Object> recMap = coreDao.selectOneDirect("MobileMapper.queryJfxx", pMap);
		List<Map<String, Object>> sfmxList = coreDao.selectList("MobileMapper.queryJfxxMx", pMap);
		// For slid " 123 ", dySlid is "123_1". It is stored in pMap before the two companion
		// queries so their statements can read it, and the caller's map keeps this key afterwards.
		String dySlid = pMap.get("slid").trim() + "_1";
		pMap.put("dySlid", dySlid);
		Map<String, Object> zbwRecMap = coreDao.selectOneDirect("MobileMapper.queryDyJfxx", pMap);
		List<Map<String, Object>> zbwSfmxList = coreDao.selectList("MobileMapper.queryDyJfxxMx", pMap);

		//主申请缴费信息
		rMap.put("rec", recMap);
		rMap.put("sfmx", sfmxList);
		//抵押登记缴费信息
		rMap.put("zbwRec", zbwRecMap);
		rMap.put("zbwSfmx", zbwSfmxList);

		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		rb.setData(rMap);
		return rb;
	}

	/**
	 * Three queries over the same request map, returned under dj, djmx and zd.
	 */
	public ResponseBean<Map<String, Object>> getXmndzBdcxxData(Map<String, String> pMap) {
		LOG.info("获取项目内多幢不动产信息，参数：{}", JSON.toJSONString(pMap));
		Map<String, Object> rMap = new HashMap<String, Object>();
		Map<String, Object> dzdjMap = coreDao.selectOneDirect("MobileMapper.queryDzdjxx", pMap);
		List<Map<String, Object>> dzmxList = coreDao.selectList("MobileMapper.queryDzmxxx", pMap);
		Map<String, Object> zdMap = coreDao.selectOneDirect("MobileMapper.queryZdxx", pMap);
		rMap.put("dj", dzdjMap);
		rMap.put("djmx", dzmxList);
		rMap.put("zd", zdMap);
		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		rb.setData(rMap);
		return rb;
	}

	/**
	 * One page window is applied to all four lists, and each list gets its own total from its own
	 * count query, so page 2 of size 10 yields rows 11..20 of each kind.
	 */
	public ResponseBean<Map<String, Object>> queryDjbxx(Map<String, String> pMap) {
		LOG.info("查询登记簿数据，参数：{}", JSON.toJSONString(pMap));
		int page = Integer.parseInt(pMap.get("currentPage")) < 1 ? 1 : Integer.parseInt(pMap.get("currentPage"));
		int rows = Integer.parseInt(pMap.get("pageSize"));
		int start = (page - 1) * rows + 1;
		int end = rows * page;
		pMap.put("start", "" + start);
		pMap.put("end", "" + end);

		Map<String, Object> rMap = new HashMap<String, Object>();
		List<Map<String, Object>> fwsyqLst = coreDao.selectList("MobileMapper.queryCqXxLst", pMap);
		int fwsyqCount = coreDao.selectOneDirect("MobileMapper.queryCqXxCount", pMap);
		Map<String, Object> fwMap = new HashMap<String, Object>();
		fwMap.put("total", fwsyqCount);
		fwMap.put("rows", fwsyqLst);

		List<Map<String, Object>> ygLst = coreDao.selectList("MobileMapper.queryYgXxLst", pMap);
		int ygCount = coreDao.selectOneDirect("MobileMapper.queryYgXxCount", pMap);
		Map<String, Object> ygMap = new HashMap<String, Object>();
		ygMap.put("total", ygCount);
		ygMap.put("rows", ygLst);

		List<Map<String, Object>> dyLst = coreDao.selectList("MobileMapper.queryDyXxLst", pMap);
		int dyCount = coreDao.selectOneDirect("MobileMapper.queryDyXxCount", pMap);
		Map<String, Object> dyMap = new HashMap<String, Object>();
		dyMap.put("total", dyCount);
		dyMap.put("rows", dyLst);


		List<Map<String, Object>> cfLst = coreDao.selectList("MobileMapper.queryCfXxLst", pMap);
		int cfCount = coreDao.selectOneDirect("MobileMapper.queryCfXxCount", pMap);
		Map<String, Object> cfMap = new HashMap<String, Object>();
		cfMap.put("total", cfCount);
		cfMap.put("rows", cfLst);

		rMap.put("fwsyq", fwMap);
		rMap.put("yg", ygMap);
		rMap.put("dy", dyMap);
		rMap.put("cf", cfMap);


		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		rb.setData(rMap);
		return rb;
	}

	/**
	 * The statement is called with an empty string as its parameter, and its rows are returned
	 * under qxdm.
	 */
	public ResponseBean<Map<String, Object>> getQxdm() {
		Map<String, Object> rMap = new HashMap<String, Object>();

		List<Map<String, Object>> qxdmLst = coreDao.selectList("MobileMapper.getQxdm", "");
		rMap.put("qxdm", qxdmLst);
		ResponseBean<Map<String, Object>> rb = ResponseBean.of();
		rb.setData(rMap);
		return rb;
	}
	
    /**
     * 获取本地app最新地址、最新版本号
     * @return
     */
    public ResponseBean<Map<String, Object>> getAppConfig(){
        // appUrl and appVersion are attributes of the mobileConfig element. A read failure leaves
        // both "", and a missing element makes both null.
        Map<String, Object> rMap = new HashMap<String, Object>();
        String appUrl = "";
        String appVersion = "";
        try {
            appUrl = getElement("mobileConfig", "appUrl");
            appVersion = getElement("mobileConfig", "appVersion");
        } catch (Exception e) {
            e.printStackTrace();
        }
        rMap.put("appUrl", appUrl);
        rMap.put("appVersion", appVersion);
        ResponseBean<Map<String, Object>> rb = ResponseBean.of();
        rb.setData(rMap);
        return rb;
    }

	/**
	 * Single sign-on in four steps, each feeding the next: corp credentials give an access token,
	 * the token and code give a user id, the token and user id give a mobile number, and the
	 * mobile number selects the local user. Endpoints and credentials come from the sdtConfig
	 * element. Any step whose data comes back empty stops the chain with code FAIL and a map of
	 * flag false plus that step's message.
	 */
	public ResponseBean<Map<String, Object>> confirmSSOToken(String code) {

		ResponseBean<Map<String, Object>> rb = ResponseBean.of();

		String getToken = "";
		String getUserInfo = "";
		String getUser = "";
		String corpId = "";
		String corpSecret = "";
		try {
			getToken = getElement("sdtConfig", "getToken");
			getUserInfo = getElement("sdtConfig", "getUserInfo");
			getUser = getElement("sdtConfig", "getUser");
			corpId = getElement("sdtConfig", "corpId");
			corpSecret = getElement("sdtConfig", "corpSecret");
			String token = "";
			String userid = "";
			String mobile = "";
			String msg = "";
			Map<String, Object> rMap = new HashMap<String, Object>();
			//1.获取Token
			String tokenstr = "corpid=".concat(corpId).concat("&corpsecret=").concat(corpSecret);
			// getSdtPost appends the query text directly to the configured URL, so the getToken,
			// getUserInfo and getUser settings have to end where a query string can start.
			Map<String, Object> tokenMap = getSdtPost(getToken, tokenstr, "0");
			if(MapUtil.isNotEmpty(tokenMap)){
				// An empty data value marks a failed step; msg then carries errmsg from the reply,
				// or a note about an empty reply or an exception.
				if(StringUtil.isNotEmpty(tokenMap.get("data").toString())){
					token = tokenMap.get("data").toString();
				}else{
					msg = tokenMap.get("msg").toString();
					rMap.put("flag", false);
					rMap.put("message", msg);
					rb.setData(rMap);
					rb.setCode(ResponseBean.FAIL);
					return rb;
				}
			}else{
				msg = getToken.concat("接口调用失败！");
				rMap.put("flag", false);
				rMap.put("message", msg);
				rb.setData(rMap);
				rb.setCode(ResponseBean.FAIL);
				return rb;
			}
			//2.获取UserId
			String userinfostr = "access_token=".concat(token).concat("&code=").concat(code);
			// type "1" makes getSdtPost read UserId from the reply.
			Map<String, Object> userinfoMap = getSdtPost(getUserInfo, userinfostr, "1");
			if(MapUtil.isNotEmpty(userinfoMap)){
				if(StringUtil.isNotEmpty(userinfoMap.get("data").toString())){
					userid = userinfoMap.get("data").toString();
				}else{
					msg = userinfoMap.get("msg").toString();
					rMap.put("flag", false);
					rMap.put("message", msg);
					rb.setData(rMap);
					rb.setCode(ResponseBean.FAIL);
					return rb;
				}
			}else{
				msg = getUserInfo.concat("接口调用失败！");
				rMap.put("flag", false);
				rMap.put("message", msg);
				rb.setData(rMap);
				rb.setCode(ResponseBean.FAIL);
				return rb;
			}
			//3.获取用户信息
			String userstr = "access_token=".concat(token).concat("&userid=").concat(userid);
			// type "2" makes getSdtPost read mobile, which is the key used for the local user
			// lookup below.
			Map<String, Object> userMap = getSdtPost(getUser, userstr, "2");
			if(MapUtil.isNotEmpty(userMap)){
				if(StringUtil.isNotEmpty(userMap.get("data").toString())){
					mobile = userMap.get("data").toString();
				}else{
					msg = userMap.get("msg").toString();
					rMap.put("flag", false);
					rMap.put("message", msg);
					rb.setData(rMap);
					rb.setCode(ResponseBean.FAIL);
					return rb;
				}
			}else{
				msg = getUser.concat("接口调用失败！");
				rMap.put("flag", false);
				rMap.put("message", msg);
				rb.setData(rMap);
				rb.setCode(ResponseBean.FAIL);
				return rb;
			}
			//4.根据用户信息查询用户是否存在
			Map<String, Object> bdcUserMap = getUserMap(mobile);
			// On success the data is the local user row itself; otherwise it is a flag and message
			// map with code FAIL.
			Map<String, Object> resultMap = new HashMap<String, Object>();
			if(MapUtil.isEmpty(bdcUserMap)){
				resultMap.put("flag", false);
				resultMap.put("message", "此用户在登记系统不存在！");
				rb.setData(resultMap);
				rb.setCode(ResponseBean.FAIL);
			}else{
				rb.setData(bdcUserMap);//用户信息
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a config read failure, ends with code FAIL and a generic
			// message, and the data stays unset.
			rb.setCode(ResponseBean.FAIL);
			rb.setMsg("单点登录验证异常！");
		}

		return rb;
	}

	//返回结果
	private Map<String, Object> getSdtPost(String url, String str, String type) {
		// Sends a GET to url + str and returns a map that always has key data, plus msg on
		// failure. type picks the reply field read on success: "0" access_token, "1" UserId,
		// anything else mobile. An empty reply, an errcode other than "0", or any exception yields
		// data "".
		Map<String, Object> rMap = new HashMap<String, Object>();//返回结果
		try {
			String resultStr = HttpUtil.get(url.concat(str));
			//请求参数及令牌结果中含密钥，不写入日志
			LOG.info("=======调用{}的返回值：{}", url, "0".equals(type) ? "***" : resultStr);
			if(StringUtil.isNullOrEmpty(resultStr)){
				rMap.put("msg", url.concat("接口返回值为空!"));
				rMap.put("data", "");
				return rMap;
			}
			JSONObject jsonObject = JSONObject.parseObject(resultStr);
			String errcode = jsonObject.getString("errcode");
			// errcode is read as text through getString, so a numeric 0 and a string "0" both
			// count as success; a missing errcode takes the failure branch.
			if("0".equals(errcode)){//调用接口成功
				if("0".equals(type)){
					rMap.put("data", jsonObject.getString("access_token"));
				}else if("1".equals(type)){
					rMap.put("data", jsonObject.getString("UserId"));
				}else{
					rMap.put("data", jsonObject.getString("mobile"));
				}
			}else{//调用接口失败
				rMap.put("msg", jsonObject.getString("errmsg"));//获取接口返回信息
				rMap.put("data", "");//获取接口返回值
			}
		} catch (Exception e) {
			LOG.error(e.getMessage());
			rMap.put("msg", url.concat("接口异常！"));
			rMap.put("data", "");
		}
		return rMap;
	}

	/**
	 * Returns the first user row matched by the given mobile number, or null when none matches.
	 */
	private Map<String, Object> getUserMap(String str) {
		List<Map<String, Object>> userLst = coreDao.selectList("MobileMapper.queryUserInfo", str);
		if (userLst.size() > 0) return userLst.get(0);
		return null;
	}

	//移动端申请单生成登记簿
	public ResponseBean<JSONArray> saveDjb(Map<String, String> fsMap) {
		// Needs both the user row and the BDC_REC row for slid, and only acts when the current
		// step dqhj equals 登簿. In that step, report status 3 only updates the registration state,
		// while otherwise the registration types in djlxList run the stored procedure. Every other
		// path returns code FAIL with the same message.
		LOG.info("登簿入参 fsMap={}" , fsMap);

		// Registration sub-type codes sent to the stored procedure; djlx must equal one of them
		// exactly.
		List<String> djlxList = new ArrayList<>();//登记类型包含数组
		djlxList.add("150110");
		djlxList.add("111310");
		djlxList.add("140319");
		djlxList.add("151300");
		djlxList.add("151400");
		djlxList.add("113100");
		djlxList.add("130300");
		djlxList.add("130701");
		djlxList.add("131901");
		djlxList.add("151800");

		String userId = fsMap.get("userid");
		LOG.info("userId={}" , userId);
		// The user row comes from a statement outside MobileMapper, keyed by userid; its usercode
		// is passed on as userName.
		Map<String,Object> userInfoMap = coreDao.selectOneDirect("com.kanq.bdcdj.bdcbridge.modules.autosend.mapper.AutoSendMapper.getUserData",userId);
		LOG.info("根据用户id查询用户信息 userInfoMap={}" , userInfoMap);
		Map<String,Object> bdcRecMap = coreDao.selectOneDirect("MobileMapper.getRecBySlid",fsMap);
		LOG.info("查询的BDC_REC信息 bdcRecMap={}" , bdcRecMap);
		if(bdcRecMap == null || userInfoMap == null){
			ResponseBean<JSONArray> rb = ResponseBean.of();
			rb.setCode(ResponseBean.FAIL);
			rb.setMsg("查询流程信息失败!");
			return rb;
		}

		String slid = fsMap.get("slid");
		// ywtzbs defaults to 0 when the column is absent; qxdm and djlx default to "".
		Integer ywtzbs = Convert.toInt(bdcRecMap.getOrDefault("ywtzbs","0"));
		String userName = userInfoMap.getOrDefault("usercode","").toString();
		String qxdm = bdcRecMap.getOrDefault("qxdm","").toString();//区县代码
		String djlx = bdcRecMap.getOrDefault("djlx","").toString();//登记小类

		String dqhj = coreDao.selectOneDirect("MobileMapper.getDqhjBySlid",fsMap);
		// Any other current step falls through to the FAIL reply at the end without changing
		// anything.
		if("登簿".equals(dqhj)){
			Map<String,Object> sbMap = coreDao.selectOneDirect("MobileMapper.getJgsbsjBySlid",fsMap);
			LOG.info("查询数据上报状态 sbMap={}" , sbMap);
			// sbzt 3 means only the state update runs; any other status, or no report row, goes to
			// the stored procedure branch.
			if(sbMap != null && Convert.toInt(sbMap.get("sbzt")) == 3){//上报状态为3时，只修改登簿状态
				Map<String,String> map = new HashMap<>();
				map.put("slid", slid);
				map.put("djlx", djlx);
				int dbCount = coreDao.update("MobileMapper.updateDjbzt", map);//修改登簿状态
				ResponseBean<JSONArray> rb = ResponseBean.of();
				// A successful update returns the bean as ResponseBean.of built it, with no
				// message; only zero updated rows sets FAIL.
				if(dbCount <= 0){
					rb.setCode(ResponseBean.FAIL);
					rb.setMsg("修改登簿状态失败");
				}
				return rb;
			}else{
				// A djlx outside djlxList in this branch changes nothing and reaches the FAIL
				// reply below.
				if(djlxList.contains(djlx)){//符合登记类型使用存储过程
					Map<String,Object> map = new HashMap<>();
					map.put("slid", slid);
					map.put("ywtzbs", ywtzbs);
					map.put("userName", userName);
					map.put("qxdm", qxdm);
					map.put("djlx", djlx);
					LOG.info("调用存储过程");
					// The procedure runs through selectList and its result is not read; the reply
					// reports success once the call returns without throwing.
					coreDao.selectList("MobileMapper.callProdure",map);
					ResponseBean<JSONArray> rb = ResponseBean.of();
					rb.setCode(ResponseBean.SUCCESS);
					rb.setMsg("登簿成功，正在上报中！");
					return rb;
				}
			}
		}

		ResponseBean<JSONArray> rb = ResponseBean.of();
		rb.setCode(ResponseBean.FAIL);
		rb.setMsg("查询流程信息失败!");
		return rb;
	}

	/**
	 * The first row of getFwZtxxInfo becomes the reply map itself, and bl is added to it as the
	 * getFwblCount result in text form, "0" when null. Both queries get slid and tslid, which is
	 * slid with a leading t: slid "A1" gives tslid "tA1".
	 */
	public ResponseBean<Map<String,Object>> getFwxxZtqk(String slid){
		Map<String, Object> rMap = new HashMap<String, Object>();
		List<Map<String,Object>> lst = new ArrayList<Map<String,Object>>();
		Map<String,Object> tMap = new HashMap<String,Object>();
		tMap.put("slid", slid);
		tMap.put("tslid", "t" + slid);
		lst = coreDao.selectList("MobileMapper.getFwZtxxInfo",tMap);
		rMap = lst.get(0);
		String blcount = Convert.toStr(coreDao.selectOneDirect("MobileMapper.getFwblCount",tMap),"0");
		rMap.put("bl", blcount);
		int bacount = 0;
		rMap.put("ba", bacount);
		ResponseBean<Map<String,Object>> rb = ResponseBean.of();
		rb.setData(rMap);
		return rb;
	}

	/**
	 * Turns rows of type and sl into one map from type to count. Only ten known type names are
	 * copied: other types are dropped, a type with no row gets no key, and a repeated type keeps
	 * its last row. sl is parsed from its text form with Integer.parseInt.
	 */
	public ResponseBean<Map<String,Object>> getTdxxZtqk(String slid){
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		list = coreDao.selectList("MobileMapper.selectGettdztqkList",slid);

		Map<String,Object> Map1 = new HashMap<String,Object>();
		for(int i = 0; i < list.size(); i++) {
			int sl = Integer.parseInt(list.get(i).get("sl").toString());
			if(list.get(i).get("type").toString().equals("cq")) {
				Map1.put("cq",sl);
			}
			if(list.get(i).get("type").toString().equals("dy")) {
				Map1.put("dy",sl);
			}
			if(list.get(i).get("type").toString().equals("cf")) {
				Map1.put("cf",sl);				
			}
			if(list.get(i).get("type").toString().equals("yg")) {
				Map1.put("yg",sl);
			}
			if(list.get(i).get("type").toString().equals("dyyg")) {
				Map1.put("dyyg",sl);
			}
			if(list.get(i).get("type").toString().equals("yy")) {
				Map1.put("yy",sl);
			}
			if(list.get(i).get("type").toString().equals("dyq")) {
				Map1.put("dyq",sl);
			}
			if(list.get(i).get("type").toString().equals("bl")) {
				Map1.put("bl",sl);
			}
			if(list.get(i).get("type").toString().equals("nyd")) {
				Map1.put("nyd",sl);
			}
			if(list.get(i).get("type").toString().equals("tdjyq")) {
				Map1.put("tdjyq",sl);
			}
		}
		ResponseBean<Map<String,Object>> rb = ResponseBean.of();
		rb.setData(Map1);
		return rb;
	}

	/**
	 * Gathers eleven lists for one djkid, shaped by lb. "fw" also looks up the parcel id and sets
	 * the ygzlCon filter to 1 and 3 and the dyygCon filter to 2 and 4, while "td" uses 3 and 4
	 * only. For any other lb the filter lists stay empty and tddjkid stays "".
	 */
	public ResponseBean<Map<String,Object>> getYwjyData(String djkid,String lb) {
		List<String> ygzlCon = new ArrayList<String>();
		List<String> dyygCon = new ArrayList<String>();
		String cqSql = "";
		String tddjkid = "";
		String zlid = "zdid";
		if("fw".equals(lb)) {
			// Only the first row's zdid is kept, trimmed; no row leaves tddjkid "".
			List<Map<String,Object>> tdzdidList = coreDao.selectList("MobileMapper.selectFwxxDatafwtdzdid",djkid.trim());
			if(CollectionUtil.isNotEmpty(tdzdidList)) {
				tddjkid = Convert.toStr(tdzdidList.get(0).get(zlid),"").trim();
			}
			ygzlCon.add("1");
			ygzlCon.add("3");
			dyygCon.add("2");
			dyygCon.add("4");
			cqSql = "MobileMapper.selectFwxxDatafwCqSql";
		}
		if("td".equals(lb)) {
			ygzlCon.add("3");
			dyygCon.add("4");
			cqSql = "MobileMapper.selectFwxxDatatdCqSql";
		}
		// One shared parameter map carries djkid, tddjkid and both filter lists; every list query
		// except the cq one takes this map.
		Map<String,Object> param = new HashMap<String,Object>();
		param.put("djkid", djkid.trim());
		param.put("ygzlCon", ygzlCon);
		String ygSql = "MobileMapper.selectYgXx";
		param.put("dyygCon", dyygCon);
		String dyygSql = "MobileMapper.selectDyYgXx";
		String dySql = "MobileMapper.selectFwxxDataDySql";
		String cfSql = "MobileMapper.selectFwxxDataCfSql";
		String yyqSql = "MobileMapper.selectFwxxDataYyqSql";
		String dyqSql = "MobileMapper.selectFwxxDataDyqSql";
		param.put("tddjkid", tddjkid.trim());
		String tddySql = "MobileMapper.selectFwxxDataTddySql";
		String tdcfSql = "MobileMapper.selectFwxxDataTdcfSql";
		String xzcfSql = "MobileMapper.selectFwxxDataXzcfSql";
		String xzdySql = "MobileMapper.selectFwxxDataXzdySql";
		// The cq list is the only one whose statement depends on lb, and it receives the trimmed
		// djkid string rather than the map.
		List<Map<String,Object>> fwsyqList = coreDao.selectList(cqSql,djkid.trim());
		List<Map<String,Object>> ygList = coreDao.selectList(ygSql,param);
		List<Map<String,Object>> dyygList = coreDao.selectList("MobileMapper.selectDyYgXx",param);
		List<Map<String,Object>> dyList = coreDao.selectList("MobileMapper.selectFwxxDataDySql",param);
		List<Map<String,Object>> cfList = coreDao.selectList("MobileMapper.selectFwxxDataCfSql",param);
		List<Map<String,Object>> tddyList = coreDao.selectList("MobileMapper.selectFwxxDataTddySql",param);
		List<Map<String,Object>> tdcfList = coreDao.selectList("MobileMapper.selectFwxxDataTdcfSql",param);
		List<Map<String,Object>> yyqList = coreDao.selectList("MobileMapper.selectFwxxDataYyqSql",param);
		List<Map<String,Object>> dyqList = coreDao.selectList("MobileMapper.selectFwxxDataDyqSql",param);
		List<Map<String,Object>> xzcfList = coreDao.selectList("MobileMapper.selectFwxxDataXzcfSql",param);
		List<Map<String,Object>> xzdyList = coreDao.selectList("MobileMapper.selectFwxxDataXzdySql",param);
		Map<String,Object> resultMap = new HashMap<String,Object>();
		// Each list goes under a fixed key ending in GridInfoArr.
		resultMap.put("cqGridInfoArr", fwsyqList);
		resultMap.put("ygGridInfoArr",ygList);
		resultMap.put("dyygGridInfoArr", dyygList);
		resultMap.put("dyGridInfoArr", dyList);
		resultMap.put("cfGridInfoArr", cfList);
		resultMap.put("tddyGridInfoArr", tddyList);
		resultMap.put("tdcfGridInfoArr", tdcfList);
		resultMap.put("yyqGridInfoArr", yyqList);
		resultMap.put("dyqGridInfoArr", dyqList);
		resultMap.put("xzcfGridInfoArr", xzcfList);
		resultMap.put("xzdyGridInfoArr", xzdyList);
		ResponseBean<Map<String,Object>> rb = ResponseBean.of();
		rb.setData(resultMap);
		return rb;
	}


	/**
	 * Loads the user by userid, overlays the last login time and place from the first
	 * getLastMobileUserById row, then records a login event of type "3" with the caller's ip
	 * through mobileDao. Missing time or place values become "" through removeNull.
	 */
	public ResponseBean<MobileUserEntity> getLoginUser(String userid,String ip) {
		ResponseBean<MobileUserEntity> rb = ResponseBean.of();
		Map<String,String> map = new HashMap<String,String>();

		MobileUserEntity muser = coreDao.selectOneDirect("MobileMapper.getMobileUserById",userid);

		map.put("userid", userid);
		List<Map<String,String>> userList = coreDao.selectList("MobileMapper.getLastMobileUserById",map);
		if(!CollectionUtil.isEmpty(userList)){
			muser.setUs_time(removeNull(userList.get(0).get("time")));
			muser.setUs_didian(removeNull(userList.get(0).get("didian")));
		}

		rb.setData(muser);

		mobileDao.saveLog(removeNull(muser.getUs_ident()),muser.getUs_name(),"3","移动端用户登陆:"+muser.getUs_name(),ip,"","","");

		return rb;
	}

	/**
	 * lb "fw" runs selectFwBdcxxData and "td" runs selectTdBdcxxData on the trimmed slid; any
	 * other lb returns bdcxx as an empty list.
	 */
	public ResponseBean<Map<String,Object>> getBdcxxData(String slid,String lb) {
		List<Map<String,Object>> resultLst = new ArrayList<Map<String,Object>>();
		Map<String,Object> resultMap = new HashMap<String,Object>();
		if("fw".equals(lb)) {
			resultLst = coreDao.selectList("MobileMapper.selectFwBdcxxData",slid.trim());
		}
		if("td".equals(lb)) {
			resultLst = coreDao.selectList("MobileMapper.selectTdBdcxxData",slid.trim());
		}
		resultMap.put("bdcxx", resultLst);
		ResponseBean<Map<String,Object>> rb = ResponseBean.of();
		rb.setData(resultMap);
		return rb;
	}

	/**
	 * Like getAffix, but the row is found by ax_owner and the file is read from local disk. The
	 * decrypted path is appended to the rxConfig basePath with no separator added, so basePath
	 * "/data/" and path "a/b.jpg" open "/data/a/b.jpg". Any failure while building the path or
	 * opening the file is rethrown as IOException with the cause kept. The caller closes the
	 * returned stream.
	 */
	public Tuple getRxSfzAffix(Map<String, String> pMap) throws IOException {
		Oa2Affix affix = getRxSfzAffixDatas(pMap);
		Assert.hasLength(affix.getAx_path(), "附件路径为空，请检查！" + JSON.toJSONString(pMap));
		String basePath = "";
		InputStream in  = null;
		try {
			basePath = getElement("rxConfig", "basePath");
			Map<String, Object> map = new HashMap<>();
			map.put("filePath", affix.getAx_path());
			map.put("userId", pMap.get("userid"));
			String path = decryptFilePath(map);
			String fullPath = basePath.concat(path);
			File file = new File(fullPath);
			in = new FileInputStream(file);
		}catch(Exception e) {
			throw new IOException("读取附件失败！", e);
		}
		// Unlike getAffix, ax_ident is not trimmed here, so trailing spaces stay in the file name.
		return new Tuple(in, affix.getAx_ident().concat(".").concat(affix.getAx_expd()));
	}

	public Oa2Affix getRxSfzAffixDatas(Map<String, String> pMap) {
		Oa2Affix paraAffix = new Oa2Affix(pMap.get("pageType"));
		paraAffix.setAx_owner(pMap.get("ax_owner"));
		return coreDao.selectOneDirect("MobileMapper.getRxSfzAffixDatas", paraAffix);
	}


	/**
	 * Returns "" for null and the same string otherwise.
	 */
	public static String removeNull(String str) {
		if (str != null) {
			return str;
		} else {
			return "";
		}
	}


	/**
	 * Reads attribute key of the direct child elementStr of the config.xml root. Both a missing
	 * element and a missing attribute give null, and the file is re-read through init on each
	 * call.
	 */
	public String getElement(String elementStr, String key) throws Exception {
		Element root = init();
		Element element = root.element(elementStr);
		if(element == null) {
			return null;
		}
		String value = element.attributeValue(key);
		return value;
	}

	/**
	 * Any failure opening or parsing the config.xml resource is replaced with a plain Exception
	 * carrying a fixed message, so the original cause is not attached.
	 */
	public Element init() throws Exception {
		Element root = null;
		try (InputStream is = Resources.getResourceAsStream("kanq/config.xml")) {
			SAXReader reader = new SAXReader();
			Document document = reader.read(is);
			root = document.getRootElement();
		}
		catch(Exception e) {
			throw new Exception("未获取到配置文件！");
		}
		return root;
	}

	/**
	 * 解密文件路径
	 * @param pMap
	 * @return
	 */
	public String decryptFilePath(Map<String,Object> pMap){
		// Builds the endpoint as the url attribute plus the decryptFilePath attribute of
		// commandUrl, posts pMap with the system id, and reads data.type from the JSON reply. Only
		// type "0" yields data.data.path; any other type, or a null path, returns "".
		String path = "";
		String decryptFilePath = "";//decryptFilePath地址
		try {
			decryptFilePath = getElement("commandUrl", "url") + getElement("commandUrl", "decryptFilePath");
		} catch (Exception e) {
			// If config reading fails, the stack trace is printed and the endpoint stays "".
			e.printStackTrace();
		}

		String resultStr = HttpUtils.post(decryptFilePath,pMap,HttpUtils.getSystemId());
		JSONObject json = JSONObject.parseObject(resultStr);
		JSONObject dataObject = json.getJSONObject("data");
		String type = dataObject.getString("type");
		if("0".equals(type)){
			JSONObject data = dataObject.getJSONObject("data");
			path = data.getString("path");
		}

		return path != null?path:"";
	}

	/**
	 * Resolves tokenid to a local user with one call to getUser, using the wztConfig getUser
	 * endpoint and appId. No match gives code FAIL with flag false and a message.
	 */
	public ResponseBean<Map<String, Object>> confirmToken(String tokenid) {

		ResponseBean<Map<String, Object>> rb = ResponseBean.of();

		Map<String, Object> rMap = new HashMap<String, Object>();//存储返回结果

		String getToken = "";//获取Token
		String checkToken = "";//验证Token
		String getUser = "";//获取用户信息
		String appId = "";//应用ID
		String authnMethod = "";//认证标识
		String userName = "";//用户名
		String passWord = "";//用户密码
		try {
			getToken = getElement("wztConfig", "getToken");
			checkToken = getElement("wztConfig", "checkToken");
			getUser = getElement("wztConfig", "getUser");
			appId = getElement("wztConfig", "appId");
			authnMethod = getElement("wztConfig", "authnMethod");
			userName = getElement("wztConfig", "userName");
			passWord = getElement("wztConfig", "passWord");
			//1.获取用户信息
			Map<String,Object> userMap = getUser(getUser,appId,tokenid);
			if(MapUtil.isEmpty(userMap)){
				rMap.put("flag", false);
				rMap.put("message", "此用户不在登记系统内！");
				rb.setData(rMap);
				rb.setCode(ResponseBean.FAIL);
				return rb;
			}else{
				rb.setData(userMap);//用户信息
			}
		} catch (Exception e) {
			// An exception anywhere, including in the remote call, ends with code FAIL and a
			// generic message.
			e.printStackTrace();
			rb.setCode(ResponseBean.FAIL);
			rb.setMsg("获取用户信息异常！");
		}

		return rb;

	}

	/**
	 * Posts a JSON body of appid, username, password and authnMethod, and returns data.tokenId, or
	 * "" when that field is null.
	 */
	public String getToken(String url,String appId,String authnMethod,String username,String password){
		String tokenId = "";
		JSONObject params = new JSONObject();
		params.put("appid",appId);
		params.put("username",username);
		params.put("password",password);
		params.put("authnMethod",authnMethod);
		String resultStr = HttpUtils.post(url,params,null);
		JSONObject json = JSONObject.parseObject(resultStr);
		JSONObject dataObject = json.getJSONObject("data");
		tokenId = dataObject.getString("tokenId");
		return tokenId != null?tokenId:"";
	}

	//验证用户信息
	public boolean checkToken(String url,String appId,String tokenId){
		// Posts appid and tokenId and returns data.isValid from the reply.
		JSONObject params = new JSONObject();
		params.put("appid",appId);
		params.put("tokenId",tokenId);
		String resultStr = HttpUtils.post(url,params,null);
		JSONObject json = JSONObject.parseObject(resultStr);
		JSONObject dataObject = json.getJSONObject("data");
		boolean flag = dataObject.getBoolean("isValid");
		return flag;
	}

	//获取用户信息
	public Map<String,Object> getUser(String url, String appId, String tokenId){
		// Posts appid, tokenId and an empty remoteIp, reads data.attributes.mobile, and uses it as
		// the key for getBdcUser, so the result is the local user row for that mobile number.
		JSONObject params = new JSONObject();
		params.put("appid",appId);
		params.put("tokenId",tokenId);
		params.put("remoteIp","");
		String resultStr = HttpUtils.post(url,params,null);
		JSONObject json = JSONObject.parseObject(resultStr);
		JSONObject dataObject = json.getJSONObject("data");
		JSONObject userObject = dataObject.getJSONObject("attributes");
		String userid = userObject.getString("mobile");
		return coreDao.selectOneDirect("MobileMapper.getBdcUser",userid);
	}


	/**
	 * 数据中心信息查询接口
	 * @param slid
	 * @return
	 */
	public ResponseBean<Map<String,Object>> sdtContent(String slid) {
		// Posts slid to sdtContentUrl with a 60000 ms timeout, but only after getYcslCount finds
		// at least one row; the parsed JSON reply becomes the data. A zero count returns code FAIL
		// with flag false.
		ResponseBean<Map<String,Object>> rb = ResponseBean.of();

		Map<String, Object> rMap = new HashMap<String, Object>();//存储返回结果

		String content = "";//数据中心地址
		try {
			content = sdtContentUrl;
			int ycslCount = coreDao.selectOneDirect("MobileMapper.getYcslCount",slid);
			if(ycslCount > 0){
				Map<String,Object> pMap = new HashMap<String,Object>();
				pMap.put("slid", slid);
				getParmUrl(content, pMap);
				String resultJson = HttpUtil.post(content,pMap,60000);
				LOG.info("请求返回结果：{}",resultJson);
				JSONObject resultObj = JSONObject.parseObject(resultJson);
				rb.setData(resultObj);
			}else{
				rMap.put("flag", false);
				rMap.put("message", "此业务没有在登记系统查到相关数据！");
				rb.setData(rMap);
				rb.setCode(ResponseBean.FAIL);
				return rb;
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so the bean returns with whatever it held at
			// that point.
			e.printStackTrace();
		}
		return rb;
	}

	/**
	 * 补充参数请求地址
	 * @param url
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public String getParmUrl(String url, Map<String, Object> param) throws Exception{
		// Builds url?k1=v1&k2=v2 from param, URL-encoding each value as UTF-8, then drops the
		// final character. For url "X" and {slid: "a b"} the result is "X?slid=a+b"; with an empty
		// map, "X?" loses its "?" and "X" comes back. Keys are not encoded, and their order
		// follows the map's iteration order.
		LOG.info("请求url地址：{}",url);
		String signUrl = url;
		String subUrl = "";
		Set<Map.Entry<String, Object>> entrySet = param.entrySet();
		for (Map.Entry<String, Object> entry : entrySet) {
			subUrl = subUrl.concat(entry.getKey()).concat("=").concat(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8")).concat("&");
		}
		signUrl = signUrl.concat("?").concat(subUrl);
		LOG.info("请求url完整地址：{}",signUrl.toString().substring(0, signUrl.length() - 1));
		return signUrl.toString().substring(0, signUrl.length() - 1);
	}

	/**
	 * 根据分类id 获取字典分类内容 ，指定row值返回
	 * @param dicId
	 * @return
	 */
	public String getDicKeyValue(Object keyNo, String dicId) {

		// A null or empty keyNo returns "" without any query.
		if (StringUtil.isNullOrEmpty(keyNo)) {
			return "";
		}

		// keyNo is used as the lookup key without conversion, so it only matches when it is a
		// String equal to some sd_keyno; an unknown code gives "".
		Map<String, String> dicMap = getDicMapById(dicId);

		if (null != dicMap) {
			return Convert.toStr(dicMap.get(keyNo),"");
		}

		return "";
	}

	/**
	 * 根据字典id，获取字典键值Map
	 * @param dicId
	 * @return
	 */
	public Map<String, String> getDicMapById(String dicId) {
		// Builds a fresh sd_keyno to sd_value map from one getDicList query on every call; a
		// repeated sd_keyno keeps the last entry.
		Map<String, String> dicMap = new HashMap<String, String>();
		if (dicMap.isEmpty()) {
			List<SysDicEntity> dicList = getDicList(dicId);
			for (SysDicEntity dic : dicList) {
				dicMap.put(dic.getSd_keyno(), dic.getSd_value());
			}
		}
		return dicMap;
	}

	/**
	 * 获取字典分类内容
	 * @param dicId
	 * @return
	 */
	public List<SysDicEntity> getDicList(String dicId) {
		// Runs DicMapper.getDicList for dicId; every dictionary translation in this class ends
		// here.
		return coreDao.selectList("DicMapper.getDicList", dicId);
	}


}
