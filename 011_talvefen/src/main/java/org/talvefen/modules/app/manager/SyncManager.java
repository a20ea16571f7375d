/*
 * Receives two kinds of result callbacks from an external approval system, verifies each one's RSA
 * signature, then updates local records and notifies users. syncWaybillResult and syncVerifyResult
 * both call check first. check rebuilds the signed string with getSignContent and verifies it
 * against the configured public key, and only after that is bus_content parsed as JSON. The
 * waybill callback updates a waybill and its approval application together in one transaction. The
 * verify callback stores the inspection result on a transport and messages the submitter of the
 * linked application.
 */
package org.talvefen.modules.app.manager;

import cn.hutool.core.codec.Base64;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.Sign;
import cn.hutool.crypto.asymmetric.SignAlgorithm;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.wn.common.perfmonitor.annotation.ServiceTimeLog;
import com.wn.common.validator.Validator;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.common.dto.ApplicationInfoDTO;
import org.talvefen.modules.app.common.dto.TransportDTO;
import org.talvefen.modules.app.common.dto.WaybillDTO;
import org.talvefen.modules.app.common.enums.ApplicationStateEnum;
import org.talvefen.modules.app.common.enums.ApplicationTypeEnum;
import org.talvefen.modules.app.common.enums.MessageEnum;
import org.talvefen.modules.app.common.enums.WaybillStateEnum;
import org.talvefen.modules.app.common.enums.YesNoEnum;
import org.talvefen.modules.app.common.query.ApplicationQuery;
import org.talvefen.modules.app.common.query.TransportQuery;
import org.talvefen.modules.app.common.query.WaybillQuery;
import org.talvefen.modules.app.common.vo.OutApiSyncParamVO;
import org.talvefen.modules.app.common.vo.VerifyResultVO;
import org.talvefen.modules.app.common.vo.WaybillResultVO;
import org.talvefen.modules.app.common.vo.ZmtApprovalRecordVO;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.service.IApplicationInfoService;
import org.talvefen.modules.app.service.ITransportService;
import org.talvefen.modules.app.service.IWaybillService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@RefreshScope
public class SyncManager {

    private static final Logger log = LoggerFactory.getLogger(SyncManager.class);

    @Value("${xyb.public.Key}")
    private String publicKey;

    @Autowired
    private IWaybillService waybillService;

    @Autowired
    private ITransportService transportService;

    @Autowired
    private IApplicationInfoService applicationInfoService;

    @Autowired
    private MessageLoggingManager messageLoggingManager;

    /**
     * The signature is checked before anything in the payload is read. With rollbackFor =
     * Exception.class, any exception, checked or unchecked, rolls back the updates made in this
     * method.
     */
    @ServiceTimeLog
    @Transactional(rollbackFor = Exception.class)
    public Boolean syncWaybillResult(OutApiSyncParamVO syncParamVO) {
        log.info("浙牧通返回备案单审批结果，result {}", JSON.toJSONString(syncParamVO));
        check(syncParamVO);
        WaybillResultVO waybillResultVO = JSON.parseObject(syncParamVO.getBus_content().toString(), WaybillResultVO.class);

        WaybillQuery waybillQuery = new WaybillQuery();
        String recordCode = waybillResultVO.getRecordCode();
        // Every "备" character is removed before the lookup, so a record code of 备123 matches a
        // waybill whose outTradeNo is 123.
        recordCode = recordCode.replace("备", "");

        waybillQuery.setOutTradeNo(recordCode);
        WaybillDTO waybill = waybillService.getWaybill(waybillQuery);
        Validator.notNull(waybill, ErrorCode.WAYBILL_INFO_EXP);
        //判断状态是否为备案中
        if (WaybillStateEnum.PASS.getCode() != waybill.getState()) {
            // A waybill not in PASS state gets no state change and no notification: the result is
            // only appended to its JSON approval history, and the method returns true.
            ZmtApprovalRecordVO zmtApprovalRecordVO = new ZmtApprovalRecordVO();
            zmtApprovalRecordVO.setApplyTime(new Date());
            zmtApprovalRecordVO.setResult(waybillResultVO.getResult());
            zmtApprovalRecordVO.setMessage(waybillResultVO.getMessage());
            String zmtApplyUpdateInfo = waybill.getZmtApplyUpdateInfo();
            List<ZmtApprovalRecordVO> list = new ArrayList<>();
            // A blank history starts a new list; otherwise the stored JSON array is parsed, so
            // each callback adds one entry and earlier entries are kept.
            if (StringUtils.isNotBlank(zmtApplyUpdateInfo)) {
                list = JSON.parseArray(zmtApplyUpdateInfo, ZmtApprovalRecordVO.class);
            }
            list.add(zmtApprovalRecordVO);
            waybill.setZmtApplyUpdateInfo(JSON.toJSONString(list));
            waybillService.updateWaybill(waybill);
            return true;
        }
        //获取申请信息
        ApplicationQuery applicationQuery = new ApplicationQuery();
        // The approval application is found by the waybill id together with the WAYBILL_APPROVAL
        // type.
        applicationQuery.setLinkId(waybill.getId());
        applicationQuery.setType(ApplicationTypeEnum.WAYBILL_APPROVAL.getCode());
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);

