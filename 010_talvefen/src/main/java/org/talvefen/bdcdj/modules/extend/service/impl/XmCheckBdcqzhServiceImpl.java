/*
 * Runs the pre-registration checks for a business flow identified by its acceptance number (slid).
 * For each check category it returns a map with a pass flag and a message. The categories are
 * freeze, objection, seizure, special seizure flow, mortgage and contract validity. checkCf first
 * asks the database whether the flow is in registration state, then turns slid into a list of
 * numbers and picks one type key (fw, td, xmndz, gzw or zh) through getFlowLx; that key selects
 * the FlowMapper statement each check runs, and the overall flag is the AND of all category flags.
 * Switches and tip levels come from dictionary entries read through DicService. The service also
 * updates contract status for a flow and posts a flow number to a configured auto-review URL over
 * HTTP.
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.kanq.support.util.JSONUtil;
import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.config.xstream.BdcConfig;
import org.talvefen.bdcdj.modules.extend.entity.Oa2sysdic;
import org.talvefen.bdcdj.modules.extend.service.DicService;
import org.talvefen.bdcdj.modules.extend.service.XmCheckBdcqzhService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("xmCheckBdcqzhService")
public class XmCheckBdcqzhServiceImpl
  implements XmCheckBdcqzhService
{
  private static final Logger log = LoggerFactory.getLogger(XmCheckBdcqzhServiceImpl.class);
  @Autowired
  private IRoutingCoreDao coreDaoNew;
  @Autowired
  private DicService dicService;
  @Autowired
  private BdcConfig bdcConfig;
  
  /**
   * Each category map starts from getDefaultMap so that a flow not in registration state, or one
   * with no unit rows, passes every check. The dj, cf and dy defaults also set tdflag because that
   * key is unboxed to boolean further down, and unboxing a missing value would throw
   * NullPointerException.
   */
  @Override
  public Map<String, Object> checkCf(String slid)
  {
    Map<String, Object> rMap = MapUtil.newHashMap();
    
    Map<String, Object> djMap = getDefaultMap();
    djMap.put("tdflag", true);
    
    Map<String, Object> cfMap = getDefaultMap();
    cfMap.put("tdflag", true);
    
    Map<String, Object> yyMap = getDefaultMap();
    
    Map<String, Object> tscfflowMap = getDefaultMap();
    
    Map<String, Object> dyMap = getDefaultMap();
    dyMap.put("tdMessage", "");
    dyMap.put("tdflag", true);
    
    Map<String, Object> htMap = getDefaultMap();
    

    // The statement must return a number, because the result is cast to Integer and unboxed; zero
    // skips every database check.
    int sfdb = (Integer)this.coreDaoNew.selectOneDirect("FlowMapper.selectRecDjZt", slid);
    if (sfdb > 0)
    {
      // slid may hold several numbers, for example "'A1','A2'", which becomes [A1, A2].
      List<String> slidList = getFlowSlidFromStrToStr(slid);
      String flowlx = getFlowLx(slidList);
      
      // checkCf always passes 1 here, so the judge methods it calls always build the single-flow
      // wording ("当前流程...") rather than the list of acceptance numbers.
      int countslid = 1;
      Map<String, Object> tMap = MapUtil.newHashMap();
      tMap.put("slidList", slidList);
      String sql = "";
      
      List<Map<String, Object>> lstList = CollectionUtil.newArrayList();
      // When getFlowLx returns "" (no type count was positive), sql stays empty and lstList stays
      // empty. The freeze, objection, seizure, mortgage and contract checks are then all skipped.
      if ("fw".equals(flowlx)) {
        sql = "FlowMapper.queryDbFwQkByslid";
      } else if ("td".equals(flowlx)) {
        sql = "FlowMapper.queryDbTdQkByslid";
      } else if ("xmndz".equals(flowlx)) {
        sql = "FlowMapper.queryDbXmndzQkByslid";
      } else if ("gzw".equals(flowlx)) {
        sql = "FlowMapper.queryDbGzwQkByslid";
      } else if ("zh".equals(flowlx)) {
        sql = "FlowMapper.queryDbZhQkByslid";
      }
      if (StringUtil.isNotEmpty(sql)) {
        lstList = this.coreDaoNew.selectList(sql, tMap);
      }
      if (CollectionUtil.isNotEmpty(lstList))
      {
        // All five checks read the same unit rows, so the statement chosen above must supply every
        // count column they look up: djcount, fwtddjcount, yycount, yyzbcount, cfcount, cfzbcount,
        // cfhbcount, fwtdcfcount, fwtdcfhbcount, djlx, djdl, lcmc and slid.
        djMap = getFlowBdcdyJudgeDj(lstList, countslid);
        
        yyMap = getFlowBdcdyJudgeYy(lstList, countslid);
        
        cfMap = getFlowBdcdyJudgeCf(lstList, countslid, slidList, flowlx);
        
        dyMap = getDyInfo(lstList, tMap, flowlx);
        
        htMap = checkHtSfyx(slid);
      }
      // The special seizure check runs whenever the flow is in registration state, even when no
      // unit rows were found.
      tscfflowMap = getTsCfFlowJyInfo(flowlx, slidList);
    }
    boolean flag = true;
    boolean djFlag = (Boolean)djMap.get("flag");
    boolean tddjFlag = (Boolean)djMap.get("tdflag");
    
    boolean yyFlag = (Boolean)yyMap.get("flag");
    boolean cfFlag = (Boolean)cfMap.get("flag");
    boolean tdcfFlag = (Boolean)cfMap.get("tdflag");
    
    boolean tscfflowFlag = (Boolean)tscfflowMap.get("flag");
    
    boolean dyFlag = (Boolean)dyMap.get("flag");
    boolean tddyFlag = (Boolean)dyMap.get("tdflag");
    
    boolean htflag = (Boolean)htMap.get("flag");
    // A single false flag, on the unit or on its land, fails the whole result. Each category map
    // is still returned so the caller can show every message.
    if ((!djFlag) || (!yyFlag) || (!cfFlag) || (!tdcfFlag) || (!tddjFlag) || (!tscfflowFlag) || (!dyFlag) || (!tddyFlag) || (!htflag)) {
      flag = false;
    }
    rMap.put("flag", Boolean.valueOf(flag));
    rMap.put("dj", djMap);
    rMap.put("yy", yyMap);
    rMap.put("cf", cfMap);
    rMap.put("tscf", tscfflowMap);
    rMap.put("dy", dyMap);
    rMap.put("ht", htMap);
    
    return rMap;
  }
  
  /**
   * Looks up the contract numbers linked to the flow and counts how many of them a second
   * statement accepts. Example: 3 numbers with a count of 2 gives flag false and the "该不动产合同无效"
   * (contract invalid) message. A flow with no contract numbers passes.
   */
  private Map<String, Object> checkHtSfyx(String slid)
  {
    String message = "";
    boolean flag = true;
    List<String> htbhList = this.coreDaoNew.selectList("FlowMapper.selecthtbhBySlid", slid);
    if (CollectionUtil.isNotEmpty(htbhList))
    {
      Map<String, Object> param = MapUtil.newHashMap();
      param.put("htbhList", htbhList);
      int count = (Integer)this.coreDaoNew.selectOneDirect("FlowMapper.slave_checkHtSfyx", param);
      if (count < htbhList.size())
      {
        message = "该不动产合同无效";
        flag = false;
      }
    }
    Map<String, Object> resultMap = MapUtil.newHashMap();
    resultMap.put("message", message);
    resultMap.put("flag", Boolean.valueOf(flag));
    return resultMap;
  }
  
  /**
   * The parameter must carry an "args" array whose first element is the slid; a missing array or
   * element makes the get chain fail before any update runs.
   */
  @Override
  public void returnHtsyzt(ObjectNode parameter)
  {
    JsonNode param = (JsonNode)parameter.get("args");
    String slid = param.get(0).asText();
    List<String> list = this.coreDaoNew.selectList("FlowMapper.getHtbhBySlid", slid);
    
    log.info("受理号:" + slid + ",查询合同编号为：" + JSONUtil.stringify(list));
    // Both update statements receive the same contract-number list, and they run only when at
    // least one number was found.
    if (CollectionUtil.isNotEmpty(list))
    {
      this.coreDaoNew.update("FlowMapper.slave_updateHtsyztByHtbhToSpf", list);
      this.coreDaoNew.update("FlowMapper.slave_updateHtsyztByHtbhToClf", list);
    }
  }
  
  /**
   * Picks the flow's type key from per-type counts. Within a row the keys are tested in the fixed
   * order td, fw, xmndz, gzw, zh, and the first row holding any positive count decides. Example: a
   * row {fw:2, td:1} gives "td" because td is tested first. Missing counts convert to 0, and when
   * no count is positive the method returns "".
   */
  private String getFlowLx(List<String> slidList)
  {
    String lx = "";
    List<Map<String, Object>> lstList = CollectionUtil.newArrayList();
    Map<String, Object> map = MapUtil.newHashMap();
    map.put("slidList", slidList);
    lstList = this.coreDaoNew.selectList("FlowMapper.getFlowLxIsWho", map);
    if (CollectionUtil.isNotEmpty(lstList)) {
      for (Map<String, Object> dmap : lstList)
      {
        int count_fw = Convert.toInt(dmap.get("fw"), 0);
        int count_td = Convert.toInt(dmap.get("td"), 0);
        int count_xmndz = Convert.toInt(dmap.get("xmndz"), 0);
        int count_gzw = Convert.toInt(dmap.get("gzw"), 0);
        int count_zh = Convert.toInt(dmap.get("zh"), 0);
        if (count_td > 0)
        {
          lx = "td";
          break;
        }
        if (count_fw > 0)
        {
          lx = "fw";
          break;
        }
        if (count_xmndz > 0)
        {
          lx = "xmndz";
          break;
        }
        if (count_gzw > 0)
        {
          lx = "gzw";
          break;
        }
        if (count_zh > 0)
        {
          lx = "zh";
          break;
        }
      }
    }
    return lx;
  }
  
  /**
   * Mortgage check. tMap carries slidList for the type-specific count statement, and dylst is used
   * only to read djlx. The result holds flag and tdflag for the unit and its land, each with a
   * message and a tip level where "1" and "0" come from the warn lists below.
   */
  private Map<String, Object> getDyInfo(List<Map<String, Object>> dylst, Map<String, Object> tMap, String flowlx)
  {
    List<Map<String, Object>> lst = CollectionUtil.newArrayList();
    boolean tdflag = true;
    boolean flag = true;
    String message = "";
    String tdMessage = "";
    if ("fw".equals(flowlx)) {
      lst = this.coreDaoNew.selectList("FlowMapper.queryDbFwDYByslid", tMap);
    } else if ("td".equals(flowlx)) {
      lst = this.coreDaoNew.selectList("FlowMapper.queryDbTdDYByslid", tMap);
    } else if ("xmndz".equals(flowlx)) {
      lst = this.coreDaoNew.selectList("FlowMapper.queryDbXmndzDYByslid", tMap);
    } else if ("gzw".equals(flowlx)) {
      lst = this.coreDaoNew.selectList("FlowMapper.queryDbGzwDYByslid", tMap);
    } else if ("zh".equals(flowlx)) {
      lst = this.coreDaoNew.selectList("FlowMapper.queryDbZhDYByslid", tMap);
    }
    // The loop keeps overwriting djlx, so only the last row's value is used for the pass and warn
    // list lookups.
    String djlx = "";
    for (Map<String, Object> dmap : dylst) {
      djlx = Convert.toStr(dmap.get("djlx"), "");
    }
    Map<String, Object> rMap = MapUtil.newHashMap();
    // A djlx found in this list short-circuits the check: everything passes, with tip levels "0".
    List<String> djlxList = this.coreDaoNew.selectList("FlowMapper.selectDyPass", null);
    if ((CollectionUtil.isNotEmpty(djlxList)) && (djlxList.contains(djlx)))
    {
      rMap.put("flag", Boolean.valueOf(flag));
      rMap.put("message", message);
      rMap.put("tipflag", "0");
      rMap.put("tdflag", Boolean.valueOf(tdflag));
      rMap.put("tdmessage", "");
      rMap.put("tdtipflag", "0");
      return rMap;
    }
    // Any row with a positive dycount marks the unit, and any row with a positive tddycount marks
    // its land. Rows are not tied to acceptance numbers in the messages.
    if (CollectionUtil.isNotEmpty(lst)) {
      for (Map<String, Object> dmap : lst)
      {
        int dycount = Convert.toInt(dmap.get("dycount"), 0);
        int tddycount = Convert.toInt(dmap.get("tddycount"), 0);
        if (dycount > 0) {
          flag = false;
        }
        if (tddycount > 0) {
          tdflag = false;
        }
      }
    }
    List<String> djlxfwList = this.coreDaoNew.selectList("FlowMapper.selectFwDyWarn", null);
    List<String> djlxtdList = this.coreDaoNew.selectList("FlowMapper.selectTdDyWarn", null);
    List<String> djlxfwtdList = this.coreDaoNew.selectList("FlowMapper.selectFwtdDyWarn", null);
    
    // Both tip levels stay "1" when no mortgage is found; they are only recomputed for a failed
    // flag.
    String warnortip = "1";
    String tdwarnortip = "1";
    if (!flag)
    {
      message = "该不动产存在抵押";
      // The unit tip is "1" when djlx is in the house list or the house-and-land list; the land
      // tip below consults only the land list.
      if ((djlxfwList.contains(djlx)) || (djlxfwtdList.contains(djlx)))
      {
        warnortip = "1";
      }
      else
      {
        warnortip = "0";
      }
    }
    if (!tdflag)
    {
      tdMessage = "该不动产所在土地存在抵押";
      if (djlxtdList.contains(djlx)) {
        tdwarnortip = "1";
      } else {
        tdwarnortip = "0";
      }
    }
    rMap.put("flag", Boolean.valueOf(flag));
    rMap.put("tdflag", Boolean.valueOf(tdflag));
    rMap.put("message", message);
    rMap.put("tdmessage", tdMessage);
    rMap.put("tipflag", warnortip);
    rMap.put("tdtipflag", tdwarnortip);
    return rMap;
  }
  
  /**
   * Freeze check. For each row whose djcount is positive it appends the trimmed slid plus a comma
   * to message, and for fwtddjcount it does the same with tdmessage; each side keeps its own
   * counter. Example with count 2 and two frozen rows A1 and A2: the message becomes "A1,A2," and
   * then "流程受理号为A1,A2共2笔业务关联的不动产单元存在冻结！" once the trailing comma is stripped.
   */
  private Map<String, Object> getFlowBdcdyJudgeDj(List<Map<String, Object>> lst, int count)
  {
    Map<String, Object> djMap = MapUtil.newHashMap();
    boolean flag = true;
    boolean tdflag = true;
    String message = "";
    String tdmessage = "";
    String lcmc = "";
    String djlx = "";
    

    int slidCount = 0;
    int tdSlidCount = 0;
    for (Map<String, Object> dmao : lst)
    {
      String slid = Convert.toStr(dmao.get("slid"), "");
      lcmc = Convert.toStr(dmao.get("lcmc"), "");
      djlx = Convert.toStr(dmao.get("djlx"), "");
      
      int djcount = Convert.toInt(dmao.get("djcount"), 0);
      int fwtddjcount = Convert.toInt(dmao.get("fwtddjcount"), 0);
      if (djcount > 0)
      {
        flag = false;
        message = message + slid.trim() + ",";
        slidCount++;
      }
      if (fwtddjcount > 0)
      {
        tdflag = false;
        tdmessage = tdmessage + slid.trim() + ",";
        tdSlidCount++;
      }
    }
    if (!flag)
    {
      // The substring call needs message to be non-empty. That holds here, because flag only turns
      // false after at least one slid and comma were appended.
      if (count > 1)
      {
        message = message.substring(0, message.length() - 1);
        message = "流程受理号为"+ message + "共" + slidCount + "笔业务关联的不动产单元存在冻结！";
      }
      else
      {
        message = "当前流程关联的不动产单元存在冻结！";
      }
    }
    if (!tdflag)
    {
      if (count > 1)
      {
        tdmessage = tdmessage.substring(0, tdmessage.length() - 1);
        tdmessage = "流程受理号为" + tdmessage + "共" + tdSlidCount + "笔业务关联的不动产单元所在土地存在冻结！";
      }
      else
      {
        tdmessage = "当前流程关联的不动产单元所在土地存在冻结！";
      }
    }
    // The land tip level is the raw dictionary value for entry 531, passed through unchanged,
    // while the unit tip is fixed at "1".
    String tdwarnString = this.dicService.getDicByID(531);
    

    String djwarn = "1";
    djMap.put("flag", Boolean.valueOf(flag));
    djMap.put("message", message);
    djMap.put("tipflag", djwarn);
    djMap.put("tdflag", Boolean.valueOf(tdflag));
    djMap.put("tdmessage", tdmessage);
    djMap.put("tdtipflag", tdwarnString);
    
    return djMap;
  }
  
  /**
   * Objection check: a row fails when yycount plus yyzbcount is positive, and its slid is
   * collected the same way as in the freeze check.
   */
  private Map<String, Object> getFlowBdcdyJudgeYy(List<Map<String, Object>> lst, int count)
  {
    Map<String, Object> rMap = MapUtil.newHashMap();
    boolean flag = true;
    String message = "";
    
    int slidCount = 0;
    for (Map<String, Object> dmap : lst)
    {
      String slid = Convert.toStr(dmap.get("slid"), "");
      String lcmc = Convert.toStr(dmap.get("lcmc"), "");
      // This is a break, not a skip. The first row whose process name contains 查封, 解封 or 异议, or
      // contains both 抵押 and 注销, ends the loop, and no later row is checked.
      if (((lcmc.indexOf("抵押") > -1) && (lcmc.indexOf("注销") > -1)) || 
        (lcmc.indexOf("查封") > -1) || (lcmc.indexOf("解封") > -1) || (lcmc.indexOf("异议") > -1)) {
        break;
      }
      int yycount = Convert.toInt(dmap.get("yycount"), 0);
      int yyzbcount = Convert.toInt(dmap.get("yyzbcount"), 0);
      if (yycount + yyzbcount > 0)
      {
        flag = false;
        message = message + slid.trim() + ",";
        slidCount++;
      }
    }
    if (!flag) {
      if (count > 1)
      {
        message = message.substring(0, message.length() - 1);
        message = "流程受理号为"+ message + "共" + slidCount + "笔业务关联的不动产单元存在异议！";
      }
      else
      {
        message = "当前流程关联的不动产单元存在异议！";
      }
    }
    rMap.put("flag", Boolean.valueOf(flag));
    
    // The dictionary value is inverted: "1" gives tip "0", and any other value, including null,
    // gives "1".
    String warnortip = this.dicService.getDicByID(249);
    if ("1".equals(warnortip)) {
      warnortip = "0";
    } else {
      warnortip = "1";
    }
    rMap.put("message", message);
    rMap.put("tipflag", warnortip);
    
    return rMap;
  }
  
  /**
   * Seizure check. djlx from the last row chooses the pass and warn lists. The mode from CcfZdz
   * chooses how a seizure is counted: mode "1" uses the counts already on each row. Any other mode
   * compares per-slid totals with the counts from the cfsx statements, and the message of a row
   * where every seizure counts there is "失效的查封" (lapsed seizure) instead of a plain seizure. Unit
   * results go under flag, message and tipflag, and land results under tdflag, tdmessage and
   * tdtipflag.
   */
  private Map<String, Object> getFlowBdcdyJudgeCf(List<Map<String, Object>> lst, int count, List<String> slidList, String flowlx)
  {
    Map<String, Object> rMap = MapUtil.newHashMap();
    
    Map<String, Object> ttMap = MapUtil.newHashMap();
    Map<String, Object> slidListMap = MapUtil.newHashMap();
    slidListMap.put("slidList", slidList);
    ttMap.put("djslidList", slidList);
    
    boolean flag = true;
    String message = "";
    String cfDys = "";
    String djlx = "";
    String djdl = "";
    String lcmc = "";
    boolean bjy = false;
    for (Map<String, Object> dmap : lst) {
      djlx = Convert.toStr(dmap.get("djlx"), "");
      djdl = Convert.toStr(dmap.get("djdl"), "");
      lcmc = Convert.toStr(dmap.get("lcmc"), "");
    }
    List<String> djlxList = this.coreDaoNew.selectList("FlowMapper.selectCfPass", null);
    // A djlx in this list returns a full pass with tip levels "0", before any seizure count is
    // read.
    if ((CollectionUtil.isNotEmpty(djlxList)) && (djlxList.contains(djlx)))
    {
      rMap.put("flag", Boolean.valueOf(flag));
      rMap.put("message", message);
      rMap.put("tipflag", "0");
      rMap.put("tdflag", true);
      rMap.put("tdmessage", "");
      rMap.put("tdtipflag", "0");
      return rMap;
    }
    List<String> djlxfwList = this.coreDaoNew.selectList("FlowMapper.selectFwCfWarn", null);
    List<String> djlxfwtdList = this.coreDaoNew.selectList("FlowMapper.selectFwtdCfWarn", null);
    List<String> djlxtdList = this.coreDaoNew.selectList("FlowMapper.selectTdCfWarn", null);
    String warnortip = "0";
    
    // isSxcf and isSxTdcf start true and drop to false as soon as one row has a seizure that isn't
    // in the lapsed counts. The multi-flow wording shows the lapsed message only while they are
    // still true.
    boolean isZsCf = false;
    
    boolean isSxcf = true;
    boolean isSxTdcf = true;
    String sxcfTip = "";
    String sxtdcfTip = "";
    boolean sztdcf = true;
    String sztdcfTip = "";
    String cflxTip = "";
    boolean isCfflow = true;
    
    Map<String, Object> tdzbMap = MapUtil.newHashMap();
    // The map holds the count for each trimmed slid. It stays empty for td and zh, because
    // getFlowYwTdzbCount has no statement for those types.
    tdzbMap = getFlowYwTdzbCount(ttMap, flowlx);
    boolean isBdcdyTdzbcf = false;
    if (CollectionUtil.isNotEmpty(tdzbMap)) {
      isBdcdyTdzbcf = true;
    }
    // Dictionary entry 713 sets the mode, and it defaults to "1" when the entry is missing.
    String ccf = CcfZdz();
    String cfsyqx = "0";
    Map<String, Object> bdcdycfMap = MapUtil.newHashMap();
    Map<String, Object> bdcdycfsxMap = MapUtil.newHashMap();
    Map<String, Object> bdcdysztdcfMap = MapUtil.newHashMap();
    Map<String, Object> bdcdysztdcfsxMap = MapUtil.newHashMap();
    // The four per-slid maps are only loaded in mode "2". Any mode other than "1" or "2" still
    // takes the per-slid branch below, but with empty maps, so only cfzbcount and cfhbcount can
    // fail a row.
    if ("2".equals(ccf))
    {
      cfsyqx = getCffsSyDays();
      // The day count from getCffsSyDays is passed to the four statements under the key "zrr".
      ttMap.put("zrr", cfsyqx);
      bdcdycfMap = getFlowBdcdyCfMap(ttMap, flowlx);
      
      bdcdycfsxMap = getFlowBdcdyCfsxMap(ttMap, flowlx);
      
      bdcdysztdcfMap = getFlowBdcdySztdCfMap(ttMap, flowlx);
      
      bdcdysztdcfsxMap = getFlowBdcdySztdCfsxMap(ttMap, flowlx);
    }
    boolean bdcdycfFlag = false;
    boolean bdcdycfsxFlag = false;
    boolean bdcdytdcfFlag = false;
    boolean bdcdytdcfsxFlag = false;
    if (CollectionUtil.isNotEmpty(bdcdycfMap)) {
      bdcdycfFlag = true;
    }
    if (CollectionUtil.isNotEmpty(bdcdycfsxMap)) {
      bdcdycfsxFlag = true;
    }
    if (CollectionUtil.isNotEmpty(bdcdysztdcfMap)) {
      bdcdytdcfFlag = true;
    }
    if (CollectionUtil.isNotEmpty(bdcdysztdcfsxMap)) {
      bdcdytdcfsxFlag = true;
    }
    int ccfCount = 0;
    int sxccfCount = 0;
    int tdcfCount = 0;
    int sxtdcfCount = 0;
    for (Map<String, Object> dmap : lst)
    {
      djlx = Convert.toStr(dmap.get("djlx"), "");
      djdl = Convert.toStr(dmap.get("djdl"), "");
      lcmc = Convert.toStr(dmap.get("lcmc"), "");
      String slid = Convert.toStr(dmap.get("slid"), "");
      

      int cfcount = Convert.toInt(dmap.get("cfcount"), 0);
      int cfzbcount = Convert.toInt(dmap.get("cfzbcount"), 0);
      int cfhbcount = Convert.toInt(dmap.get("cfhbcount"), 0);
      
      int fwtdcfcount = Convert.toInt(dmap.get("fwtdcfcount"), 0);
      int fwtdcfhbcount = Convert.toInt(dmap.get("fwtdcfhbcount"), 0);
      
      int fwtdzbcfcount = 0;
      // The map's values are strings, so Convert.toInt turns them back into numbers, with 0 for a
      // slid the map doesn't contain.
      if (isBdcdyTdzbcf) {
        fwtdzbcfcount = Convert.toInt(tdzbMap.get(slid.trim()), 0);
      }
      if ("1".equals(ccf))
      {
        if (cfcount + cfzbcount + cfhbcount > 0)
        {
          flag = false;
          isZsCf = true;
          message = message + slid.trim() + ",";
          ccfCount++;
        }
        if (fwtdcfcount + fwtdzbcfcount + fwtdcfhbcount > 0)
        {
          sztdcf = false;
          sztdcfTip = sztdcfTip + slid.trim() + ",";
          tdcfCount++;
        }
      }
      else
      {
        int bdcdycfcount = 0;
        int bdcdycfsxcount = 0;
        int bdcdytdcfcount = 0;
        int bdcdytdcfsxcount = 0;
        if (bdcdycfFlag) {
          bdcdycfcount = Convert.toInt(bdcdycfMap.get(slid.trim()), 0);
        }
        if (bdcdycfsxFlag) {
          bdcdycfsxcount = Convert.toInt(bdcdycfsxMap.get(slid.trim()), 0);
        }
        if (bdcdytdcfFlag) {
          bdcdytdcfcount = Convert.toInt(bdcdysztdcfMap.get(slid.trim()), 0);
        }
        if (bdcdytdcfsxFlag) {
          bdcdytdcfsxcount = Convert.toInt(bdcdysztdcfsxMap.get(slid.trim()), 0);
        }
        // The per-slid totals are compared with the cfsx counts. Example: a total of 3 with 1 from
        // cfsx is a hard seizure, while 3 and 3 is lapsed; that case still sets flag false but
        // goes into sxcfTip. A pending or merged seizure count fails the row regardless.
        if ((cfzbcount > 0) || (cfhbcount > 0) || ((bdcdycfcount > 0) && (bdcdycfcount > bdcdycfsxcount)))
        {
          flag = false;
          message = message + slid.trim() + ",";
          ccfCount++;
          isSxcf = false;
          isZsCf = true;
        }
        else if ((bdcdycfcount > 0) && (bdcdycfcount == bdcdycfsxcount))
        {
          flag = false;
          sxcfTip = sxcfTip + slid.trim() + ",";
          sxccfCount++;
        }
        // Land side of the same rule. fwtdzbcfcount and fwtdcfhbcount fail the row directly, and
        // the sztd totals are compared with their cfsx counts.
        if ((fwtdzbcfcount > 0) || (fwtdcfhbcount > 0) || ((bdcdytdcfcount > 0) && (bdcdytdcfcount > bdcdytdcfsxcount)))
        {
          sztdcf = false;
          isSxTdcf = false;
          sztdcfTip = sztdcfTip + slid.trim() + ",";
          tdcfCount++;
        }
        else if ((bdcdytdcfcount > 0) && (bdcdytdcfcount == bdcdytdcfsxcount))
        {
          sxtdcfTip = sxtdcfTip + slid.trim() + ",";
          sztdcf = false;
          sxtdcfCount++;
        }
      }
    }
    if (!flag)
    {
      cfDys = message;
      if (count > 1)
      {
        if ("1".equals(ccf))
        {
          if (StringUtil.isNotEmpty(message))
          {
            message = message.substring(0, message.length() - 1);
            message = "流程受理号为"+ message + "共" + ccfCount + "笔业务关联的不动产单元存在查封";
          }
        }
        else
        {
          if (StringUtil.isNotEmpty(message))
          {
            message = message.substring(0, message.length() - 1);
            message = "流程受理号为"+ message + "共" + ccfCount + "笔业务关联的不动产单元存在查封";
          }
          if (isSxcf)
          {
            if (StringUtil.isNotEmpty(sxcfTip))
            {
              sxcfTip = sxcfTip.substring(0, sxcfTip.length() - 1);
              sxcfTip = "流程受理号为"+ message + "共" + sxccfCount + "笔业务关联的不动产单元存在失效的查封";
            }
            message = sxcfTip;
            warnortip = "0";
          }
        }
      }
      else
      {
        // With a single flow the fixed wording replaces the collected list, and a non-empty lapsed
        // tip then overrides the seizure message.
        if (StringUtil.isNotEmpty(message)) {
          message = "当前流程关联的不动产单元存在查封";
        }
        if (StringUtil.isNotEmpty(sxcfTip))
        {
          sxcfTip = "当前流程关联的不动产单元存在失效的查封";
          message = sxcfTip;
          warnortip = "0";
        }
      }
      // This assignment sets the final tipflag. It is "1" only when djlx is in the house list or
      // the land list, whatever the branches above set.
      if ((!djlxfwList.contains(djlx)) && (!djlxtdList.contains(djlx))) {
        warnortip = "0";
      } else {
        warnortip = "1";
      }
    }
    String tdwarnortip = "";
    if (!sztdcf)
    {
      if (count > 1)
      {
        if ("1".equals(ccf))
        {
          if (StringUtil.isNotEmpty(sztdcfTip))
          {
            sztdcfTip = sztdcfTip.substring(0, sztdcfTip.length() - 1);
            sztdcfTip = "流程受理号为"+ sztdcfTip + "共" + tdcfCount + "笔业务关联的不动产单元所在土地存在查封";
          }
        }
        else
        {
          if (StringUtil.isNotEmpty(sztdcfTip))
          {
            sztdcfTip = sztdcfTip.substring(0, sztdcfTip.length() - 1);
            sztdcfTip = "流程受理号为"+ sztdcfTip + "共" + tdcfCount + "笔业务关联的不动产单元所在土地存在查封";
          }
          if (isSxTdcf)
          {
            if (StringUtil.isNotEmpty(sxtdcfTip))
            {
              sxtdcfTip = sxtdcfTip.substring(0, sxtdcfTip.length() - 1);
              sxtdcfTip = "流程受理号为"+ sxtdcfTip + "共" + sxtdcfCount + "笔业务关联的不动产单元所在土地存在失效的查封";
            }
            sztdcfTip = sxtdcfTip;
          }
        }
      }
      else
      {
        if (StringUtil.isNotEmpty(sztdcfTip)) {
          sztdcfTip = "当前流程关联的不动产单元所在土地存在查封";
        }
        if (StringUtil.isNotEmpty(sxtdcfTip))
        {
          sxtdcfTip = "当前流程关联的不动产单元所在土地存在失效的查封";
          sztdcfTip = sxtdcfTip;
        }
      }
      // The land tip level is "1" only when djlx is in the house-and-land list.
      if (djlxfwtdList.contains(djlx)) {
        tdwarnortip = "1";
      } else {
        tdwarnortip = "0";
      }
    }
    rMap.put("flag", Boolean.valueOf(flag));
    rMap.put("message", message);
    rMap.put("tipflag", warnortip);
    
    rMap.put("tdflag", Boolean.valueOf(sztdcf));
    rMap.put("tdmessage", sztdcfTip);
    rMap.put("tdtipflag", tdwarnortip);
    
    return rMap;
  }
  
  /**
   * Special seizure-flow check. It applies only when the first row from selectFlowInfo has one of
   * the listed djlx codes and the type is fw, td or xmndz; every other flow passes with an empty
   * message.
   */
  private Map<String, Object> getTsCfFlowJyInfo(String flowlx, List<String> slidList)
  {
    Map<String, Object> rMap = MapUtil.newHashMap();
    
    boolean flag = true;
    String message = "";
    
    Boolean zbcfFlag = true;
    String zbMessage = "";
    
    Boolean cfFlag = true;
    String cfMessage = "";
    
    Map<String, Object> tMap = MapUtil.newHashMap();
    tMap.put("slidList", slidList);
    List<Map<String, Object>> lst = this.coreDaoNew.selectList("FlowMapper.selectFlowInfo", tMap);
    if (CollectionUtil.isNotEmpty(lst))
    {
      String djlx = Convert.toStr(((Map)lst.get(0)).get("djlx"), "");
      if (("180324".equals(djlx)) || ("180325".equals(djlx)) || ("180326".equals(djlx)) || ("180327".equals(djlx)) || ("180506".equals(djlx)))
      {
        String idxxSql = "";
        tMap.put("djlx", djlx);
        if ("fw".equals(flowlx)) {
          idxxSql = "FlowMapper.getFwTsCfFlowJyInfo";
        } else if ("td".equals(flowlx)) {
          idxxSql = "FlowMapper.getTdTsCfFlowJyInfo";
        } else if ("xmndz".equals(flowlx)) {
          idxxSql = "FlowMapper.getXmndzTsCfFlowJyInfo";
        }
        if (StringUtil.isNotEmpty(idxxSql))
        {
          List<Map<String, Object>> xxList = this.coreDaoNew.selectList(idxxSql, tMap);
          if (CollectionUtil.isNotEmpty(xxList))
          {
            // Two rules apply across all returned rows. Any row with a positive cfzbcount blocks
            // registration with the pending-seizure message, and any row with a cfcount of zero
            // blocks it with the no-valid-seizure message; when both hold, the two messages are
            // joined into one.
            for (Map<String, Object> dmap : xxList)
            {
              int cfzbcount = Convert.toInt(dmap.get("cfzbcount"), 0);
              int cfcount = Convert.toInt(dmap.get("cfcount"), 0);
              if (cfzbcount > 0) {
                zbcfFlag = false;
              }
              if (cfcount == 0) {
                cfFlag = false;
              }
            }
            if (!zbcfFlag)
            {
              flag = false;
              zbMessage = "当前流程存在比其收件时间早的在办的轮候查封流程,不允许登簿!";
            }
            if (!cfFlag)
            {
              flag = false;
              cfMessage = "当前流程没有有效的查封记录,不允许登簿!";
            }
            if (!flag) {
              message = zbMessage + cfMessage;
            }
          }
        }
      }
    }
    rMap.put("flag", Boolean.valueOf(flag));
    rMap.put("message", message);
    return rMap;
  }
  
  /**
   * Builds a map from trimmed slid to cfzbcount, kept as a string with "0" as the default. A slid
   * returned twice keeps its last row's value, and the map stays empty for td, zh and unknown
   * types.
   */
  private Map<String, Object> getFlowYwTdzbCount(Map<String, Object> stMap, String flowlx)
  {
    Map<String, Object> rMap = MapUtil.newHashMap();
    String sql = "";
    
    List<Map<String, Object>> lst = CollectionUtil.newArrayList();
    if ("fw".equals(flowlx)) {
      sql = "FlowMapper.getFlowYwFwTdzbCount";
    } else if ("xmndz".equals(flowlx)) {
      sql = "FlowMapper.getFlowYwXmndzTdzbCount";
    } else if ("gzw".equals(flowlx)) {
      sql = "FlowMapper.getFlowYwGzwTdzbCount";
    }
    if (StringUtil.isNotEmpty(sql)) {
      lst = this.coreDaoNew.selectList(sql, stMap);
    }
    if (CollectionUtil.isNotEmpty(lst)) {
      for (Map<String, Object> dmap : lst)
      {
        String slid = Convert.toStr(dmap.get("slid"), "").trim();
        String cfzbcount = Convert.toStr(dmap.get("cfzbcount"), "0");
        rMap.put(slid, cfzbcount);
      }
    }
    return rMap;
  }
  
  /**
   * Per-slid seizure totals for every type key. The keys are trimmed so that getFlowBdcdyJudgeCf
   * can look them up with slid.trim(), and the values are strings.
   */
  private Map<String, Object> getFlowBdcdyCfMap(Map<String, Object> qtMap, String flowlx)
  {
    Map<String, Object> rMap = MapUtil.newHashMap();
    String sql = "";
    
    List<Map<String, Object>> lst = CollectionUtil.newArrayList();
    if ("fw".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyFwCfMap";
    } else if ("xmndz".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyXmndzCfMap";
    } else if ("gzw".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyGzwCfMap";
    } else if ("td".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyTdCfMap";
    } else if ("zh".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyZhCfMap";
    }
    if (StringUtil.isNotEmpty(sql)) {
      lst = this.coreDaoNew.selectList(sql, qtMap);
    }
    if (CollectionUtil.isNotEmpty(lst)) {
      for (Map<String, Object> dmap : lst)
      {
        String slid = Convert.toStr(dmap.get("slid"), "").trim();
        String cfcount = Convert.toStr(dmap.get("cfcount"), "0");
        rMap.put(slid, cfcount);
      }
    }
    return rMap;
  }
  
  /**
   * Same shape as getFlowBdcdyCfMap, but it reads the cfsx statements. getFlowBdcdyJudgeCf
   * compares these counts with the totals to tell lapsed seizures from others.
   */
  private Map<String, Object> getFlowBdcdyCfsxMap(Map<String, Object> tMap, String flowlx)
  {
    Map<String, Object> rMap = MapUtil.newHashMap();
    String sql = "";
    
    List<Map<String, Object>> lst = CollectionUtil.newArrayList();
    if ("fw".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyFwCfsxMap";
    } else if ("xmndz".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyXmndzCfsxMap";
    } else if ("gzw".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyGzwCfsxMap";
    } else if ("td".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyTdCfsxMap";
    } else if ("zh".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyZhCfsxMap";
    }
    if (StringUtil.isNotEmpty(sql)) {
      lst = this.coreDaoNew.selectList(sql, tMap);
    }
    if (CollectionUtil.isNotEmpty(lst)) {
      for (Map<String, Object> dmap : lst)
      {
        String slid = Convert.toStr(dmap.get("slid"), "").trim();
        String cfcount = Convert.toStr(dmap.get("cfcount"), "0");
        rMap.put(slid, cfcount);
      }
    }
    return rMap;
  }
  
  /**
   * Per-slid seizure totals on the land under the unit. There is a statement only for fw, xmndz
   * and gzw, so td and zh give an empty map and no land seizure from this source.
   */
  private Map<String, Object> getFlowBdcdySztdCfMap(Map<String, Object> tMap, String flowlx)
  {
    Map<String, Object> rMap = MapUtil.newHashMap();
    String sql = "";
    
    List<Map<String, Object>> lst = CollectionUtil.newArrayList();
    if ("fw".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyFwSztdCfMap";
    } else if ("xmndz".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyXmndzSztdCfMap";
    } else if ("gzw".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyGzwSztdCfMap";
    }
    if (StringUtil.isNotEmpty(sql)) {
      lst = this.coreDaoNew.selectList(sql, tMap);
    }
    if (CollectionUtil.isNotEmpty(lst)) {
      for (Map<String, Object> dmap : lst)
      {
        String slid = Convert.toStr(dmap.get("slid"), "").trim();
        String cfcount = Convert.toStr(dmap.get("cfcount"), "0");
        rMap.put(slid, cfcount);
      }
    }
    return rMap;
  }
  
  /**
   * Land counterpart of getFlowBdcdyCfsxMap, restricted to the same three type keys as
   * getFlowBdcdySztdCfMap.
   */
  private Map<String, Object> getFlowBdcdySztdCfsxMap(Map<String, Object> tMap, String flowlx)
  {
    Map<String, Object> rMap = MapUtil.newHashMap();
    String sql = "";
    
    List<Map<String, Object>> lst = CollectionUtil.newArrayList();
    if ("fw".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyFwSztdCfsxMap";
    } else if ("xmndz".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyXmndzSztdCfsxMap";
    } else if ("gzw".equals(flowlx)) {
      sql = "FlowMapper.getFlowBdcdyGzwSztdCfsxMap";
    }
    if (StringUtil.isNotEmpty(sql)) {
      lst = this.coreDaoNew.selectList(sql, tMap);
    }
    if (CollectionUtil.isNotEmpty(lst)) {
      for (Map<String, Object> dmap : lst)
      {
        String slid = Convert.toStr(dmap.get("slid"), "").trim();
        String cfcount = Convert.toStr(dmap.get("cfcount"), "0");
        rMap.put(slid, cfcount);
      }
    }
    return rMap;
  }
  
  private boolean getFlowBdcdyDybgCfMap(String slids, String flowlx)
  {
    String t_slid = "";
    if (StringUtil.isNotEmpty(slids)) {
      t_slid = slids.substring(0, slids.length() - 1);
    }
    boolean flag = true;
    List<String> recslidList = getFlowSlidFromStrToStr(t_slid);
    if (CollectionUtil.isEmpty(recslidList)) {
      return false;
    }
    Map<String, Object> stMap = MapUtil.newHashMap();
    stMap.put("recslidList", recslidList);
    String sql = "";
    List<Map<String, Object>> lst = CollectionUtil.newArrayList();
    
    List<Map<String, Object>> sqlst = CollectionUtil.newArrayList();
    

    sqlst = this.coreDaoNew.selectList("FlowMapper.getFlowSqcount", stMap);
    if (CollectionUtil.isNotEmpty(sqlst)) {
      for (Map<String, Object> dmap : sqlst)
      {
        int sqcount = Convert.toInt(dmap.get("sqcount"), 0);
        if (sqcount < 1)
        {
          flag = false;
          break;
        }
      }
    }
    if (!flag) {
      return flag;
    }
    if ("fw".equals(flowlx)) {
      sql = "FlowMapper.getFlowFwBdcdyDybgCfMap";
    } else if ("td".equals(flowlx)) {
      sql = "FlowMapper.getFlowTdBdcdyDybgCfMap";
    }
    if (StringUtil.isNotEmpty(sql)) {
      lst = this.coreDaoNew.selectList(sql, stMap);
    }
    if (CollectionUtil.isNotEmpty(lst)) {
      for (Map<String, Object> dmap : lst)
      {
        int cfcount = Convert.toInt(dmap.get("cfcount"), 0);
        int cfzbcount = Convert.toInt(dmap.get("cfzbcount"), 0);
        int cfhbcount = Convert.toInt(dmap.get("cfhbcount"), 0);
        if (cfcount + cfzbcount + cfhbcount > 0)
        {
          flag = false;
          break;
        }
      }
    }
    return flag;
  }
  
  private boolean getZyFlowCqlyCount(Map<String, Object> tMap)
  {
    boolean rFlag = false;
    List<Map<String, Object>> lst = this.coreDaoNew.selectList("FlowMapper.getZyFlowCqlyCount", tMap);
    if (CollectionUtil.isNotEmpty(lst)) {
      for (Map<String, Object> dmap : lst)
      {
        int zycount = Convert.toInt(dmap.get("zycount"), 0);
        if (zycount == 0)
        {
          rFlag = true;
          break;
        }
      }
    }
    return rFlag;
  }
  
  /**
   * Each call returns a new mutable map, so callers can add tdflag or tdMessage without affecting
   * each other.
   */
  private Map<String, Object> getDefaultMap()
  {
    Map<String, Object> defaultMap = MapUtil.newHashMap();
    defaultMap.put("flag", true);
    defaultMap.put("message", "");
    return defaultMap;
  }
  
  /**
   * Quotes are removed and the string is split on commas without trimming. Example: "'A1', 'A2',"
   * gives ["A1", " A2"], because String.split drops the trailing empty piece. A null or empty
   * input gives an empty list.
   */
  private List<String> getFlowSlidFromStrToStr(String slids)
  {
    if (!StringUtil.isNullOrEmpty(slids))
    {
      String[] slhArr = slids.replaceAll("'", "").split(",");
      return CollectionUtil.newArrayList(slhArr);
    }
    return CollectionUtil.newArrayList();
  }
  
  /**
   * Returns the key number of the first entry in dictionary 713, or "1" when that dictionary is
   * empty.
   */
  private String CcfZdz()
  {
    String zd = "1";
    
    List<Oa2sysdic> zdList = this.dicService.getDicListById(713);
    if (CollectionUtil.isNotEmpty(zdList)) {
      zd = ((Oa2sysdic)zdList.get(0)).getSdKeyno();
    }
    return zd;
  }
  
  /**
   * Returns the value of the first entry in dictionary 530 only when NumberUtil accepts it as a
   * number; otherwise it returns "0", so "zrr" always carries a numeric string.
   */
  private String getCffsSyDays()
  {
    String days = "0";
    List<Oa2sysdic> lstList = this.dicService.getDicListById(530);
    if (CollectionUtil.isNotEmpty(lstList))
    {
      String zrr = ((Oa2sysdic)lstList.get(0)).getSdValue();
      if (NumberUtil.isNumber(zrr)) {
        days = zrr;
      }
    }
    return days;
  }

  /**
   * An empty msg means the flow was sent or skipped without error. A non-empty msg carries the
   * reason: no slid, an empty reply, or the reply's own msg when its code isn't "200".
   */
  @Override
  public Map<String,String> autoSendSelfFlow(String slid) {
    Map<String, String> resultMap = new HashMap<>();
    resultMap.put("msg","");
    if(StringUtil.isNullOrEmpty(slid)){
      resultMap.put("msg","未获取到当前流程的业务号！");
      return resultMap;
    }
    // skip when an auto-send record already exists for this flow
    int count= (Integer)coreDaoNew.selectOneDirect("FlowMapper.selectAutoCount",slid);
    if(count>0) return resultMap;
    // The URL comes from the auto-send section of BdcConfig, and the body is a JSON object holding
    // only slid.
    String url =bdcConfig.getAutoSendConfig().getAutosendurl();

    JSONObject json = new JSONObject();
    json.put("slid",slid);

    log.info("调用自动审核接口的地址为:{},传递的参数为:{}", url,json.toJSONString());

    // The 60000 ms timeout is applied by post to both the connect and the socket timeout.
    String resultStr=post(url, json.toJSONString(), 60000);
    // An empty reply sets the failure message but does not return; the parse below then decides
    // whether to return early.
    if(StringUtil.isNullOrEmpty(resultStr)){
      resultMap.put("msg","调用自动审核接口失败！");
    }
    log.info("调用自动审核接口返回的结果为:{}", resultStr);
    JSONObject jsonObject =   JSONObject.parseObject(resultStr);
    if(jsonObject == null){
      return resultMap;
    }
    String code=jsonObject.getString("code");
    // code is compared as a string, so a reply with code 200 held as a number still matches once
    // getString converts it.
    if(!"200".equals(code)){
      resultMap.put("msg",jsonObject.getString("msg"));
      return resultMap;
    }
    return resultMap;
  }

  /**
   * Posts pMap and returns the response body only on HTTP 200; any other status, and any
   * exception, gives null. A Map is sent as UTF-8 form fields and a String starting with "{" as
   * JSON. A String starting with "<" is sent as XML, and any other String is posted with no body.
   */
  public static String post(String urlPath,Object pMap,int timeout){

    log.info("##############调用接口传递的url为:{},传递的参数为:{}",urlPath, pMap);
    try(CloseableHttpClient httpClient = HttpClientBuilder.create().build()){
      HttpPost post = new HttpPost(urlPath);
      post.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.81 Safari/537.36");
      post.setConfig(RequestConfig.custom().setSocketTimeout(timeout).setConnectTimeout(timeout).build());
      if(pMap instanceof Map){
        List<NameValuePair> param = new ArrayList();
        Iterator itor=((Map<String,Object>)pMap).entrySet().iterator();
        while(itor.hasNext()){
          Map.Entry<String,Object> map = (Map.Entry<String, Object>) itor.next();
          // Each value's toString is sent. A null value throws here, and the catch below turns
          // that into a null return.
          param.add(new BasicNameValuePair(map.getKey(),map.getValue().toString()));
        }
        post.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
      }else if(pMap instanceof String) {
        String paramsStr=(String)pMap;
        if(paramsStr.startsWith("{")){
          post.setHeader("Content-type", "application/json");
          post.setEntity(new StringEntity(paramsStr, "UTF-8"));
        } else if (paramsStr.startsWith("<")){
          post.setHeader("Content-type", "application/xml");
          post.setEntity(new StringEntity(paramsStr, "UTF-8"));
        }
      }else {
        // This exception is thrown inside the try, so the catch logs it and the method returns
        // null instead of propagating it.
        throw new UnsupportedOperationException("unkown");
      }

      // The response is closed by try-with-resources; a non-200 status skips the read and leads to
      // the null return at the end.
      try(CloseableHttpResponse response = httpClient.execute(post)){
        if(response.getStatusLine().getStatusCode() == 200){
          String result = EntityUtils.toString(response.getEntity());
          log.info("#############调用接口返回的结果为:{}",result);
          return result;
        }
      }
      post.releaseConnection();
      httpClient.close();
    }catch (Exception e){
      log.info(e.getMessage(),e);
    }
    return null;
  }
}
