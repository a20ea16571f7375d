/*
 * Wraps CaptchaService in three steps: fetching a captcha, checking the user's answer, and a
 * second verification of a captcha that was already checked. Each method checks the request fields
 * its step needs. It then copies the InnerCaptchaReqDTO onto a CaptchaVO with
 * ModelConvertUtil.copyTo and calls the matching service method. Finally it logs the response and
 * copies the ResponseModel into an InnerCaptchaResultDTO. A null response is returned as null
 * instead of being converted.
 */
package org.talvefen.modules.app.manager;

import com.alibaba.fastjson.JSONObject;
import com.anji.captcha.model.common.ResponseModel;
import com.anji.captcha.model.vo.CaptchaVO;
import com.anji.captcha.service.CaptchaService;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.perfmonitor.annotation.ServiceTimeLog;
import com.wn.common.validator.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.dto.InnerCaptchaReqDTO;
import org.talvefen.modules.app.dto.InnerCaptchaResultDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @ClassName CaptchaManager
 */
@Component
public class CaptchaManager {

    private static final Logger log = LoggerFactory.getLogger(CaptchaManager.class);

    @Autowired
    private CaptchaService captchaService;

    /**
     * 获取验证码
     *
     * @param innerCaptchaReqDTO
     * @return
     */
    public InnerCaptchaResultDTO getCaptcha(InnerCaptchaReqDTO innerCaptchaReqDTO) {
        // Only the captcha type is required to fetch a captcha; the point JSON, token and
        // verification fields are not checked at this step.
        Validator.notNull(innerCaptchaReqDTO,ErrorCode.PARAM_DATA_NULL);
        Validator.notBlank(innerCaptchaReqDTO.getCaptchaType(),ErrorCode.CAPTCHA_TYPE_NULL);
        log.info("获取验证码,入参:{}", JSONObject.toJSONString(innerCaptchaReqDTO));
        CaptchaVO captchaVO = ModelConvertUtil.copyTo(innerCaptchaReqDTO, CaptchaVO.class);
        ResponseModel responseModel = captchaService.get(captchaVO);
        if (responseModel == null) {
            log.info("获取验证码,出参为空");
        } else {
            // Only the response code is logged here. checkCaptcha and verificationCaptcha log the
            // whole response as JSON instead.
            log.info("获取验证码,出参code:{}", responseModel.getRepCode());
        }
        // The ternary keeps a null response from reaching copyTo and hands null back, so callers
        // must handle a null result.
        return (responseModel == null) ? null : ModelConvertUtil.copyTo(responseModel,InnerCaptchaResultDTO.class);
    }

    /**
     * 校验验证码
     *
     * @param innerCaptchaReqDTO
     * @return
     */
    @ServiceTimeLog
    public InnerCaptchaResultDTO checkCaptcha(InnerCaptchaReqDTO innerCaptchaReqDTO) {
        // Checking requires the captcha type, the point JSON carrying the user's answer, and the
        // token, each paired with its own ErrorCode.
        Validator.notNull(innerCaptchaReqDTO,ErrorCode.PARAM_DATA_NULL);
        Validator.notBlank(innerCaptchaReqDTO.getCaptchaType(),ErrorCode.CAPTCHA_TYPE_NULL);
        Validator.notBlank(innerCaptchaReqDTO.getPointJson(),ErrorCode.CAPTCHA_POINT_JSON_NULL);
        Validator.notBlank(innerCaptchaReqDTO.getToken(),ErrorCode.CAPTCHA_TOKEN_NULL);

        CaptchaVO captchaVO = ModelConvertUtil.copyTo(innerCaptchaReqDTO, CaptchaVO.class);
        log.info("校验验证码,入参:{}", JSONObject.toJSONString(innerCaptchaReqDTO));

        // This call and the one in verificationCaptcha run inside methods marked @ServiceTimeLog,
        // which getCaptcha does not carry.
        ResponseModel responseModel = captchaService.check(captchaVO);
        if (responseModel == null) {
            log.info("校验验证码,出参为空");
        } else {
            log.info("校验验证码,出参:{}", JSONObject.toJSONString(responseModel));
        }

        return (responseModel == null) ? null : ModelConvertUtil.copyTo(responseModel,InnerCaptchaResultDTO.class);
    }

    /**
     * 二次验证滑动验证码
     *
     * @param innerCaptchaReqDTO
     * @return
     */
    @ServiceTimeLog
    public InnerCaptchaResultDTO verificationCaptcha(InnerCaptchaReqDTO innerCaptchaReqDTO) {
        Validator.notNull(innerCaptchaReqDTO,ErrorCode.PARAM_DATA_NULL);
        // The second verification requires only the captchaVerification value; type, point JSON
        // and token are not checked here.
        Validator.notBlank(innerCaptchaReqDTO.getCaptchaVerification(),ErrorCode.CAPTCHA_VERIFICATION_NULL);

        CaptchaVO captchaVO = ModelConvertUtil.copyTo(innerCaptchaReqDTO, CaptchaVO.class);
        log.info("二次验证滑动验证码,入参:{}", JSONObject.toJSONString(innerCaptchaReqDTO));

        ResponseModel responseModel = captchaService.verification(captchaVO);
        if (responseModel == null) {
            log.info("二次验证滑动验证码,出参为空");
        } else {
            log.info("二次验证滑动验证码,出参:{}", JSONObject.toJSONString(responseModel));
        }

        // Applies the same null rule as the other two methods: no response gives a null result,
        // not an empty DTO.
        return (responseModel == null) ? null : ModelConvertUtil.copyTo(responseModel,InnerCaptchaResultDTO.class);
    }

}
