/*
 * Manages transport orders under app/transport: create, detail, init from a waybill, list, reject,
 * resubmit, outbound code, cancel and verification code. Unlike the contract controller, these
 * handlers do not resolve the caller here. Detail, init and outbound code pass the raw path token
 * to TransportManager. Create, list, reject and resubmit pass their input object as is. Cancel and
 * verification code instead carry @DisableLoginVerify with @ClientLogin and take a UserDTO
 * argument. Every result is wrapped by success.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.modules.app.aspect.ClientLogin;
import org.talvefen.modules.app.common.dto.TransportDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.query.WaybillClientQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.common.vo.WaybillListVO;
import org.talvefen.modules.app.manager.TransportManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("app/transport")
@Api(value = "运输单管理",tags = "运输单管理")
public class AppTransportController extends BaseController {

    /**
     * Every endpoint delegates to this manager.
     */
    @Autowired
    private TransportManager transportManager;

    /**
     * 运输单新增
     */
    @PostMapping
    public ResponseEntity<ResultDTO<String>> transport(@RequestBody TransportDTO transportDTO) {
        // The response data is whatever String creatTransport returns.
        return success(transportManager.creatTransport(transportDTO));
    }

    /**
     * 查看运输单详情
     */
    @GetMapping("/{token}/{transportId}")
    public ResponseEntity<ResultDTO<TransportDTO>> getTransportDetail(@PathVariable Long transportId, @PathVariable
            String token) {
        // Both path values go to the manager, which receives the token unresolved.
        return success(transportManager.getTransportDetail(transportId, token));
    }

    /**
     * 运输单初始化
     */
    @GetMapping("/init/{token}/{waybillId}")
    public ResponseEntity<ResultDTO<TransportDTO>> initTransport(@PathVariable Long waybillId, @PathVariable
            String token) {
        // This endpoint is keyed by a waybill id, not a transport id, and returns a TransportDTO
        // for that waybill.
        return success(transportManager.initTransport(waybillId, token));
    }

    /**
     * 运输单-列表
     */
    @GetMapping("/list")
    public ResponseEntity<ResultDTO<List<WaybillListVO>>> getTransportList(WaybillClientQuery waybillClientQuery) {
        // The query is bound from request parameters. The items are WaybillListVO rather than
        // TransportDTO.
        return success(transportManager.getTransportList(waybillClientQuery));
    }

    /**
     * 运输单列表-审核不通过
     */
    @PutMapping("/approval")
    public ResponseEntity<ResultDTO<Boolean>> approvalTransport(@RequestBody ApprovalVO approvalVO) {
        // No user is looked up before the ApprovalVO reaches the manager, unlike the approval
        // endpoint for contracts.
        return success(transportManager.approvalTransport(approvalVO));
    }

    /**
     * 运输单-重新提交验证接口
     */
    @PutMapping("/resubmit")
    public ResponseEntity<ResultDTO<Boolean>> resubmitTransport(@RequestBody TransportDTO transportDTO) {
        // Resubmission takes the same TransportDTO shape as creation.
        return success(transportManager.resubmitTransport(transportDTO));
    }

    /**
     * 运输单出库码获取
     */
    @GetMapping("/out/code/{token}/{transportId}")
    public ResponseEntity<ResultDTO<String>> getOutcode(@PathVariable Long transportId, @PathVariable String token) {
        // The transport id and the token both come from the path and reach the manager unchanged.
        return success(transportManager.getOutcode(transportId, token));
    }

    /**
     * 运输单取消
     */
    @PostMapping("/cancel/{token}/{id}")
    @ApiImplicitParam(name = "id", value = "运输单id", required = true)
    @DisableLoginVerify
    @ClientLogin
    public ResponseEntity<ResultDTO<Boolean>> cancel(@PathVariable Long id, @ApiIgnore UserDTO userDTO){
        // The route must include a {token} segment to match, but no method parameter binds it.
        // Only id and the UserDTO argument reach the manager.
        return success(transportManager.cancel(id, userDTO));
    }

    /**
     * 获取运输单验证码
     */
    @GetMapping("/verify/code/{transportId}")
    @DisableLoginVerify
    @ClientLogin
    public ResponseEntity<ResultDTO<String>> getVerifycode(@PathVariable Long transportId, @ApiIgnore UserDTO userDTO){
        // This path has no token segment. The user arrives only as the UserDTO argument, which
        // @ApiIgnore hides from the generated docs.
        return success(transportManager.getVerifycode(transportId, userDTO));
    }


}
