/*
 * Records and reads log rows about links between slaughter houses and buyers. insert copies a DTO
 * into the entity, saves it and returns the generated id. queryUnbindList reads only rows whose
 * type equals the UNBIND code, optionally narrowed to one buyer and/or one house, newest first.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.talvefen.modules.app.common.dto.SlaughterBuyerRelationLogDTO;
import org.talvefen.modules.app.common.enums.RelationTypeEnum;
import org.talvefen.modules.app.common.query.RelationQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.SlaughterBuyerRelationLogDO;
import org.talvefen.modules.app.mapper.SlaughterBuyerRelationLogMapper;
import org.talvefen.modules.app.service.ISlaughterBuyerRelationLogService;
import org.springframework.stereotype.Service;

/**
 *  屠户与商贩关联日志
 */
@Service
public class SlaughterBuyerRelationLogServiceImpl extends ServiceImpl<SlaughterBuyerRelationLogMapper, SlaughterBuyerRelationLogDO> implements ISlaughterBuyerRelationLogService {


	@Override
	public Long insert(SlaughterBuyerRelationLogDTO slaughterBuyerRelationLogDTO) {
		SlaughterBuyerRelationLogDO slaughterBuyerRelationLogDO = slaughterBuyerRelationLogDTO.copyTo(SlaughterBuyerRelationLogDO.class);
		// The returned id is the one MyBatis-Plus writes back into the entity during save.
		Validator.isTrue(this.save(slaughterBuyerRelationLogDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
		return slaughterBuyerRelationLogDO.getId();
	}

	@Override
	public List<SlaughterBuyerRelationLogDTO> queryUnbindList(RelationQuery relationQuery) {
		QueryWrapper<SlaughterBuyerRelationLogDO> wrapper = new QueryWrapper<>();
		// A null buyer or house id drops its filter, so a query with neither returns every unbind
		// log.
		wrapper.eq(relationQuery.getBuyerUserId() != null, "buyer_user_id", relationQuery.getBuyerUserId());
		wrapper.eq(relationQuery.getSlaughterHouseId() != null, "slaughter_house_id", relationQuery.getSlaughterHouseId());
		wrapper.eq("type", RelationTypeEnum.UNBIND.getCode());
		wrapper.orderByDesc("created_time");
		List<SlaughterBuyerRelationLogDO> list = this.list(wrapper);
		// An empty result gives null, not an empty list, so callers must check for null before
		// iterating.
		return CollectionUtils.isNotEmpty(list) ?  ModelConvertUtil.copyListTo(list, SlaughterBuyerRelationLogDTO.class) :null;
	}
}
