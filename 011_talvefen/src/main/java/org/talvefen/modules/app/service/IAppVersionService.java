/*
 * Declares the service for AppVersionDO records: paged and single lookups, insert and update, all
 * exchanging AppVersionDTO, on top of the generic CRUD inherited from IService.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import org.talvefen.modules.app.common.dto.AppVersionDTO;
import org.talvefen.modules.app.common.query.AppVersionQuery;
import org.talvefen.modules.app.common.query.LatestAppVersionQuery;
import org.talvefen.modules.app.entity.AppVersionDO;

public interface IAppVersionService extends IService<AppVersionDO> {

    Page<AppVersionDTO> pageAppVersion(AppVersionQuery appVersionQuery);

    AppVersionDTO getAppVersion(Long appId);

    Long addAppVersion(AppVersionDTO appVersionDTO);

    Boolean updateAppVersion(AppVersionDTO appVersionDTO);

    /**
     * Takes its own LatestAppVersionQuery type rather than AppVersionQuery and yields one DTO.
     */
    AppVersionDTO latestAppVersion(LatestAppVersionQuery latestAppVersionQuery);
}
