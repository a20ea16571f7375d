/*
 * Read-only admin endpoints under app/admin/transport that page transport records and fetch one
 * record by id through TransportManager.
 */
package org.talvefen.modules.app.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;

import org.talvefen.modules.app.common.dto.TransportDTO;
import org.talvefen.modules.app.common.query.AdminWaybillQuery;
import org.talvefen.modules.app.manager.TransportManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/admin/transport")
@Api(value = "运输单管理-管理端", tags = "运输单管理-管理端")
public class AdminTransportController extends BaseController {
    @Autowired
    private TransportManager transportManager;

    @GetMapping("/page")
    public ResponseEntity<ResultDTO<Page<TransportDTO>>> pageTransport(AdminWaybillQuery transportQuery) {
        // Paging reuses AdminWaybillQuery, the query type that AdminWaybillController also uses,
        // bound from request parameters.
        return success(transportManager.pageTransport(transportQuery));
    }

    @GetMapping("/{id}")
    public ResponseEntity<ResultDTO<TransportDTO>> getTransportStageDetail(@PathVariable Long id) {
        // Calls getAdminTransportDetail, the admin-side detail lookup; a path segment that is not
        // a valid Long fails binding before the manager runs.
        return success(transportManager.getAdminTransportDetail(id));
    }
}
