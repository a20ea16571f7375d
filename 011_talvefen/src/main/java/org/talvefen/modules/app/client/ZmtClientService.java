/*
 * Calls an external service over HTTP with an RSA-signed parameter envelope and maps its replies
 * to local value objects. Each call serializes its argument to JSON; getParams wraps that as
 * bus_content with charset, version and a millisecond timestamp, and sign signs the sorted
 * key=value string. The map is sent by GET or POST to baseUrl plus a configured path. Query calls
 * unwrap an OutApiSyncResultVO, require the success code, then parse its data field, while the
 * cancel and car-push calls also store request and reply as an ApiLog. RefreshScope lets the
 * configured URLs and key be reloaded.
 */
package org.talvefen.modules.app.client;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.io.IoUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.Sign;
import cn.hutool.crypto.asymmetric.SignAlgorithm;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wn.common.validator.Validator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.common.vo.OutApiSyncAcceptNumParamVO;
import org.talvefen.modules.app.common.vo.OutApiSyncCheckPointResultVO;
import org.talvefen.modules.app.common.vo.OutApiSyncRecordParamVO;
import org.talvefen.modules.app.common.vo.OutApiSyncRecordResultVO;
import org.talvefen.modules.app.common.vo.OutApiSyncResultVO;
import org.talvefen.modules.app.common.vo.OutApiSyncSupplierParamVO;
import org.talvefen.modules.app.common.vo.OutApiSyncSupplierResultVO;
import org.talvefen.modules.app.common.vo.OutApiSyncTrajectoryParamVO;
import org.talvefen.modules.app.common.vo.OutApiSyncUserParamVO;
import org.talvefen.modules.app.common.vo.OutApiSyncUserResultVO;
import org.talvefen.modules.app.constant.Constants;
import org.talvefen.modules.app.entity.ApiLog;
import org.talvefen.modules.app.service.IApiLogService;
import org.talvefen.modules.app.utils.ErrorMsg;
import org.talvefen.modules.app.vo.CarPush;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
@RefreshScope
public class ZmtClientService {

    private final static Logger log = LoggerFactory.getLogger(ZmtClientService.class);

    /**
     * Key string handed to Hutool's SHA256withRSA signer in sign; the peer must hold the matching
     * public key to verify the signature field.
     */
    @Value("${xyb.private.Key}")
    private String privateKey;

    /**
     * Each request URL is this value concatenated directly with one of the path properties below,
     * with no separator added between them.
     */
    @Value("${zmt.base.url}")
    private String baseUrl;

    @Value("${zmt.subject.url}")
    private String subjectUrl;

    @Value("${zmt.east.supplier.url}")
    private String eastSupplierUrl;

    @Value("${zmt.check.point.url}")
    private String checkPointUrl;

    @Value("${zmt.registered.url}")
    private String registeredUrl;

    @Value("${zmt.registered.deal.url}")
    private String registeredDealUrl;

    @Value("${zmt.registered.cancel.url}")
    private String registeredCancelUrl;

    @Value("${zmt.trajectory.receive.url}")
    private String trajectoryUrl;

    @Value("${zmt.car.push.url}")
    private String carPush;

    /**
     * Stores the ApiLog rows written by postRegisteredCancel and postCarPush.
     */
    @Autowired
    private IApiLogService apiLogService;

