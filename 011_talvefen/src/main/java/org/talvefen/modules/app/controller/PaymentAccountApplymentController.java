/*
 * Serves merchant onboarding (商户进件) records under app/paymentaccountapplyment through three read
 * endpoints and four write endpoints, and each one makes a single call into
 * IPaymentAccountApplymentService. The GET handlers bind query parameters onto an entity or VO
 * that acts as the filter. detail and list turn that object into a generic query wrapper, while
 * page hands the VO to a service-defined query. The POST handlers read a JSON body, run bean
 * validation on it, and return the service's boolean as an R status. Nothing is kept between
 * requests.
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
import org.talvefen.modules.app.entity.PaymentAccountApplyment;
import org.talvefen.modules.app.service.IPaymentAccountApplymentService;
import org.talvefen.modules.app.vo.PaymentAccountApplymentVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商户进件 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("app/paymentaccountapplyment")
@Api(value = "商户进件", tags = "商户进件接口")
public class PaymentAccountApplymentController extends BladeController {

	/**
	 * This is set once by the constructor that Lombok generates from the final fields.
	 */
	private final IPaymentAccountApplymentService paymentAccountApplymentService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	public R<PaymentAccountApplyment> detail(PaymentAccountApplyment paymentAccountApplyment) {
		// Every field sent in the request, such as ?id=5, narrows the match. A filter that matches
		// several rows makes getOne throw rather than return one of them.
		PaymentAccountApplyment detail = paymentAccountApplymentService.getOne(Condition.getQueryWrapper(paymentAccountApplyment));
		return R.data(detail);
	}

	/**
	 * 分页 商户进件
	 */
	@GetMapping("/list")
	public R<IPage<PaymentAccountApplyment>> list(PaymentAccountApplyment paymentAccountApplyment, Query query) {
		// Condition.getPage turns the Query paging parameters into the page object that the
		// generic page call fills.
		IPage<PaymentAccountApplyment> pages = paymentAccountApplymentService.page(Condition.getPage(query), Condition.getQueryWrapper(paymentAccountApplyment));
		return R.data(pages);
	}

	/**
	 * 自定义分页 商户进件
	 */
	@GetMapping("/page")
	public R<IPage<PaymentAccountApplymentVO>> page(PaymentAccountApplymentVO paymentAccountApplyment, Query query) {
		// Returns VO rows rather than entities, and those rows come from the service's own select.
		IPage<PaymentAccountApplymentVO> pages = paymentAccountApplymentService.selectPaymentAccountApplymentPage(Condition.getPage(query), paymentAccountApplyment);
		return R.data(pages);
	}

	/**
	 * 新增 商户进件
	 */
	@PostMapping("/save")
	public R save(@Valid @RequestBody PaymentAccountApplyment paymentAccountApplyment) {
		// A body that fails @Valid stops the request before this insert runs.
		return R.status(paymentAccountApplymentService.save(paymentAccountApplyment));
	}

	/**
	 * 修改 商户进件
	 */
	@PostMapping("/update")
	public R update(@Valid @RequestBody PaymentAccountApplyment paymentAccountApplyment) {
		// updateById relies on the id in the body, and the status is false when no row changed.
		return R.status(paymentAccountApplymentService.updateById(paymentAccountApplyment));
	}

	/**
	 * 新增或修改 商户进件
	 */
	@PostMapping("/submit")
	public R submit(@Valid @RequestBody PaymentAccountApplyment paymentAccountApplyment) {
		// A body without an id is inserted, and a body with an id updates that row.
		return R.status(paymentAccountApplymentService.saveOrUpdate(paymentAccountApplyment));
	}

	/**
	 * 删除 商户进件
	 */
	@PostMapping("/remove")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Every key parsed from ids is removed in one batch call.
		return R.status(paymentAccountApplymentService.removeByIds(Func.toLongList(ids)));
	}

}
