/*
 * Admin endpoints under app/admin/user that page users, load one user by id and change a user's
 * state, each passing its input to UserManager and wrapping the result with success.
 */
package org.talvefen.modules.app.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;

import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.query.AdminUserQuery;
import org.talvefen.modules.app.common.vo.ChangeUserStateVO;
import org.talvefen.modules.app.manager.UserManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/admin/user")
@Api(value = "用户管理-管理端", tags = "用户管理-管理端")
public class AdminUserController extends BaseController {

    @Autowired
    private UserManager userManager;

    @GetMapping("/page")
    public ResponseEntity<ResultDTO<Page<UserDTO>>> pageUser(AdminUserQuery userQuery) {
        // Binds AdminUserQuery from request parameters and calls pageUser, not the
        // pageRegisterUser method that the register controller uses.
        return success(userManager.pageUser(userQuery));
    }

    @GetMapping("/{id}")
    public ResponseEntity<ResultDTO<UserDTO>> getUserDetail(@PathVariable Long id) {
        // The id must parse as a Long, and the result of getUserByID is returned as is.
        return success(userManager.getUserByID(id));
    }

    @PutMapping("/state")
    public ResponseEntity<ResultDTO<Boolean>> changeUserState(@RequestBody ChangeUserStateVO stateVO) {
        // State changes arrive as a ChangeUserStateVO JSON body, and the Boolean from
        // changeUserState is the only response content.
        return success(userManager.changeUserState(stateVO));
    }
}
