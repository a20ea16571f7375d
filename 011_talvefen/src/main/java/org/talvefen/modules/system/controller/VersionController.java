/*
 * Exposes HTTP endpoints for app version records under blade-system/version: paging, fetching one
 * by id, adding, updating and looking up the latest version. Each handler passes its bound request
 * object straight to AppVersionManager and wraps whatever comes back in R.data. Validation,
 * persistence and the meaning of "latest" are therefore decided by the manager, and the controller
 * keeps no state beyond that injected manager.
 */
package org.talvefen.modules.system.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import lombok.AllArgsConstructor;
import org.talvefen.core.boot.ctrl.BladeController;
import org.talvefen.core.secure.annotation.PreAuth;
import org.talvefen.core.tenant.annotation.NonDS;
import org.talvefen.core.tool.api.R;
import org.talvefen.modules.app.common.dto.AppVersionDTO;
import org.talvefen.modules.app.common.query.AppVersionQuery;
import org.talvefen.modules.app.common.query.LatestAppVersionQuery;
import org.talvefen.modules.app.manager.AppVersionManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * app 版本管理
 *
 */
@NonDS
@RestController
@AllArgsConstructor
@RequestMapping("blade-system/version")
@PreAuth("hasAnyRole('administrator', 'admin')")
public class VersionController extends BladeController {

	@Autowired
	private AppVersionManager appVersionManger;

	/**
	 * Spring binds the query parameters onto AppVersionQuery because no annotation marks it as a
	 * request body, and the page the manager returns is passed back unchanged.
	 */
	@GetMapping("/page")
	public R<Page<AppVersionDTO>> pageAppVersion(AppVersionQuery appVersionQuery) {
		return R.data(appVersionManger.pageAppVersion(appVersionQuery));
	}

	@GetMapping("/{id}")
	public R getAppVersion(@PathVariable Long id) {
		return R.data(appVersionManger.getAppVersion(id));
	}

	@PostMapping
	public R addAppVersion(@RequestBody AppVersionDTO appVersionDTO) {
		return R.data(appVersionManger.addAppVersion(appVersionDTO));
	}

	@PutMapping
	public R updateAppVersion(@RequestBody AppVersionDTO appVersionDTO) {
		return R.data(appVersionManger.updateAppVersion(appVersionDTO));
	}

	/**
	 * Spring prefers this literal path over the /{id} pattern, so "latest" is never parsed as an
	 * id.
	 */
	@GetMapping("/latest")
	public R<AppVersionDTO> latestAppVersion(LatestAppVersionQuery latestAppVersionQuery) {
		return R.data(appVersionManger.latestVersion(latestAppVersionQuery));
	}

}
