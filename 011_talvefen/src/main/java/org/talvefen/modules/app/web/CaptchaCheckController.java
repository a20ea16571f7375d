/*
 * Hands out slider captchas through GET app/captcha/get without login verification. Request fields
 * bind from query parameters into an InnerCaptchaReqDTO, CaptchaManager builds the captcha from
 * it, and the result is wrapped by the inherited success helper.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.modules.app.dto.InnerCaptchaReqDTO;
import org.talvefen.modules.app.dto.InnerCaptchaResultDTO;
import org.talvefen.modules.app.manager.CaptchaManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 验证码
 */
@RestController
@RequestMapping("app/captcha")
@Api(value = "滑动验证码", tags = "滑动验证码")
public class CaptchaCheckController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CaptchaCheckController.class);
    @Autowired
    private CaptchaManager captchaManager;

    /**
     * 获取验证码
     */
    @DisableLoginVerify
    @ResponseBody
    @GetMapping(value = "/get")
    public ResponseEntity<ResultDTO<InnerCaptchaResultDTO>> getCaptcha(InnerCaptchaReqDTO innerCaptchaReqDTO) {

        // The request object is passed on unchanged, and the controller adds only the success
        // wrapping around the manager's result.
        return success(captchaManager.getCaptcha(innerCaptchaReqDTO));

    }
}
