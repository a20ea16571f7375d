/*
 * Exposes admin endpoints under blade-system/wayBill for paging waybills, reading one waybill's
 * admin detail and submitting an approval decision. Every handler delegates to WaybillManager and
 * wraps the result in R.data. Approval takes an ApprovalVO from the JSON body and goes through the
 * manager's bureau approval call.
 */
package org.talvefen.modules.system.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.talvefen.core.boot.ctrl.BladeController;
import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.core.secure.annotation.PreAuth;
import org.talvefen.core.tenant.annotation.NonDS;
import org.talvefen.core.tool.api.R;
import org.talvefen.modules.app.common.dto.WaybillDTO;
import org.talvefen.modules.app.common.query.AdminWaybillQuery;
import org.talvefen.modules.app.common.vo.ApprovalVO;
import org.talvefen.modules.app.manager.WaybillManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The class-level role check covers every handler below, so only callers with the administrator or
 * admin role reach the manager.
 */
@Slf4j
@NonDS
@RestController
@AllArgsConstructor
@RequestMapping("blade-system/wayBill")
@PreAuth("hasAnyRole('administrator', 'admin')")
public class WayBillController extends BladeController {

	@Autowired
	private WaybillManager waybillManager;

	private final BladeRedis redis;

	@GetMapping("/page")
	public R<Page<WaybillDTO>> pageWaybill(AdminWaybillQuery waybillQuery) {
		return R.data(waybillManager.pageWaybill(waybillQuery));
	}

	@GetMapping("/{id}")
	public R<WaybillDTO> getWaybillDetail(@PathVariable Long id) {
		return R.data(waybillManager.getAdminWaybillDetail(id));
	}

	/**
	 * The Boolean the manager returns is sent back as the response data.
	 */
	@PostMapping("/approval")
	public R<Boolean> approvalWayBill(@RequestBody ApprovalVO approvalVO) {
		return R.data(waybillManager.approvalWaybillByBureau(approvalVO));
	}


}
