/*
 * Reads and writes transport records through MyBatis-Plus, copying between the stored TransportDO
 * entity and the TransportDTO handed to callers. Saves, id lookups and updates use the inherited
 * ServiceImpl helpers. The list, single and page queries build a QueryWrapper that adds each
 * filter only when its query field is set, so an all-null query matches every row, and they sort
 * newest first by created_time. An empty list result comes back as null rather than an empty list.
 * The auto-close lookup goes to a custom mapper query.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.talvefen.modules.app.common.dto.TransportDTO;
import org.talvefen.modules.app.common.enums.YesNoEnum;
import org.talvefen.modules.app.common.query.AdminWaybillQuery;
import org.talvefen.modules.app.common.query.TransportQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.TransportDO;
import org.talvefen.modules.app.mapper.TransportMapper;
import org.talvefen.modules.app.service.ITransportService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransportServiceImpl extends ServiceImpl<TransportMapper, TransportDO> implements ITransportService {

    /**
     * Injected alongside the inherited mapper and used only by queryAutoCloseData, since that
     * query is not one of the generic ServiceImpl helpers.
     */
    @Autowired
    private TransportMapper transportMapper;

    /**
     * 新增运输单
     *
     * @param transportDTO
     * @return
     */
    @Override
    public Long addTransport(TransportDTO transportDTO) {
        TransportDO transportDO = transportDTO.copyTo(TransportDO.class);
        // save fills the generated id into transportDO, so the id is read back from the entity
        // rather than from the DTO; a false result from save makes Validator throw
        // SAVE_DATA_INTO_DB_ERROR.
        Validator.isTrue(this.save(transportDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
        return transportDO.getId();
    }

    /**
     * 根据运输单id 查询运输单详情
     *
     * @param transportId
     * @return
     */
    @Override
    public TransportDTO getTransportById(Long transportId) {
        TransportDO transportDO = this.getById(transportId);
        // Null when no row has this id, so callers must check the result before using it.
        return transportDO == null ? null : transportDO.copyTo(TransportDTO.class);
    }

    /**
     * 查询运输单列表
     *
     * @param transportQuery
     * @return
     */
    @Override
    public List<TransportDTO> listTransport(TransportQuery transportQuery) {
        QueryWrapper<TransportDO> wrapper = new QueryWrapper();
        // eq(condition, column, value) adds the clause only when the condition is true, so a null
        // field leaves that column unfiltered.
        wrapper.eq(transportQuery.getWayBillId() != null, "waybill_id", transportQuery.getWayBillId());
        wrapper.eq(transportQuery.getDriverId() != null, "driver_user_id", transportQuery.getDriverId());
        wrapper.eq(transportQuery.getAgentId() != null, "agent_user_id", transportQuery.getAgentId());
        wrapper.eq(transportQuery.getBuyerId() != null, "buyer_user_id", transportQuery.getBuyerId());
        wrapper.eq(transportQuery.getSalerId() != null, "saler_user_id", transportQuery.getSalerId());
        wrapper.eq(transportQuery.getSlaughterHouseId() != null, "slaughter_house_id", transportQuery.getSlaughterHouseId());
        wrapper.eq(transportQuery.getState() != null, "state", transportQuery.getState());
        // With isList equal to YES, the state list and the accept state are put in one
        // parenthesised OR group, so a row passes if either matches. For example, stateList [1,2]
        // with acceptState 3 gives AND (state IN (1,2) OR accept_state = 3). In every other case
        // both conditions are ANDed and a row must meet each one.
        if (transportQuery.getIsList() != null && transportQuery.getIsList().equals(YesNoEnum.YES.getCode())) {
            wrapper.and(queryWrapper -> {
                queryWrapper.in(CollectionUtils.isNotEmpty(transportQuery.getStateList()), "state", transportQuery.getStateList()).or()
                        .eq(transportQuery.getAcceptState() != null, "accept_state", transportQuery.getAcceptState());
            });
        } else {
            wrapper.eq(transportQuery.getAcceptState() != null, "accept_state", transportQuery.getAcceptState());
            wrapper.in(CollectionUtils.isNotEmpty(transportQuery.getStateList()), "state", transportQuery.getStateList());
        }
        // The accept_state exclusion and the waybill id list are applied after either branch, so
        // they narrow both kinds of list.
        wrapper.ne(transportQuery.getNeAcceptState() != null, "accept_state", transportQuery.getNeAcceptState());
        wrapper.in(CollectionUtils.isNotEmpty(transportQuery.getWayBillIdList()), "waybill_id", transportQuery.getWayBillIdList());
        wrapper.orderByDesc("created_time");
        List<TransportDO> list = this.list(wrapper);
        // Null, not an empty list, when nothing matches.
        return CollectionUtils.isNotEmpty(list) ? ModelConvertUtil.copyListTo(list, TransportDTO.class) : null;
    }

    /**
     * 更新运输单
     *
     * @param transport
     * @return
     */
    @Override
    public Boolean updateTransport(TransportDTO transport) {
        Validator.notNull(transport, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(transport.getId(), ErrorCode.INPUT_PARAMETERS_NULL);
        // The id is looked up first, so an unknown id causes no update. TRUE is returned in either
        // case.
        TransportDO transportDO = this.getById(transport.getId());
        if (transportDO != null) {
            // The whole DTO is copied to a new entity and written by primary key, not merged into
            // the row that was just loaded.
            this.updateById(transport.copyTo(TransportDO.class));
        }
        return Boolean.TRUE;
    }

    /**
     * 查询运输单
     *
     * @param transportQuery
     * @return
     */
    @Override
    public TransportDTO getTransport(TransportQuery transportQuery) {
        QueryWrapper<TransportDO> wrapper = new QueryWrapper();
        wrapper.eq(transportQuery.getWayBillId() != null, "waybill_id", transportQuery.getWayBillId());
        wrapper.eq(transportQuery.getDriverId() != null, "driver_user_id", transportQuery.getDriverId());
        wrapper.eq(transportQuery.getWaybillOutCode() != null, "waybill_out_code", transportQuery.getWaybillOutCode());
        wrapper.in(CollectionUtils.isNotEmpty(transportQuery.getWayBillIdList()), "waybill_id", transportQuery.getWayBillIdList());
        wrapper.orderByDesc("created_time");
        // The newest-first order plus limit 1 picks the most recent match and keeps getOne from
        // receiving more than one row.
        wrapper.last("limit 1");
        TransportDO transportDO = this.getOne(wrapper);
        return transportDO == null ? null : transportDO.copyTo(TransportDTO.class);
    }

    /**
     * 分页查询
     *
     * @param adminWaybillQuery
     * @return
     */
    @Override
    public Page<TransportDTO> pageTransport(AdminWaybillQuery adminWaybillQuery) {
        // Page number and size come from the admin query, and page() later fills the records and
        // total count into this object.
        Page<TransportDO> page = adminWaybillQuery.covertToPage();
        QueryWrapper<TransportDO> wrapper = new QueryWrapper();
        // like matches the name anywhere in the column, and blank names add no filter.
        wrapper.like(StringUtils.isNotBlank(adminWaybillQuery.getDriverUserName()), "driver_user_name", adminWaybillQuery.getDriverUserName());
        wrapper.like(StringUtils.isNotBlank(adminWaybillQuery.getBuyerName()), "buyer_user_name", adminWaybillQuery.getBuyerName());
        wrapper.like(StringUtils.isNotBlank(adminWaybillQuery.getSalerName()), "saler_user_name", adminWaybillQuery.getSalerName());
        wrapper.eq(StringUtils.isNotBlank(adminWaybillQuery.getOutTradeNo()), "waybill_out_code", adminWaybillQuery.getOutTradeNo());
        wrapper.eq(adminWaybillQuery.getState() != null, "state", adminWaybillQuery.getState());
        // Both time bounds are inclusive, and either one may be given alone for an open-ended
        // range.
        wrapper.le(adminWaybillQuery.getEndTime() != null, "created_time", adminWaybillQuery.getEndTime());
        wrapper.ge(adminWaybillQuery.getStartTime() != null, "created_time", adminWaybillQuery.getStartTime());
        wrapper.orderByDesc("created_time");
        page = this.page(page,wrapper);

        return ModelConvertUtil.copyPageTo(page, TransportDTO.class);
    }

    /**
     * 批量操作
     *
     * @param transportDTOList
     * @return
     */
    @Override
    public Boolean updateBatch( List<TransportDTO> transportDTOList) {
        // A null or empty list is rejected with INPUT_PARAMETERS_NULL before conversion. Each DTO
        // needs its id because updateBatchById matches rows by primary key.
        Validator.isTrue(CollectionUtils.isNotEmpty(transportDTOList), ErrorCode.INPUT_PARAMETERS_NULL);
        List<TransportDO> transportDOList = ModelConvertUtil.copyListTo(transportDTOList, TransportDO.class);
        this.updateBatchById(transportDOList);
        return Boolean.TRUE;
    }

    /**
     * 查询需要自动关闭的运输单
     *
     * @return
     */
    @Override
    public List<TransportDTO> queryAutoCloseData() {
        // The mapper already returns DTOs, so no entity conversion happens here.
        return transportMapper.queryAutoCloseData();
    }
}
