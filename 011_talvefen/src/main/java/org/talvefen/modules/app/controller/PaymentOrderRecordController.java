/*
 * Offers lookup, paging and write endpoints for payment detail records (支付明细表) under
 * app/paymentorderrecord. Each handler makes one call into IPaymentOrderRecordService. Reads
 * either turn bound request parameters into a filter or pass a VO to the service's custom page
 * query. Writes hand a validated JSON PaymentOrderRecord to the matching save, update or delete
 * method. Read results come back wrapped in R as data, and write results as a status flag.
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
import org.talvefen.modules.app.entity.PaymentOrderRecord;
import org.talvefen.modules.app.service.IPaymentOrderRecordService;
import org.talvefen.modules.app.vo.PaymentOrderRecordVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 支付明细表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("app/paymentorderrecord")
@Api(value = "支付明细表", tags = "支付明细表接口")
public class PaymentOrderRecordController extends BladeController {

	/**
	 * This final service reference is injected through the Lombok constructor.
	 */
	private final IPaymentOrderRecordService paymentOrderRecordService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	public R<PaymentOrderRecord> detail(PaymentOrderRecord paymentOrderRecord) {
		// The filter must be specific enough to match one record, because more than one match
		// makes getOne throw.
		PaymentOrderRecord detail = paymentOrderRecordService.getOne(Condition.getQueryWrapper(paymentOrderRecord));
		return R.data(detail);
	}

	/**
	 * 分页 支付明细表
	 */
	@GetMapping("/list")
	public R<IPage<PaymentOrderRecord>> list(PaymentOrderRecord paymentOrderRecord, Query query) {
		// Query carries the page number and size, and the filter comes from the bound
		// PaymentOrderRecord fields.
		IPage<PaymentOrderRecord> pages = paymentOrderRecordService.page(Condition.getPage(query), Condition.getQueryWrapper(paymentOrderRecord));
		return R.data(pages);
	}

	/**
	 * 自定义分页 支付明细表
	 */
	@GetMapping("/page")
	public R<IPage<PaymentOrderRecordVO>> page(PaymentOrderRecordVO paymentOrderRecord, Query query) {
		// Takes the same paging parameters as list, but the rows are VOs produced by the service's
		// custom select.
		IPage<PaymentOrderRecordVO> pages = paymentOrderRecordService.selectPaymentOrderRecordPage(Condition.getPage(query), paymentOrderRecord);
		return R.data(pages);
	}

	/**
	 * 新增 支付明细表
	 */
	@PostMapping("/save")
	public R save(@Valid @RequestBody PaymentOrderRecord paymentOrderRecord) {
		// This runs only after @Valid passes, so a body that breaks a constraint never reaches the
		// insert.
		return R.status(paymentOrderRecordService.save(paymentOrderRecord));
	}

	/**
	 * 修改 支付明细表
	 */
	@PostMapping("/update")
	public R update(@Valid @RequestBody PaymentOrderRecord paymentOrderRecord) {
		// The update targets the id in the body, and the status is false when no row with that id
		// exists.
		return R.status(paymentOrderRecordService.updateById(paymentOrderRecord));
	}

	/**
	 * 新增或修改 支付明细表
	 */
	@PostMapping("/submit")
	public R submit(@Valid @RequestBody PaymentOrderRecord paymentOrderRecord) {
		// MyBatis-Plus saveOrUpdate inserts when the id is null or not found, and otherwise
		// updates the row with that id.
		return R.status(paymentOrderRecordService.saveOrUpdate(paymentOrderRecord));
	}

	/**
	 * 删除 支付明细表
	 */
	@PostMapping("/remove")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The required ids string is converted to Long keys, and those keys are removed in one
		// batch.
		return R.status(paymentOrderRecordService.removeByIds(Func.toLongList(ids)));
	}

}
