/*
 * Exposes two captcha endpoints under app/inner/captcha, check and verify, each binding the JSON
 * body to InnerCaptchaReqDTO, handing it to CaptchaManager and wrapping the returned
 * InnerCaptchaResultDTO with the inherited success helper.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.modules.app.dto.InnerCaptchaReqDTO;
import org.talvefen.modules.app.dto.InnerCaptchaResultDTO;
import org.talvefen.modules.app.manager.CaptchaManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/inner/captcha")
public class InnerCaptchaController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(InnerCaptchaController.class);

    @Autowired
    private CaptchaManager captchaManager;


    /**
     * 校验验证码
     */
    @DisableLoginVerify
    @ResponseBody
    @PostMapping("/check")
    public ResponseEntity<ResultDTO<InnerCaptchaResultDTO>> checkCaptcha(@RequestBody InnerCaptchaReqDTO innerCaptchaReqDTO) {
        // No null check is made in this method; the body is forwarded exactly as Spring bound it.
        return success(captchaManager.checkCaptcha(innerCaptchaReqDTO));
    }

    /**
     * 验证验证码
     */
    @DisableLoginVerify
    @ResponseBody
    @PostMapping("/verify")
    public ResponseEntity<ResultDTO<InnerCaptchaResultDTO>> verifyCaptcha(@RequestBody InnerCaptchaReqDTO innerCaptchaReqDTO) {
        // Routed to verificationCaptcha rather than checkCaptcha, so /verify and /check run
        // different manager methods while sharing the same request and result types.
        return success(captchaManager.verificationCaptcha(innerCaptchaReqDTO));
    }
}
