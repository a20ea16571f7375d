/*
 * Exposes one admin GET, app/admin/contract/page, which binds ContractQuery from request
 * parameters, passes it to ContractManager.pageContract and wraps the returned Page with success.
 */
package org.talvefen.modules.app.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;

import org.talvefen.modules.app.common.dto.ContractDTO;
import org.talvefen.modules.app.common.query.ContractQuery;
import org.talvefen.modules.app.manager.ContractManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/admin/contract")
@Api(value = "备案管理-管理端", tags = "备案管理-管理端")
public class AdminContractController extends BaseController {
    @Autowired
    private ContractManager contractManager;

    @GetMapping("/page")
    public ResponseEntity<ResultDTO<Page<ContractDTO>>> pageContract(ContractQuery contractQuery) {
        // No filtering or paging happens here; whatever conditions ContractQuery carries are
        // applied by the manager.
        return success(contractManager.pageContract(contractQuery));
    }
}
