/*
 * Handles image upload at app/resource/uploadpic by passing the raw servlet request, with the
 * fixed argument userimg, to OssManager and wrapping its result in R.data rather than the
 * ResultDTO envelope the other controllers use.
 */
package org.talvefen.modules.app.web;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.core.tool.api.R;
import org.talvefen.modules.app.manager.OssManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
* 描述 资源接口
*/
@RestController
@RequestMapping("app/resource")
public class ResourceController {

    private static final Logger log = LoggerFactory.getLogger(ResourceController.class);

    @Autowired
    private OssManager ossManager;

    @PostMapping("/uploadpic")
    public R uploadpic(HttpServletRequest request){
        return R.data(ossManager.upLoadImage(request,"userimg"));
    }
}