    /**
     * 获取调运主体用户信息
     *
     * @param userParamVO
     * @return
     */
    public OutApiSyncUserResultVO getSubject(OutApiSyncUserParamVO userParamVO) {
        // The signed map goes out as the GET query. The reply envelope must carry
        // ZMT_CUCCESS_CODE, or Validator reports the envelope's own code and message; only after
        // that is data parsed as a single object.
        Map<String, Object> paramMap = getParams(JSON.toJSONString(userParamVO));
        log.info("【畜牧通】获取调运主体用户信息，" +
                " params：{}", JSON.toJSONString(paramMap));
        String result = HttpUtil.get(baseUrl + subjectUrl, paramMap);
        log.info("【畜牧通】获取调运主体用户信息，result：{}", result);
        OutApiSyncResultVO outApiSyncResultVO = JSON.parseObject(result,OutApiSyncResultVO.class);
        Validator.isTrue(Constants.ZMT_CUCCESS_CODE.equals(outApiSyncResultVO.getCode()),
                ErrorMsg.NEW(outApiSyncResultVO.getCode(),outApiSyncResultVO.getMessage()));
        return JSON.parseObject(outApiSyncResultVO.getData(), OutApiSyncUserResultVO.class);
    }

    /**
     * 获取供东部区生猪养殖企业和六省内供货方信息
     *
     * @param supplierParamVO
     * @return
     */
    public List<OutApiSyncSupplierResultVO> getEastSupplier(OutApiSyncSupplierParamVO supplierParamVO) {
        Map<String, Object> paramMap = getParams(JSON.toJSONString(supplierParamVO));
        log.info("【畜牧通】获取供东部区生猪养殖企业和六省内供货方信息，" +
                "params：{}", JSON.toJSONString(paramMap));
        String result = HttpUtil.get(baseUrl + eastSupplierUrl, paramMap);
        log.info("【畜牧通】获取供东部区生猪养殖企业和六省内供货方信息，result：{}", result);

        OutApiSyncResultVO outApiSyncResultVO = JSON.parseObject(result,OutApiSyncResultVO.class);
        Validator.isTrue(Constants.ZMT_CUCCESS_CODE.equals(outApiSyncResultVO.getCode()),
                ErrorMsg.NEW(outApiSyncResultVO.getCode(),outApiSyncResultVO.getMessage()));
        // Here data holds a JSON array, so it is parsed into a list.
        return JSON.parseArray(outApiSyncResultVO.getData(), OutApiSyncSupplierResultVO.class);
    }

    /**
     * 获取所有道路检查站信息
     *
     * @param orgId
     * @return
     */
    public List<OutApiSyncCheckPointResultVO> getCheckPoint(Long orgId) {
        // The single orgId is wrapped as a JSON object so it travels in bus_content like the other
        // calls' arguments.
        JSONObject jsonString = new JSONObject();
        jsonString.put("orgId", orgId);

        Map<String, Object> paramMap = getParams(jsonString.toJSONString());
        log.info("【畜牧通】获取所有道路检查站信息，" +
                "params：{}", JSON.toJSONString(paramMap));
        String result = HttpUtil.get(baseUrl + checkPointUrl, paramMap);
        log.info("【畜牧通】获取所有道路检查站信息，result：{}", result);
        OutApiSyncResultVO outApiSyncResultVO = JSON.parseObject(result,OutApiSyncResultVO.class);
        Validator.isTrue(Constants.ZMT_CUCCESS_CODE.equals(outApiSyncResultVO.getCode()), ErrorMsg.NEW(outApiSyncResultVO.getCode(),outApiSyncResultVO.getMessage()));
        return JSON.parseArray(outApiSyncResultVO.getData(), OutApiSyncCheckPointResultVO.class);
    }

    /**
     * 备案申请
     *
     * @param recordParamVO
     * @return
     */
    public OutApiSyncRecordResultVO postRegistered(OutApiSyncRecordParamVO recordParamVO) {
        Map<String, Object> paramMap = getParams(JSON.toJSONString(recordParamVO));
        log.error("【畜牧通】备案申请，params：{}", paramMap);
        // POST sends the same signed map as form fields, then the envelope is checked exactly as
        // in the GET calls.
        String result = HttpUtil.post(baseUrl + registeredUrl, paramMap);
        log.error("【畜牧通】备案申请，result：{}", result);
        OutApiSyncResultVO outApiSyncResultVO = JSON.parseObject(result,OutApiSyncResultVO.class);
        Validator.isTrue(Constants.ZMT_CUCCESS_CODE.equals(outApiSyncResultVO.getCode()), ErrorMsg.NEW(outApiSyncResultVO.getCode(),outApiSyncResultVO.getMessage()));
        return JSON.parseObject(outApiSyncResultVO.getData(), OutApiSyncRecordResultVO.class);
    }

