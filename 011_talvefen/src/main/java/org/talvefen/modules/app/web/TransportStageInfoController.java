/*
 * Handles transport order stages under app/transportStageInfo: submitting a stage, approving, and
 * resubmitting, each a POST whose JSON body goes unchanged to TransportStageManager, with the
 * result wrapped by the inherited success helper.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;

import org.talvefen.modules.app.common.dto.TransportStageInfoDTO;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.manager.TransportStageManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 运输单阶段信息管理
 **/
@RestController
@RequestMapping("app/transportStageInfo")
@Api(value = "运输单阶段信息管理", tags = "运输单阶段信息管理")
public class TransportStageInfoController extends BaseController {

    @Autowired
    private TransportStageManager transportStageManager;

    /**
     * 运输单阶段
     */
    @PostMapping("/stage")
    public ResponseEntity<ResultDTO<String>> transportStage(@RequestBody TransportStageInfoDTO stageInfoDTO) {
        // Returns the manager's String result, while approval and resubmit return a Boolean.
        return success(this.transportStageManager.transportStage(stageInfoDTO));
    }

    /**
     * 运输单审核
     */
    @PostMapping("approval")
    public ResponseEntity<ResultDTO<Boolean>> approvalAccept(@RequestBody ApprovalVO approvalVO) {
        // The mapping lacks a leading slash, yet Spring still resolves it as
        // app/transportStageInfo/approval.
        return success(this.transportStageManager.approvalAccept(approvalVO));
    }

    /**
     * 运输单重新提交
     */
    @PostMapping("/resubmit")
    public ResponseEntity<ResultDTO<Boolean>> resubmitAccept(@RequestBody TransportStageInfoDTO stageInfoDTO) {
        // Takes the same TransportStageInfoDTO as /stage but routes it to resubmitAccept.
        return success(transportStageManager.resubmitAccept(stageInfoDTO));
    }
}