        int messageCode = 0;
        // Only a result equal to the YES code approves, and any other value takes the reject
        // branch. Each branch sets the waybill state, the application state and message, and the
        // message code sent to recipients.
        if (waybillResultVO.getResult().equals(YesNoEnum.YES.getCode())) {
            waybill.setState(WaybillStateEnum.FINISH.getCode());
            // outTradeNo is rewritten with the stripped code, which is the same value the waybill
            // was found by.
            waybill.setOutTradeNo(recordCode);
            waybill.setFinishTime(new Date());
            applicationInfoDTO.setMessage(waybillResultVO.getMessage());
            applicationInfoDTO.setState(ApplicationStateEnum.PASS.getCode());
            messageCode = MessageEnum.WAYBILL_ADOPT.getCode();
        } else {
            waybill.setState(WaybillStateEnum.UNPASS.getCode());
            applicationInfoDTO.setMessage(waybillResultVO.getMessage());
            applicationInfoDTO.setState(ApplicationStateEnum.REJECT.getCode());
            messageCode = MessageEnum.WAYBILL_FAIL.getCode();
        }
        // The application is saved before the waybill, and both saves run in the same transaction.
        applicationInfoService.updateApplicationInfo(applicationInfoDTO);
        waybillService.updateWaybill(waybill);
        //消息批量通知
        if (ObjectUtils.isNotEmpty(waybill.getAgentUserId()) && waybill.getAgentUserId() != 0) {
            // An agent id of 0 counts as no agent, and so does a slaughterhouse id of 0 below. The seller
            // and buyer ids are only checked for emptiness. Each recipient gets the same message code.
            messageLoggingManager.messageHandling(waybill.getAgentUserId(), messageCode);
        }
        if (ObjectUtils.isNotEmpty(waybill.getSalerUserId())) {
            messageLoggingManager.messageHandling(waybill.getSalerUserId(), messageCode);
        }
        if (ObjectUtils.isNotEmpty(waybill.getBuyerUserId())) {
            messageLoggingManager.messageHandling(waybill.getBuyerUserId(), messageCode);
        }
        if (ObjectUtils.isNotEmpty(waybill.getSlaughterHouseId()) && waybill.getSlaughterHouseId() != 0) {
            messageLoggingManager.messageHandling(waybill.getSlaughterHouseId(), messageCode);
        }
        return true;
    }


    @ServiceTimeLog
    public Boolean syncVerifyResult(OutApiSyncParamVO syncParamVO) {
        log.info("浙牧通返回检查站报检结果，result {}", JSON.toJSONString(syncParamVO));
        check(syncParamVO);
        VerifyResultVO verifyResultVO = JSON.parseObject(syncParamVO.getBus_content().toString(), VerifyResultVO.class);

        TransportQuery transportQuery = new TransportQuery();
        // The record code is used unchanged here, with no "备" stripping, and is matched against
        // the transport's waybill out code.
        transportQuery.setWaybillOutCode(verifyResultVO.getRecordCode());
        TransportDTO transport = transportService.getTransport(transportQuery);
        Validator.notNull(transport, ErrorCode.TRANSPORT_INFO_NULL);
        // Validator.isTrue is called with TRANSPORT_INFO_EXP when the transport is not in the
        // TRANSPORT state.
        Validator.isTrue(transport.getState() == WaybillStateEnum.TRANSPORT.getCode(), ErrorCode.TRANSPORT_INFO_EXP);
        //更新运输单中的检查站检查结果
        transport.setVerifyResultInfo(JSON.toJSONString(verifyResultVO));
        // The whole parsed VerifyResultVO is stored as JSON in the transport's verify-result
        // field, replacing any earlier value in that field.
        transportService.updateTransport(transport);

        ApplicationQuery applicationQuery = new ApplicationQuery();
        applicationQuery.setLinkId(transport.getId());
        applicationQuery.setType(ApplicationTypeEnum.TRANSPORT.getCode());
        // The submitter of the TRANSPORT application linked to this transport is the only
        // recipient. A YES result sends VERIFY_STATION_ADOPT, and any other result sends
        // VERIFY_STATION_FAIL.
        ApplicationInfoDTO applicationInfoDTO = applicationInfoService.getApplicationInfoByQuery(applicationQuery);

        //消息通知发起人
        messageLoggingManager.messageHandling(applicationInfoDTO.getSubmitUserId(),
                verifyResultVO.getResult().equals(YesNoEnum.YES.getCode()) ? MessageEnum.VERIFY_STATION_ADOPT.getCode()
                        : MessageEnum.VERIFY_STATION_FAIL.getCode());

        return true;
    }


    /**
     * Rebuilds the four-field map the sender signed. charset and version are fixed here as UTF-8
     * and 1.0.0, while bus_content and utc_timestamp come from the request. Once sorted, the
     * signed text reads bus_content=...&charset=UTF-8&utc_timestamp=...&version=1.0.0, and a null
     * timestamp is dropped from it.
     */
    public void check(OutApiSyncParamVO syncParamVO) {
        Map<String, Object> params = new HashMap<String, Object>(16);
        params.put("charset", "UTF-8");
        params.put("bus_content", syncParamVO.getBus_content());
        params.put("utc_timestamp", syncParamVO.getUtc_timestamp());
        params.put("version", "1.0.0");
        // SHA256withRSA is built with a null private key and the configured public key, so this
        // object is used only for verifying.
        Sign sign = SecureUtil.sign(SignAlgorithm.SHA256withRSA, null, publicKey);

        // Bytes use UTF-8, matching the charset field. For non-ASCII bus_content, it must match
        // the bytes the sender signed.
        byte[] data = getSignContent(params).getBytes(StandardCharsets.UTF_8);
        // The signature field is Base64 text, and its decoded bytes are what sign.verify checks.
        byte[] signbyte = Base64.decode(syncParamVO.getSignature());

        boolean verify = sign.verify(data, signbyte);
        log.info("验签结果，time：{}，isSign：{}", syncParamVO.getUtc_timestamp(), verify);
        // The verify result is logged before Validator.isTrue receives VERIFY_SIGN_ERROR for a
        // false result.
        Validator.isTrue(verify, ErrorCode.VERIFY_SIGN_ERROR);
    }

    /**
     * Keys are sorted in natural String order and joined as key=value pairs separated by &,
     * dropping any pair whose key or value is null or empty. Values are taken with toString and
     * are not encoded. For example, {b=2, a=1, c=""} gives "a=1&b=2".
     */
    public String getSignContent(Map<String, Object> sortedParams) {
        // 参数按key排序后拼接成待验签字符串，跳过空值
        StringBuilder content = new StringBuilder();
        List<String> keys = new ArrayList<>(sortedParams.keySet());
        Collections.sort(keys);
        // index counts appended pairs, not keys seen, so a skipped first key never leaves a
        // leading &.
        int index = 0;
        for (String key : keys) {
            String value = sortedParams.get(key) == null ? null : sortedParams.get(key).toString();
            if (cn.hutool.core.lang.Validator.isNotEmpty(key) && cn.hutool.core.lang.Validator.isNotEmpty(value)) {
                content.append((index == 0 ? "" : "&") + key + "=" + value);
                index++;
            }
        }
        return content.toString();
    }
}
