/*
 * Reads and writes waybill records through MyBatis-Plus, copying entities to WaybillDTO, or to
 * WaybillListVO for the list query. Query methods add each filter only when its field is set and
 * sort by created_time descending. The single-record query takes the newest match with limit 1.
 * Saves and updates use the inherited ServiceImpl helpers, while realDeleteById calls a custom
 * mapper method and requires exactly one row to be removed.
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
import org.talvefen.modules.app.common.dto.WaybillDTO;
import org.talvefen.modules.app.common.enums.WaybillStateEnum;
import org.talvefen.modules.app.common.query.AdminWaybillQuery;
import org.talvefen.modules.app.common.query.WaybillQuery;
import org.talvefen.modules.app.common.vo.WaybillListVO;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.WaybillDO;
import org.talvefen.modules.app.mapper.WaybillMapper;
import org.talvefen.modules.app.service.IWaybillService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 运单 服务实现类
 * </p>
 *
 */
@Service
public class WaybillServiceImpl extends ServiceImpl<WaybillMapper, WaybillDO> implements IWaybillService {

    /**
     * Used only by realDeleteById, which is a custom mapper method outside the inherited helpers.
     */
    @Autowired
    private WaybillMapper waybillMapper; 

    @Override
    public List<WaybillListVO> listWaybill(WaybillQuery waybillQuery) {
        QueryWrapper<WaybillDO> wrapper = new QueryWrapper<>();
        wrapper.eq(waybillQuery.getAgentId() != null, "agent_user_id", waybillQuery.getAgentId());
        wrapper.eq(waybillQuery.getBuyerId() != null, "buyer_user_id", waybillQuery.getBuyerId());
        wrapper.eq(waybillQuery.getSalerId() != null, "saler_user_id", waybillQuery.getSalerId());
        // When a seller or agent id is given, rows in either slaughter state are excluded. The two
        // ne conditions are ANDed, so the state must differ from both. For example, salerId 5
        // gives saler_user_id = 5 AND state <> SLAUGHTER AND state <> SLAUGHTER_REJECT. A buyer or
        // slaughter-house filter alone excludes neither state.
        wrapper.ne(waybillQuery.getSalerId() != null || waybillQuery.getAgentId() != null, "state", WaybillStateEnum.WAYBILL_SLAUGHTER.getCode());
        wrapper.ne(waybillQuery.getSalerId() != null || waybillQuery.getAgentId() != null, "state", WaybillStateEnum.WAYBILL_SLAUGHTER_REJECT.getCode());
        wrapper.eq(waybillQuery.getSlaughterHouseId() != null, "slaughter_house_id", waybillQuery.getSlaughterHouseId());
        // The state list is ANDed with the exclusions above, so a slaughter state in the list
        // returns no rows when a seller or agent id is also set.
        wrapper.in(CollectionUtils.isNotEmpty(waybillQuery.getStateList()), "state", waybillQuery.getStateList());
        wrapper.orderByDesc("created_time");
        List<WaybillDO> list = this.list(wrapper);
        // Null, not an empty list, when nothing matches.
        return CollectionUtils.isNotEmpty(list) ? ModelConvertUtil.copyListTo(list, WaybillListVO.class) : null;
    }

    /**
     * 查询定梵单
     *
     * @param waybillQuery
     * @return
     */
    @Override
    public WaybillDTO getWaybill(WaybillQuery waybillQuery) {
        QueryWrapper<WaybillDO> wrapper = new QueryWrapper<>();
        wrapper.eq(waybillQuery.getAgentId() != null, "agent_user_id", waybillQuery.getAgentId());
        wrapper.eq(waybillQuery.getBuyerId() != null, "buyer_user_id", waybillQuery.getBuyerId());
        wrapper.eq(waybillQuery.getSalerId() != null, "saler_user_id", waybillQuery.getSalerId());
        wrapper.eq(waybillQuery.getSlaughterHouseId() != null, "slaughter_house_id", waybillQuery.getSlaughterHouseId());
        // The string filters use isNotBlank, so empty or whitespace-only codes are skipped, while
        // the id filters only check for null.
        wrapper.eq(StringUtils.isNotBlank(waybillQuery.getBillCode()), "bill_code", waybillQuery.getBillCode());
        wrapper.eq(StringUtils.isNotBlank(waybillQuery.getOutTradeNo()), "out_trade_no", waybillQuery.getOutTradeNo());
        wrapper.orderByDesc("created_time");
        // Together with the newest-first order, limit 1 returns the most recently created match.
        wrapper.last("limit 1");
        WaybillDO waybillDO = this.getOne(wrapper);
        return waybillDO != null ? waybillDO.copyTo(WaybillDTO.class) : null;
    }

