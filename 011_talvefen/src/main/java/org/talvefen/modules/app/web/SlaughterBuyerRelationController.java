/*
 * Serves the binding relation endpoints under app/relation: listing relations by state, binding by
 * name, unbinding, approving an application, self-applying, and a fixed bind check. Each handler
 * passes its bound inputs straight to SlaughterBuyerRelationManager and wraps the result with the
 * inherited success helper. Handlers differ in which of the DisableLoginVerify and ClientLogin
 * annotations they carry and in whether they take a UserDTO, which ApiIgnore hides from the
 * Swagger docs.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.modules.app.aspect.ClientLogin;
import org.talvefen.modules.app.common.dto.SlaughterBuyerRelationDTO;
import org.talvefen.modules.app.common.dto.UnbindRelationDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.manager.SlaughterBuyerRelationManager;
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

/**
 * @Description: 代、屠绑定关系对象
 **/
@RestController
@RequestMapping("app/relation")
@Api(value = "代、屠绑定关系", tags = "代、屠绑定关系")
public class SlaughterBuyerRelationController extends BaseController {

    @Autowired
    private SlaughterBuyerRelationManager slaughterBuyerRelationManager;

    @Autowired
    private BladeRedis bladeRedis;

    /**
     * 绑定列表查询
     */
    @GetMapping("/list")
    @ApiImplicitParam(name = "state", value = "状态 0-待确认 1-已绑定 9-已拒绝", required = true)
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<List<SlaughterBuyerRelationDTO>>> list(Integer state,@ApiIgnore String token) {
        // state has no RequestParam annotation, so Spring treats it as optional: a request without
        // it reaches the manager with null, whatever ApiImplicitParam documents; token is bound
        // the same way from the request parameter of that name.
        return success(slaughterBuyerRelationManager.list(state, token));
    }

    /**
     * 屠宰场绑定B端
     */
    @PostMapping("/bind/{name}")
    @ApiImplicitParam(name = "name", value = "屠宰场名称", required = true)
    @DisableLoginVerify
    @ClientLogin
    public ResponseEntity<ResultDTO<Boolean>> bind(@PathVariable String name, @ApiIgnore UserDTO userDTO) {
        // name is taken from the path segment, so a POST to /bind/abc passes abc, together with
        // the UserDTO argument.
        return success(slaughterBuyerRelationManager.bind(name, userDTO));
    }

    /**
     * 解绑定
     */
    @PostMapping("/unbind")
    @DisableLoginVerify
    @ClientLogin
    public ResponseEntity<ResultDTO<Boolean>> unbind(@RequestBody UnbindRelationDTO dto, @ApiIgnore UserDTO userDTO) {
        return success(slaughterBuyerRelationManager.unbind(dto, userDTO));
    }

    /**
     * 屠宰场审批绑定申请
     */
    @PutMapping("/approval")
    public ResponseEntity<ResultDTO<Boolean>> approval(@RequestBody ApprovalVO approvalVO) {
        // Carries neither DisableLoginVerify nor ClientLogin and takes no UserDTO, so the manager
        // receives only the ApprovalVO body.
        return success(slaughterBuyerRelationManager.approval(approvalVO));
    }

    /**
     * B端申请绑定 自主挂靠
     */
    @PutMapping("/auto/apply")
    @ClientLogin
    public ResponseEntity<ResultDTO<Boolean>> autoApply(@RequestBody SlaughterBuyerRelationDTO slaughterBuyerRelationDTO, @ApiIgnore UserDTO userDTO) {
        // Uses PUT with ClientLogin but, unlike bind and unbind, without DisableLoginVerify.
        return success(slaughterBuyerRelationManager.autoApply(slaughterBuyerRelationDTO, userDTO));
    }

    /**
     * 是否已绑定B端，固定返回true
     */
    @GetMapping("/check/ifBind")
    @DisableLoginVerify
    public ResponseEntity<ResultDTO<Boolean>> checkIfBind() {
        boolean flag=true;
        return success(Boolean.valueOf(flag));
    }
}
