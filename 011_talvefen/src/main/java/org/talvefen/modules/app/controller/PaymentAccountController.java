/*
 * Maps account records (支付账号表) to REST endpoints under app/paymentaccount and delegates all work
 * to IPaymentAccountService. The read handlers use request parameters bound to a PaymentAccount or
 * PaymentAccountVO as search criteria and wrap the result with R.data. The write handlers validate
 * a JSON PaymentAccount and wrap the service's success flag with R.status. The controller keeps no
 * state of its own.
 */
package org.talvefen.modules.app.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.talvefen.core.boot.ctrl.BladeController;
import org.talvefen.core.mp.support.Condition;
import org.talvefen.core.mp.support.Query;
import org.talvefen.core.tool.api.R;
import org.talvefen.core.tool.utils.Func;
import org.talvefen.modules.app.entity.PaymentAccount;
import org.talvefen.modules.app.service.IPaymentAccountService;
import org.talvefen.modules.app.vo.PaymentAccountVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付账号表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("app/paymentaccount")
@Api(value = "支付账号表", tags = "支付账号表接口")
public class PaymentAccountController extends BladeController {

	/**
	 * The Lombok all-args constructor supplies this, so Spring injects it when it builds the
	 * controller.
	 */
	private final IPaymentAccountService paymentAccountService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	public R<PaymentAccount> detail(PaymentAccount paymentAccount) {
		// The data is null when nothing matches, and MyBatis-Plus getOne throws when several rows
		// match.
		PaymentAccount detail = paymentAccountService.getOne(Condition.getQueryWrapper(paymentAccount));
		return R.data(detail);
	}

	/**
	 * 分页 支付账号表
	 */
	@GetMapping("/list")
	public R<IPage<PaymentAccount>> list(PaymentAccount paymentAccount, Query query) {
		// This is the generic paged query, and the returned page holds the rows for the requested
		// page along with its paging totals.
		IPage<PaymentAccount> pages = paymentAccountService.page(Condition.getPage(query), Condition.getQueryWrapper(paymentAccount));
		return R.data(pages);
	}

	/**
	 * 自定义分页 支付账号表
	 */
	@GetMapping("/page")
	public R<IPage<PaymentAccountVO>> page(PaymentAccountVO paymentAccount, Query query) {
		// Custom paging goes through the service method, which receives the VO filter unchanged.
		IPage<PaymentAccountVO> pages = paymentAccountService.selectPaymentAccountPage(Condition.getPage(query), paymentAccount);
		return R.data(pages);
	}

	/**
	 * 新增 支付账号表
	 */
	@PostMapping("/save")
	public R save(@Valid @RequestBody PaymentAccount paymentAccount) {
		// The insert result is passed on as a boolean, and any exception from the service
		// propagates out of the handler.
		return R.status(paymentAccountService.save(paymentAccount));
	}

	/**
	 * 修改 支付账号表
	 */
	@PostMapping("/update")
	public R update(@Valid @RequestBody PaymentAccount paymentAccount) {
		// Only the row whose id is in the body is updated.
		return R.status(paymentAccountService.updateById(paymentAccount));
	}

	/**
	 * 新增或修改 支付账号表
	 */
	@PostMapping("/submit")
	public R submit(@Valid @RequestBody PaymentAccount paymentAccount) {
		return R.status(paymentAccountService.saveOrUpdate(paymentAccount));
	}

	/**
	 * 删除 支付账号表
	 */
	@PostMapping("/remove")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Deletes in one batch the primary keys parsed from the ids string.
		return R.status(paymentAccountService.removeByIds(Func.toLongList(ids)));
	}

}
