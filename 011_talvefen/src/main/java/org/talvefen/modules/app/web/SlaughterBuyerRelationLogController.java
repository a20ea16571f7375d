/*
 * Offers one endpoint, GET app/relation/log/list, that returns the binding records for the UserDTO
 * passed in, by delegating to SlaughterBuyerRelationLogManager and wrapping the list with the
 * inherited success helper.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;

import java.util.List;

import org.talvefen.common.auth.permission.DisableLoginVerify;
import org.talvefen.modules.app.aspect.ClientLogin;
import org.talvefen.modules.app.common.dto.SlaughterBuyerRelationLogDTO;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.manager.SlaughterBuyerRelationLogManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * @Description: 代、屠绑定记录
 **/
@RestController
@RequestMapping("app/relation/log")
@Api(value = "代、屠绑定记录", tags = "代、屠绑定记录")
public class SlaughterBuyerRelationLogController extends BaseController {

    @Autowired
    private SlaughterBuyerRelationLogManager slaughterBuyerRelationLogManager;

    /**
     * 绑定记录列表查询
     */
    @GetMapping("/list")
    @DisableLoginVerify
    @ClientLogin
    public ResponseEntity<ResultDTO<List<SlaughterBuyerRelationLogDTO>>> list(@ApiIgnore UserDTO userDTO) {
        // The UserDTO argument has no request annotation and is hidden from Swagger by ApiIgnore;
        // the handler carries ClientLogin and DisableLoginVerify and passes the argument on
        // unchanged.
        return success(slaughterBuyerRelationLogManager.list(userDTO));
    }
}
