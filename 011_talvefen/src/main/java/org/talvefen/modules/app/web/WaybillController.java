/*
 * Client-facing waybill endpoints under app/waybill. Each handler passes its bound request object
 * or path values to WaybillManager and wraps the manager's return value with BaseController's
 * success. Most handlers carry @DisableLoginVerify; createOrder and checkCarPush do not, and
 * cancel and delete also carry @ClientLogin. The checks applied therefore differ per endpoint and
 * come from those annotations, not from this class.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.modules.app.aspect.ClientLogin;
import org.talvefen.modules.app.common.dto.WaybillDTO;
import org.talvefen.modules.app.common.query.WaybillClientQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.common.vo.WaybillListVO;
import org.talvefen.modules.app.manager.WaybillManager;
import org.talvefen.modules.app.vo.CarPushVo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/waybill")
@Api(value = "调运单管理", tags = "调运单管理")
public class WaybillController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(WaybillController.class);
    /**
     * WaybillManager is the only collaborator, and every rule for waybills lives behind it.
     */
    @Autowired
    private WaybillManager waybillManager;

    @PostMapping
    public ResponseEntity<ResultDTO<String>> createOrder(@RequestBody WaybillDTO waybillDTO) {
        // The whole DTO is written to the log through its toString at error level before the
        // waybill is created.
        log.error("data is {}", waybillDTO);
        return success(waybillManager.createWaybill(waybillDTO));
    }

    @GetMapping("/list")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<List<WaybillListVO>>> getWaybillList(WaybillClientQuery waybillClientQuery) {
        return success(waybillManager.getWaybillList(waybillClientQuery));
    }

    @GetMapping("/{token}/{id}")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<WaybillDTO>> getWaybillDetail(@PathVariable Long id, @PathVariable String token) {
        return success(waybillManager.getWaybillDetail(id, token));
    }

    @GetMapping("/submit/picture")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<Boolean>> submitPicture(WaybillDTO waybillDTO) {
        return success(waybillManager.submitPicture(waybillDTO));
    }

    @PutMapping("approval/slaughter")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<Boolean>> approvalOrderBySlaughter(@RequestBody ApprovalVO approvalVO) {
        return success(waybillManager.approvalOrderBySlaughter(approvalVO));
    }

    @PutMapping("approval")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<Boolean>> approvalOrder(@RequestBody ApprovalVO approvalVO) {
        return success(waybillManager.approvalWaybill(approvalVO));
    }

    @PutMapping("top")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<Boolean>> topOrder(@RequestBody ApprovalVO approvalVO) {
        return success(waybillManager.topWaybill(approvalVO));
    }

    @PutMapping("carPush")
    public ResponseEntity<ResultDTO<Boolean>> checkCarPush(@RequestBody CarPushVo carPush) {
        return success(waybillManager.carNoPush(carPush));
    }

    @PutMapping("/resubmit")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<String>> resubmit(@RequestBody WaybillDTO waybillDTO) {
        // Like createOrder, this returns the String the manager yields, wrapped in a ResultDTO.
        return success(waybillManager.resubmit(waybillDTO));
    }

    @PostMapping("/cancel/{id}")
    @ApiImplicitParam(name = "id", value = "备案单id", required = true)
    @DisableLoginVerify
    @ClientLogin
    public ResponseEntity<ResultDTO<Boolean>> cancel(@PathVariable Long id) {
        // The id path variable is the only input handed to the manager.
        return success(waybillManager.cancel(id));
    }

    @DeleteMapping("/delete/{token}/{id}")
    @ApiImplicitParam(name = "id", value = "备案单id", required = true)
    @DisableLoginVerify
    @ClientLogin
    public ResponseEntity<ResultDTO<Boolean>> delete(@PathVariable String token,@PathVariable Long id) {
        return success(waybillManager.delete(id));
    }
}
