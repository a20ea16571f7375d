/*
 * Serves contract endpoints under app/contract: list, create, detail, reject and resubmit. Each
 * handler first resolves the caller's token into a UserDTO through UserUtils. The token comes from
 * a query parameter, a path segment or a field of the request body. The handler then passes that
 * user and the request to ContractManager and wraps the result with the inherited success helper.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import java.util.List;

import org.talvefen.modules.app.common.dto.ContractDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.common.vo.ContractVO;
import org.talvefen.modules.app.manager.ContractManager;
import org.talvefen.modules.app.utils.UserUtils;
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
 * 合同管理
 */
@RestController
@RequestMapping("app/contract")
public class AppContractController extends BaseController {

    @Autowired
    private ContractManager contractManager;
    @Autowired
    private UserUtils userUtils;

    /**
     * 获取合同列表
     */
    @GetMapping("/list")
    public ResponseEntity<ResultDTO<List<ContractVO>>> getContractList(String token) {
        // The id and the type come from two separate lookups of the same token, one call to
        // getUser for each.
        Long id = userUtils.getUser(token).getId();
        Integer type = userUtils.getUser(token).getType();
        // The manager scopes the list by both the user's id and the user's type.
        return success(contractManager.getContractList(id, type));
    }

    /**
     * 新增合同
     */
    @PostMapping
    public ResponseEntity<ResultDTO<ContractVO>> addContract(@RequestBody ContractDTO contractDTO) {
        UserDTO userDTO = userUtils.getUser(contractDTO.getToken());
        return success(contractManager.addContract(contractDTO, userDTO));
    }

    /**
     * 获取合同详情
     */
    @GetMapping("/{token}/{contractId}")
    public ResponseEntity<ResultDTO<ContractDTO>> getContractDetail(@PathVariable Long contractId, @PathVariable
            String token) {
        // Spring binds token and contractId from their path segments by name, so the order of the
        // method arguments does not matter.
        UserDTO userDTO = userUtils.getUser(token);
        return success(contractManager.getContractDetail(contractId, userDTO));
    }

    /**
     * 审核不通过
     */
    @PutMapping("approval")
    public ResponseEntity<ResultDTO<Boolean>> approvalContract(@RequestBody ApprovalVO approvalVO) {
        UserDTO userDTO = userUtils.getUser(approvalVO.getToken());
        // This endpoint is documented as the rejection path. The manager receives the whole
        // ApprovalVO together with the user resolved from its token.
        return success(contractManager.approvalContract(approvalVO, userDTO));
    }

    /**
     * 重新提交验证接口
     */
    @PutMapping("/resubmit")
    public ResponseEntity<ResultDTO<Boolean>> resubmit(@RequestBody ContractDTO contractDTO) {
        // Resubmission reuses the ContractDTO body shape that creation takes, and the token is
        // read from that body.
        UserDTO userDTO = userUtils.getUser(contractDTO.getToken());
        return success(contractManager.resubmit(contractDTO, userDTO));
    }

}
