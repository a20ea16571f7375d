/*
 * Checks the payment state of an application by its slid and, where a stage is pending, asks
 * remote payment endpoints to move it on. It answers with a map whose code is success or fail,
 * plus a msg on fail. Database reads through coreDaoNew decide which stage applies. The failure
 * callback of each HTTP call writes into the shared result map, which the method inspects right
 * after the call.
 */
package org.talvefen.bdcdj.modules.extend.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.kanq.support.util.JSONUtil;
import com.kanq.zrzy.plateform.dao.IRoutingCoreDao;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.bdcdj.config.xstream.BdcConfig;
import org.talvefen.bdcdj.modules.extend.service.XajfService;
import org.talvefen.core.http.HttpRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("xajfService")
public class XajfServiceImpl implements XajfService {

    private static final Logger log = LoggerFactory.getLogger(XajfServiceImpl.class);

    @Autowired
    private IRoutingCoreDao coreDaoNew;

    @Autowired
    private BdcConfig bdcConfig;

    @Override
    public Map<String,String> getjfInfo(String slid) {
        // Final so the onFailed lambdas can write into it. A fail code put here by a callback is
        // what makes the method return early.
        final Map<String,String> result = MapUtil.newHashMap();
        //查询缴费订单信息
        JSONObject json = new JSONObject();
        // Both endpoints receive the body {"slid": trimmed slid}, while the database queries use
        // the untrimmed slid.
        json.put("slid",slid.trim());
        String body = JSONUtil.stringify(json);
        Map<String,Object> jfInfo = coreDaoNew.selectOneDirect("xajfMapper.selectDzjkssqztBySlid", slid);
        // When no row is found, the whole check is skipped and success is returned.
        if(CollectionUtil.isNotEmpty(jfInfo)) {
            String dzjkssqzt = Convert.toStr(jfInfo.get("dzjkssqzt"));
            if(StringUtil.isEmpty(dzjkssqzt) || "0".equals(dzjkssqzt)){
                result.put("code", "fail");
                result.put("msg", "您还未申请缴费，请先申请缴费");
                return result;
            }
            String jfbs = Convert.toStr(jfInfo.get("jfbs"),"");
            String code = "";
            // A jfbs of 1 skips both remote calls and ends in success.
            if(!"1".equals(jfbs)) {
                Map<String,Object> eticketnumjkdy = coreDaoNew.selectOneDirect("xajfMapper.selectJfdyBySlid", slid);
                // A missing row, or a hqzt that does not convert to an integer, is reported as an
                // unsuccessful application.
                if(null == eticketnumjkdy || eticketnumjkdy.isEmpty() || null == Convert.toInt(eticketnumjkdy.get("hqzt"))){
                    result.put("code", "fail");
                    result.put("msg", "您申请缴费未成功，请先申请缴费");
                    return result;
                }
                int eticketnumhqzt = Convert.toInt(eticketnumjkdy.get("hqzt"));
                // Only hqzt 2 triggers the first call, and any other value goes straight to the
                // re-read below. For example, hqzt 1 with an unchanged row returns success with no
                // call.
                if(2 == eticketnumhqzt) {
                    String eticketnumurl = bdcConfig.getXajfConfig().getEticketnum();
                    log.info("调用缴费接口，获取电子缴款书信息，请求参数：{}, 请求地址是：{}",body,eticketnumurl);
                    Map<String, Object> eticketnumMap = (Map) HttpRequest.post(eticketnumurl)
                            .bodyString(body)
                            .execute()
                            .onFailed((request, ex) -> {
                                log.error("调用获取电子缴款书信息失败");
                                result.put("code", "fail");
                                result.put("msg", "调用获取电子缴款书信息失败");
                            })
                            .onSuccess(responseSpec -> responseSpec.asMap(String.class));
                    log.info("调用获取电子缴款书信息失败,result: {}",result);
                    code = Convert.toStr(result.get("code"));
                    if ("fail".equals(code)) {
                        return result;
                    }
                    log.info("调用获取电子缴款书信息接口成功,返回的数据eticketnumMap:"+JSONUtil.stringify(eticketnumMap));
                    // A response code of "0" is relayed as fail with the endpoint's own msg, and
                    // any other code lets the flow continue.
                    code = Convert.toStr(eticketnumMap.get("code"));
                    if("0".equals(code)){
                        result.put("code", "fail");
                        result.put("msg", Convert.toStr(eticketnumMap.get("msg")));
                        return result;
                    }
                }
                // hqzt is read again instead of reusing the earlier value, so a row that reached 3
                // after the first call gets the second call in this same request.
                Map<String,Object> eticketInfojkdy = coreDaoNew.selectOneDirect("xajfMapper.selectJfdyBySlid", slid);
                Integer eticketInfohqzt = Convert.toInt(eticketInfojkdy.get("hqzt"));
                // Integer.valueOf(3).equals tolerates a null hqzt, which then skips the call and
                // ends in success.
                if(Integer.valueOf(3).equals(eticketInfohqzt)){
                    String eticketInfourl = bdcConfig.getXajfConfig().getEticketInfo();
                    log.info("调用缴费接口，获取缴款详细信息，请求参数：{},请求地址是：{}",body,eticketInfourl);
                    Map<String, Object> eticketInfoMap = (Map) HttpRequest.post(eticketInfourl)
                            .bodyString(body)
                            .execute()
                            .onFailed((request, ex) -> {
                                log.error("调用获取缴款详细信息接口失败");
                                result.put("code", "fail");
                                result.put("msg", "调用获取缴款详细信息接口失败");
                            })
                            .onSuccess(responseSpec -> responseSpec.asMap(String.class));
                    log.info("调用获取缴款详细信息失败,result:" + result);
                    code = Convert.toStr(result.get("code"));
                    if ("fail".equals(code)) {
                        return result;
                    }

                    log.info("调用获取缴款详细信息成功,eticketInfoMap:" + JSONUtil.stringify(eticketInfoMap));
                    code = Convert.toStr(eticketInfoMap.get("code"));
                    if("0".equals(code)){
                        result.put("code", "fail");
                        result.put("msg", Convert.toStr(eticketInfoMap.get("msg")));
                        return result;
                    }
                }

            }
        }
        // Reached when no branch stored fail. For example: hqzt 2, first response code 1, re-read
        // hqzt 3, second response code 1.
        result.put("code", "success");
        return result;
    }
}
