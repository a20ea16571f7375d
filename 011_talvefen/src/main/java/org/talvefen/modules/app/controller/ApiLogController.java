/*
 * Exposes the ApiLog records over HTTP under app/apilog, and each handler forwards its bound input
 * to the injected IApiLogService and wraps the outcome in R. Read handlers let Spring bind request
 * parameters onto an ApiLog or ApiLogVO, which then serves as the filter. Write handlers take a
 * JSON body that is validated first and report the service's boolean result as a status. The
 * controller holds no state besides the service.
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
import org.talvefen.modules.app.entity.ApiLog;
import org.talvefen.modules.app.service.IApiLogService;
import org.talvefen.modules.app.vo.ApiLogVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 接口 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("app/apilog")
@Api(value = "", tags = "接口")
public class ApiLogController extends BladeController {

	/**
	 * This is the only dependency, and it is injected through the Lombok-generated constructor.
	 */
	private final IApiLogService apiLogService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	public R<ApiLog> detail(ApiLog apiLog) {
		// MyBatis-Plus getOne expects at most one match, so a filter that matches several rows
		// makes it throw instead of picking one. When nothing matches, the data is null.
		ApiLog detail = apiLogService.getOne(Condition.getQueryWrapper(apiLog));
		return R.data(detail);
	}

	/**
	 * 分页 接口
	 */
	@GetMapping("/list")
	public R<IPage<ApiLog>> list(ApiLog apiLog, Query query) {
		// Query supplies the page number and size, and the filter is built from whichever ApiLog
		// fields the request set.
		IPage<ApiLog> pages = apiLogService.page(Condition.getPage(query), Condition.getQueryWrapper(apiLog));
		return R.data(pages);
	}

	/**
	 * 自定义分页 接口
	 */
	@GetMapping("/page")
	public R<IPage<ApiLogVO>> page(ApiLogVO apiLog, Query query) {
		// Unlike list, this passes the VO filter to the service's own paging query instead of a
		// generic wrapper.
		IPage<ApiLogVO> pages = apiLogService.selectApiLogPage(Condition.getPage(query), apiLog);
		return R.data(pages);
	}

	/**
	 * 新增 接口
	 */
	@PostMapping("/save")
	public R save(@Valid @RequestBody ApiLog apiLog) {
		return R.status(apiLogService.save(apiLog));
	}

	/**
	 * 修改 接口
	 */
	@PostMapping("/update")
	public R update(@Valid @RequestBody ApiLog apiLog) {
		return R.status(apiLogService.updateById(apiLog));
	}

	/**
	 * 新增或修改 接口
	 */
	@PostMapping("/submit")
	public R submit(@Valid @RequestBody ApiLog apiLog) {
		// saveOrUpdate inserts when the body has no id and updates the matching row otherwise.
		return R.status(apiLogService.saveOrUpdate(apiLog));
	}

	/**
	 * 删除 接口
	 */
	@PostMapping("/remove")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a required single string, so Spring rejects a request without it before this line
		// runs.
		return R.status(apiLogService.removeByIds(Func.toLongList(ids)));
	}

}
