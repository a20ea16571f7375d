/*
 * Receives result callbacks posted to app/sync and hands each request body to SyncManager,
 * wrapping the returned flag in the base controller's success response; both endpoints are marked
 * DisableLoginVerify.
 */
package org.talvefen.modules.app.web.outapi;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.modules.app.common.vo.OutApiSyncParamVO;
import org.talvefen.modules.app.manager.SyncManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 运单和验证结果同步
 *
 */
@RestController
@RequestMapping("app/sync")
public class SyncContraller extends BaseController {
    /**
     * Field-injected; all decision logic for both endpoints lives in this manager, and the
     * controller only adapts HTTP to it.
     */
    @Autowired
    private SyncManager syncManager;

    /**
     * 状态修改-运单结果返回
     */
    @PostMapping("/waybill/result")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<Boolean>> syncWaybillResult(@RequestBody final OutApiSyncParamVO syncParamVO) {
        // The Boolean from syncWaybillResult is passed through unchanged; an exception it throws
        // propagates out instead of becoming a false result.
        return success(syncManager.syncWaybillResult(syncParamVO));
    }

    /**
     * 状态修改-验证结果返回
     */
    @PostMapping("/verify/result")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<Boolean>> syncVerifyResult(@RequestBody final OutApiSyncParamVO syncParamVO) {
        // Same pattern as the waybill endpoint, delegating to syncVerifyResult with the same
        // parameter type.
        return success(syncManager.syncVerifyResult(syncParamVO));
    }
}
