/*
 * Serves the newest app version through GET app/app/version/latest: query parameters bind into a
 * LatestAppVersionQuery, and AppVersionManager's AppVersionDTO is wrapped by the inherited success
 * helper.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.modules.app.common.dto.AppVersionDTO;
import org.talvefen.modules.app.common.query.LatestAppVersionQuery;
import org.talvefen.modules.app.manager.AppVersionManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/app/version")
public class AppVersionController extends BaseController {

    @Autowired
    private AppVersionManager appVersionManger;

    /**
     * 最新版本查询
     */
    @DisableLoginVerify
    @GetMapping(value = "/latest")
    public ResponseEntity<ResultDTO<AppVersionDTO>> latestAppVersion(LatestAppVersionQuery latestAppVersionQuery) {
        // DisableLoginVerify lets callers reach this without logging in; unlike the token-based
        // endpoints, no user is resolved, and only the bound query reaches the manager.
        return success(appVersionManger.latestVersion(latestAppVersionQuery));
    }
}
