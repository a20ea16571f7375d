/*
 * Admin endpoints under app/admin/register for registered users: one pages them and one records an
 * approval decision, both through UserManager, with results wrapped by success.
 */
package org.talvefen.modules.app.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;

import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.query.AdminUserQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.manager.UserManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/admin/register")
@Api(value = "注册用户管理-管理端", tags = "注册用户管理-管理端")
public class AdminRegisterController extends BaseController {
    @Autowired
    private UserManager userManager;

    @GetMapping("/page")
    public ResponseEntity<ResultDTO<Page<UserDTO>>> pageRegisterUser(AdminUserQuery userQuery) {
        // Calls pageRegisterUser, which is distinct from the pageUser call in AdminUserController,
        // although both bind the same AdminUserQuery type from request parameters.
        return success(userManager.pageRegisterUser(userQuery));
    }

    @PutMapping("/approval")
    public ResponseEntity<ResultDTO<Boolean>> approvalRegisterUser(@RequestBody ApprovalVO approvalVO) {
        // The decision arrives as an ApprovalVO JSON body, the same type the waybill approval
        // endpoints take, and the manager's Boolean is returned.
        return success(userManager.approvalRegisterUser(approvalVO));
    }
}
