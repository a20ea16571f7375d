/*
 * Admin waybill endpoints under app/admin/waybill share WaybillManager with the client-facing
 * WaybillController but call admin-specific methods for paging, detail and approval by the bureau.
 * Results are wrapped with success.
 */
package org.talvefen.modules.app.web.admin;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;

import org.talvefen.modules.app.common.dto.WaybillDTO;
import org.talvefen.modules.app.common.query.AdminWaybillQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.manager.WaybillManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("app/admin/waybill")
@Api(value = "调运单管理-管理端", tags = "调运单管理-管理端")
public class AdminWaybillController extends BaseController {
    @Autowired
    private WaybillManager waybillManager;

    @GetMapping("/page")
    public ResponseEntity<ResultDTO<Page<WaybillDTO>>> pageWaybill(AdminWaybillQuery waybillQuery) {
        // AdminWaybillQuery is bound from request parameters; pageWaybill is a separate method
        // from the client-side getWaybillList.
        return success(waybillManager.pageWaybill(waybillQuery));
    }

    @GetMapping("/{id}")
    public ResponseEntity<ResultDTO<WaybillDTO>> getWaybillDetail(@PathVariable Long id) {
        // Calls getAdminWaybillDetail, which takes only the id, unlike the client detail call,
        // which also passes a token.
        return success(waybillManager.getAdminWaybillDetail(id));
    }

    @PutMapping("approval")
    public ResponseEntity<ResultDTO<Boolean>> approvalWayBill(@RequestBody ApprovalVO approvalVO) {
        // Takes the same ApprovalVO body as the client approval routes but sends it to
        // approvalWaybillByBureau, so the route decides which approval runs.
        return success(waybillManager.approvalWaybillByBureau(approvalVO));
    }
}
