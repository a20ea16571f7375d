/*
 * Admin endpoints for app version records under app/admin/app/version, each delegating to
 * AppVersionManager and wrapping the result with success. Reads are GETs whose query objects are
 * bound from request parameters. Writes are POST and PUT with a JSON body, so create and update
 * share one base path and differ only by verb.
 */
package org.talvefen.modules.app.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import org.talvefen.modules.app.common.dto.AppVersionDTO;
import org.talvefen.modules.app.common.query.AppVersionQuery;
import org.talvefen.modules.app.common.query.LatestAppVersionQuery;
import org.talvefen.modules.app.manager.AppVersionManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 管理端apk版本相关接口对外Api类
 */
@RestController
@RequestMapping("app/admin/app/version")
public class AdminAppVersionController extends BaseController {

    @Autowired
    private AppVersionManager appVersionManger;

    /**
     * 分页查询版本信息
     */
    @GetMapping("/page")
    public ResponseEntity<ResultDTO<Page<AppVersionDTO>>> pageAppVersion(AppVersionQuery appVersionQuery){
        // The Page returned by the manager is sent unchanged, so its paging fields are whatever
        // the manager filled in.
        return success(appVersionManger.pageAppVersion(appVersionQuery));
    }

    /**
     * 根据ID查询版本信息
     */
    @GetMapping("/{id}")
    public ResponseEntity<ResultDTO<AppVersionDTO>> getAppVersion(@PathVariable Long id){
        // A request to /latest goes to latestAppVersion, because Spring ranks the literal path
        // above this pattern. Any other segment must parse as a Long, or binding fails before the
        // manager is called.
        return success(appVersionManger.getAppVersion(id));
    }

    /**
     * 新增版本
     */
    @PostMapping
    public ResponseEntity<ResultDTO<Long>> addAppVersion(@RequestBody AppVersionDTO appVersionDTO){
        return success(appVersionManger.addAppVersion(appVersionDTO));
    }

    /**
     * 更新版本
     */
    @PutMapping
    public ResponseEntity<ResultDTO<Boolean>> updateAppVersion(@RequestBody AppVersionDTO appVersionDTO){
        return success(appVersionManger.updateAppVersion(appVersionDTO));
    }

    /**
     * 查询指定版本最新信息
     */
    @GetMapping("/latest")
    public ResponseEntity<ResultDTO<AppVersionDTO>> latestAppVersion(LatestAppVersionQuery latestAppVersionQuery){
        // LatestAppVersionQuery is bound from query parameters and passed whole to latestVersion.
        return success(appVersionManger.latestVersion(latestAppVersionQuery));
    }

}