    /**
     * 根据定梵单id 查询详情
     *
     * @param id
     * @return
     */
    @Override
    public WaybillDTO getWaybillById(Long id) {
        WaybillDO waybillDO = this.getById(id);

        return waybillDO == null ? null : waybillDO.copyTo(WaybillDTO.class);
    }

    /**
     * 新增定价单
     *
     * @param waybillDTO
     * @return
     */
    @Override
    public Long addWaybill(WaybillDTO waybillDTO) {
        WaybillDO waybillDO = waybillDTO.copyTo(WaybillDO.class);
        // save fills the generated id into waybillDO, and a failed save makes Validator throw
        // SAVE_DATA_INTO_DB_ERROR.
        Validator.isTrue(this.save(waybillDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
        return waybillDO.getId();
    }

    /**
     * 修改
     *
     * @param waybillDTO
     * @return
     */
    @Override
    public Boolean updateWaybill(WaybillDTO waybillDTO) {
        Validator.notNull(waybillDTO, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(waybillDTO.getId(), ErrorCode.INPUT_PARAMETERS_NULL);
        // An unknown id leads to no update, but TRUE is still returned.
        WaybillDO waybillDO = this.getById(waybillDTO.getId());
        if (waybillDO != null) {
            this.updateById(waybillDTO.copyTo(WaybillDO.class));
        }
        return Boolean.TRUE;
    }

    @Override
    public Page<WaybillDTO> pageWaybill(AdminWaybillQuery adminWaybillQuery) {
        // Page number and size come from the admin query, and page() fills the records and total
        // count into this object.
        Page<WaybillDO> page = adminWaybillQuery.covertToPage();
        QueryWrapper<WaybillDO> wrapper = new QueryWrapper();
        // like matches substrings, so a partial agent name finds every waybill whose agent_name
        // contains it.
        wrapper.like(StringUtils.isNotBlank(adminWaybillQuery.getAgentName()), "agent_name", adminWaybillQuery.getAgentName());
        wrapper.like(StringUtils.isNotBlank(adminWaybillQuery.getBuyerName()), "buyer_user_name", adminWaybillQuery.getBuyerName());
        wrapper.like(StringUtils.isNotBlank(adminWaybillQuery.getSalerName()), "saler_user_name", adminWaybillQuery.getSalerName());
        wrapper.eq(StringUtils.isNotBlank(adminWaybillQuery.getOutTradeNo()), "out_trade_no", adminWaybillQuery.getOutTradeNo());
        wrapper.eq(adminWaybillQuery.getState() != null, "state", adminWaybillQuery.getState());
        // Both time bounds are inclusive, and either one may be given alone.
        wrapper.le(adminWaybillQuery.getEndTime() != null, "created_time", adminWaybillQuery.getEndTime());
        wrapper.ge(adminWaybillQuery.getStartTime() != null, "created_time", adminWaybillQuery.getStartTime());
        wrapper.orderByDesc("created_time");
        page = this.page(page,wrapper);

        return ModelConvertUtil.copyPageTo(page, WaybillDTO.class);
    }

    @Override
    public Boolean realDeleteById(Long id) {
        int count = waybillMapper.realDeleteById(id);
        // The mapper's row count must be exactly 1. A count of 0 (no such id) or more than 1
        // throws DELETE_DATA_ERROR.
        Validator.isTrue(count ==1, ErrorCode.DELETE_DATA_ERROR);
        return Boolean.TRUE;
    }

}
