/*
 * Declares the service for TransportStageInfoDO records: list and single lookups by
 * TransportStageQuery, insert, single update and batch update, exchanging DTOs beside IService's
 * CRUD.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.TransportStageInfoDTO;
import org.talvefen.modules.app.common.query.TransportStageQuery;
import org.talvefen.modules.app.entity.TransportStageInfoDO;

public interface ITransportStageInfoService extends IService<TransportStageInfoDO> {


    List<TransportStageInfoDTO> listInfo(TransportStageQuery query);


    TransportStageInfoDTO getInfo(TransportStageQuery query);

    Long addTransportStage(TransportStageInfoDTO data);

    Boolean updateTransportStage(TransportStageInfoDTO data);

    /**
     * Takes a list of stage DTOs and returns one Boolean for the batch.
     */
    Boolean updateBatch(List<TransportStageInfoDTO> stageInfos);
}