    /**
     * 备案接收
     *
     * @param acceptNumParamVO
     */
    public void postRegisteredDeal(OutApiSyncAcceptNumParamVO acceptNumParamVO) {
        Map<String, Object> paramMap = getParams(JSON.toJSONString(acceptNumParamVO));
        log.info("【畜牧通】备案接收，params：{}", JSON.toJSONString(paramMap));
        // The reply is only logged; it is not checked against the success code, and nothing is
        // returned.
        String result = HttpUtil.post(baseUrl + registeredDealUrl, paramMap);
        log.info("【畜牧通】备案接收，result：{}", result);
    }

    /**
     * 备案废除
     *
     * @param acceptNumParamVO
     */
    public void postRegisteredCancel(OutApiSyncAcceptNumParamVO acceptNumParamVO) {
        // The log row records the unsigned JSON argument rather than the signed map, together with
        // the raw reply saved after the call.
        ApiLog apiLog = new ApiLog();
        apiLog.setUrl(baseUrl + registeredCancelUrl);
        apiLog.setReqData(JSON.toJSONString(acceptNumParamVO));
        Map<String, Object> paramMap = getParams(JSON.toJSONString(acceptNumParamVO));
        log.info("【畜牧通】备案废除，params：{}", JSON.toJSONString(paramMap));
        String result = HttpUtil.post(baseUrl + registeredCancelUrl, paramMap);
        apiLog.setResData(result);
        // Saved only after the POST returns, so a request that throws leaves no ApiLog row.
        apiLogService.save(apiLog);
        log.info("【畜牧通】备案废除，result：{}", result);
    }

    /**
     * 车牌号码推送
     *
     * @param push
     * @return
     */
    public String postCarPush(CarPush push) {
        ApiLog apiLog = new ApiLog();
        apiLog.setUrl(baseUrl + carPush);
        apiLog.setReqData(JSON.toJSONString(push));

        Map<String, Object> paramMap = getParams(JSON.toJSONString(push));
        log.info("【畜牧通】车牌号推送，params：{}", JSON.toJSONString(paramMap));
        String result = HttpUtil.post(baseUrl + carPush, paramMap);
        apiLog.setResData(result);
        apiLogService.save(apiLog);
        log.info("【畜牧通】车牌号推送，result：{}", result);
        // Returns the raw reply text without checking its code; interpreting it is left to the
        // caller.
        return result;
    }

    /**
     * 轨迹信息接收
     *
     * @param trajectoryParamVO
     */
    @Async
    public void postTrajectoryReceive(OutApiSyncTrajectoryParamVO trajectoryParamVO) {
        // Marked @Async, so when called through the Spring proxy it runs on another thread and the
        // caller gets no result or exception. Only the registered UUID is logged, not the full
        // map.
        Map<String, Object> paramMap = getParams(JSON.toJSONString(trajectoryParamVO));
        log.info("【畜牧通】轨迹信息接收，registeredUuid：{}", trajectoryParamVO.getRegisteredUuid());
        String result = HttpUtil.post(baseUrl + trajectoryUrl, paramMap);
        log.info("【畜牧通】轨迹信息接收，result：{}", result);
    }

    /**
     * 获取图片名称
     *
     * @param imgUrl
     * @param regex
     * @return
     */
    public String getImag(String imgUrl, String regex) {
        // regex is matched as a literal string, and the result skips exactly one character after
        // its last occurrence, which fits single-character separators: "a/b/c.png" with "/" gives
        // "c.png". When there is no match the result is an empty string.
        int idx = imgUrl.lastIndexOf(regex);
        if (idx == -1) {
            return "";
        } else {
            return imgUrl.substring(idx + 1);
        }
    }

