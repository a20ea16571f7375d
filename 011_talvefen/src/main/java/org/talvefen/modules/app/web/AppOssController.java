/*
 * Hands clients an OSS POST policy for a given key and accepts image uploads to a given path. Both
 * calls are delegated to OssManager and wrapped by success. Both endpoints carry
 * @DisableLoginVerify and take no token.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import javax.servlet.http.HttpServletRequest;

import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.modules.app.dto.PostPolicyDTO;
import org.talvefen.modules.app.manager.OssManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * OSS签名与上传
 */
@Controller
@RequestMapping("app/aliyunoss")
public class AppOssController extends BaseController {

    /**
     * Every OSS operation here goes through this manager.
     */
    @Autowired
    private OssManager ossManager;

    //获取oss签名
    @ResponseBody
    @GetMapping("/sign")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<PostPolicyDTO>> getOssPostPolicy(String key){
        return success(ossManager.getPostPolicy(key));
    }

    @PostMapping("/upload")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<String>> uploadImg(HttpServletRequest request, String path){
        // The raw request goes to the manager, which reads the uploaded content from it. The
        // returned String becomes the response data.
        return success(ossManager.upLoadImage(request, path));
    }
}
