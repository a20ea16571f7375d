/*
 * Declares the service for ApplicationInfoDO records: insert, single and batch update, list and
 * single lookup by ApplicationQuery, and a delete by id, all exchanging ApplicationInfoDTO beside
 * IService's generic CRUD.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.ApplicationInfoDTO;
import org.talvefen.modules.app.common.query.ApplicationQuery;
import org.talvefen.modules.app.entity.ApplicationInfoDO;

public interface IApplicationInfoService extends IService<ApplicationInfoDO> {

    Long addApplicationInfo(ApplicationInfoDTO applicationInfoDTO);

    Boolean updateApplicationInfo(ApplicationInfoDTO applicationInfoDTO);

    /**
     * Batch form of updateApplicationInfo: takes a list of DTOs and returns one Boolean for the
     * whole list.
     */
    Boolean updateBatchApplicationInfo(List<ApplicationInfoDTO> applicationInfoDTOS);

    List<ApplicationInfoDTO> listApplicationInfo(ApplicationQuery applicationQuery);

    ApplicationInfoDTO getApplicationInfoByQuery(ApplicationQuery applicationQuery);

    /**
     * Declared separately from the removeById that IService already provides.
     */
    Boolean realDeleteById(Long applicationId);
}
