/*
 * Declares the service for AppUserIdDO records, adding DTO-based list, single lookup, insert and
 * update on top of the generic MyBatis-Plus CRUD inherited from IService.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.AppUserIdDTO;
import org.talvefen.modules.app.common.query.AppUserIdQuery;
import org.talvefen.modules.app.entity.AppUserIdDO;

public interface IAppUserIdService extends IService<AppUserIdDO> {

    /**
     * Takes the whole AppUserIdQuery object, not a bare user id, and returns DTOs.
     */
    List<AppUserIdDTO> listAppUserIdByUserId(AppUserIdQuery appUserIdQuery);

    Long addAppUserId(AppUserIdDTO appUserIdDTO);

    Boolean updateAppUserId(AppUserIdDTO appUserIdDTO);

    AppUserIdDTO getAppUserIdDTO(AppUserIdQuery appUserIdQuery);
}