    /**
     * 请求图片，base64转换
     *
     * @param imgUrl
     * @return
     */
    public String getImageBase64(String imgUrl) {
        URL url;
        HttpURLConnection httpUrl = null;
        InputStream in = null;
        // 1024-byte chunk buffer; data accumulates the whole response body in memory.
        byte[] bytes = new byte[1024];
        ByteArrayOutputStream data = new ByteArrayOutputStream();

        try {
            url = new URL(imgUrl);
            httpUrl = (HttpURLConnection) url.openConnection();
            httpUrl.connect();
            in = httpUrl.getInputStream();

            int len = -1;
            while ((len = in.read(bytes)) != -1) {
                data.write(bytes, 0, len);
            }
            in.close();
        } catch (IOException e) {
            // An IOException is printed and not rethrown, so the method returns the Base64 of
            // whatever bytes arrived, possibly an empty string.
            e.printStackTrace();
        } finally {
            // Covers the error path, where the in-loop close was never reached; IoUtil.close
            // accepts a null stream.
            IoUtil.close(in);
            if (httpUrl != null) {
                httpUrl.disconnect();
            }
        }
        return Base64.encode(data.toByteArray());
    }

    /**
     * 获取请求参数
     *
     * @param busContent
     * @return
     */
    public Map<String, Object> getParams(String busContent) {
        // Initial capacity 16 holds the five entries without resizing.
        Map<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("charset", "UTF-8");
        paramMap.put("version", "1.0.0");
        // Millisecond timestamp as a string, so each call signs different content and produces a
        // different signature.
        paramMap.put("utc_timestamp", String.valueOf(System.currentTimeMillis()));

        paramMap.put("bus_content", busContent);

        String sign = null;
        try {
            // Signing happens before signature is put into the map, so the signed content covers
            // only the four fields above.
            sign = this.sign(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
            // Passing null to Validator.notNull turns any signing exception into a 999999 error
            // that carries the parameter map.
            Validator.notNull(null,ErrorMsg.NEW("999999","签名生成失败" + JSON.toJSONString(paramMap)));
        }
        paramMap.put("signature", sign);

        return paramMap;
    }

    /**
     * 生成签名
     *
     * @param parameters
     * @return
     */
    public String sign(Map<String, Object> parameters) {
        // getBytes uses the platform default charset, which must match how the peer rebuilds this
        // content for verification.
        byte[] data = this.getSignContent(parameters).getBytes();
        // A new signer is built from privateKey on each call; no public key is given because only
        // signing is done here.
        Sign sign = SecureUtil.sign(SignAlgorithm.SHA256withRSA, privateKey, null);
        byte[] signed = sign.sign(data);

        // The Base64 of the raw RSA signature bytes becomes the signature field.
        return Base64.encode(signed);
    }

    /**
     * 参数按字典排序编码
     *
     * @param sortedParams
     * @return
     */
    public String getSignContent(Map<String, Object> sortedParams) {
        StringBuilder content = new StringBuilder();
        List<String> keys = new ArrayList<>(sortedParams.keySet());
        // Sorting keys in natural String order makes the content independent of the HashMap's
        // iteration order; for the getParams map it reads
        // bus_content=...&charset=UTF-8&utc_timestamp=...&version=1.0.0.
        Collections.sort(keys);
        int index = 0;
        for (String key : keys) {
            // Every value must be non-null, because toString runs before the emptiness check;
            // pairs with an empty key or value are skipped.
            String value = sortedParams.get(key).toString();
            if (cn.hutool.core.lang.Validator.isNotEmpty(key) && cn.hutool.core.lang.Validator.isNotEmpty(value)) {
                // index counts appended pairs, so "&" goes only between pairs and never before the
                // first, even when earlier keys were skipped.
                content.append((index == 0 ? "" : "&") + key + "=" + value);
                index++;
            }
        }
        return content.toString();
    }

}
