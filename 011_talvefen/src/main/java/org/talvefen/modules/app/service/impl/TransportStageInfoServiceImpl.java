/*
 * Reads and writes transport stage records in the same way as the transport service: optional
 * filters on transport_id and stage, copying between entity and DTO, and Validator checks that
 * throw with an ErrorCode. The list and single lookups share the same two filters. The single
 * lookup adds limit 1 but sets no ordering, so when several rows match, the database decides which
 * one comes back.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.talvefen.modules.app.common.dto.TransportStageInfoDTO;
import org.talvefen.modules.app.common.query.TransportStageQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.TransportStageInfoDO;
import org.talvefen.modules.app.mapper.TransportStageInfoMapper;
import org.talvefen.modules.app.service.ITransportStageInfoService;
import org.springframework.stereotype.Service;

@Service
public class TransportStageInfoServiceImpl extends ServiceImpl<TransportStageInfoMapper, TransportStageInfoDO> implements ITransportStageInfoService {

    /**
     * 查询列表
     *
     * @param transportStageQuery
     * @return
     */
    @Override
    public List<TransportStageInfoDTO> listInfo(TransportStageQuery transportStageQuery) {
        // A null query is rejected before any of its getters are called.
        Validator.notNull(transportStageQuery, ErrorCode.INPUT_PARAMETERS_NULL);
        QueryWrapper<TransportStageInfoDO> wrapper = new QueryWrapper<>();
        // With both fields null, no filter is added and every stage row is returned.
        wrapper.eq(transportStageQuery.getTransportId() != null, "transport_id", transportStageQuery.getTransportId());
        wrapper.eq(transportStageQuery.getStage() != null, "stage", transportStageQuery.getStage());
        List<TransportStageInfoDO> list = this.list(wrapper);
        // Null, not an empty list, when nothing matches.
        return CollectionUtils.isNotEmpty(list) ? ModelConvertUtil.copyListTo(list, TransportStageInfoDTO.class) : null;
    }

    /**
     * 查询详情
     *
     * @param transportStageQuery
     * @return
     */
    @Override
    public TransportStageInfoDTO getInfo(TransportStageQuery transportStageQuery) {
        Validator.notNull(transportStageQuery, ErrorCode.INPUT_PARAMETERS_NULL);
        QueryWrapper<TransportStageInfoDO> wrapper = new QueryWrapper<>();
        wrapper.eq(transportStageQuery.getTransportId() != null, "transport_id", transportStageQuery.getTransportId());
        wrapper.eq(transportStageQuery.getStage() != null, "stage", transportStageQuery.getStage());
        // limit 1 keeps getOne from receiving more than one row when a transport has several rows
        // for the same stage.
        wrapper.last("limit 1");
        TransportStageInfoDO transportStageInfoDO = this.getOne(wrapper);
        return transportStageInfoDO == null ? null : transportStageInfoDO.copyTo(TransportStageInfoDTO.class);
    }

    /**
     * 新增
     *
     * @param stageInfoDTO
     * @return
     */
    @Override
    public Long addTransportStage(TransportStageInfoDTO stageInfoDTO) {
        TransportStageInfoDO stageInfoDO = stageInfoDTO.copyTo(TransportStageInfoDO.class);
        // save fills the generated id into stageInfoDO, and a failed save makes Validator throw
        // SAVE_DATA_INTO_DB_ERROR.
        Validator.isTrue(this.save(stageInfoDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
        return stageInfoDO.getId();
    }

    /**
     * 更新
     *
     * @param stageInfoDTO
     * @return
     */
    @Override
    public Boolean updateTransportStage(TransportStageInfoDTO stageInfoDTO) {
        Validator.notNull(stageInfoDTO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(stageInfoDTO.getId(), ErrorCode.INPUT_PARAMETERS_NULL);
        // An unknown id leads to no update, but TRUE is still returned.
        TransportStageInfoDO transportStageInfoDO = this.getById(stageInfoDTO.getId());
        if (transportStageInfoDO != null) {
            this.updateById(stageInfoDTO.copyTo(TransportStageInfoDO.class));
        }
        return Boolean.TRUE;
    }

    /**
     * 批量操作
     *
     * @param transportStageInfoDTOList
     * @return
     */
    @Override
    public Boolean updateBatch(List<TransportStageInfoDTO> transportStageInfoDTOList) {
        // A null or empty list is rejected before conversion, and each DTO needs an id for the
        // update by primary key.
        Validator.isTrue(CollectionUtils.isNotEmpty(transportStageInfoDTOList), ErrorCode.INPUT_PARAMETERS_NULL);
        List<TransportStageInfoDO> transportStageInfoDOList = ModelConvertUtil.copyListTo(transportStageInfoDTOList, TransportStageInfoDO.class);
        this.updateBatchById(transportStageInfoDOList);
        return Boolean.TRUE;
    }
}
