/*
 * Manages current slaughter house–buyer relation rows through the inherited MyBatis-Plus service
 * methods, copying between SlaughterBuyerRelationDO entities and DTOs in both directions. Lookups
 * filter on whichever of state, buyer id and house id are given. Deletion alone goes through the
 * injected mapper's realDeleteById instead of an inherited removal method. The read methods return
 * null rather than an empty result when nothing matches.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.talvefen.modules.app.common.dto.SlaughterBuyerRelationDTO;
import org.talvefen.modules.app.common.query.RelationQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.SlaughterBuyerRelationDO;
import org.talvefen.modules.app.mapper.SlaughterBuyerRelationMapper;
import org.talvefen.modules.app.service.ISlaughterBuyerRelationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  屠户与商贩关系
 */
@Service
public class SlaughterBuyerRelationServiceImpl extends ServiceImpl<SlaughterBuyerRelationMapper, SlaughterBuyerRelationDO> implements ISlaughterBuyerRelationService {
	/**
	 * Used only by deleteById, for the mapper's own realDeleteById call.
	 */
	@Autowired
	private SlaughterBuyerRelationMapper slaughterBuyerRelationMapper;

	@Override
	public List<SlaughterBuyerRelationDTO> queryList(RelationQuery relationQuery) {
		QueryWrapper<SlaughterBuyerRelationDO> wrapper = new QueryWrapper<>();
		// Each null field drops its filter, so an all-null query lists every relation, newest
		// first.
		wrapper.eq(relationQuery.getState() != null, "state", relationQuery.getState());
		wrapper.eq(relationQuery.getBuyerUserId() != null, "buyer_user_id", relationQuery.getBuyerUserId());
		wrapper.eq(relationQuery.getSlaughterHouseId() != null, "slaughter_house_id", relationQuery.getSlaughterHouseId());
		wrapper.orderByDesc("created_time");
		List<SlaughterBuyerRelationDO> list = this.list(wrapper);
		return CollectionUtils.isNotEmpty(list) ?  ModelConvertUtil.copyListTo(list, SlaughterBuyerRelationDTO.class) :null;
	}

	@Override
	public SlaughterBuyerRelationDTO queryById(Long id) {
		// A missing row gives null.
		SlaughterBuyerRelationDO slaughterBuyerRelationDO = this.getById(id);
		return slaughterBuyerRelationDO == null ? null : slaughterBuyerRelationDO.copyTo(SlaughterBuyerRelationDTO.class);
	}

	@Override
	public Long insert(SlaughterBuyerRelationDTO slaughterBuyerRelationDTO) {
		SlaughterBuyerRelationDO slaughterBuyerRelationDO = slaughterBuyerRelationDTO.copyTo(SlaughterBuyerRelationDO.class);
		Validator.isTrue(this.save(slaughterBuyerRelationDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
		return slaughterBuyerRelationDO.getId();
	}

	@Override
	public Boolean deleteById(Long id) {
		int count = slaughterBuyerRelationMapper.realDeleteById(id);
		// Exactly one deleted row is required. A count of 0, as for an unknown id, fails with
		// DELETE_DATA_ERROR.
		Validator.isTrue(count == 1,ErrorCode.DELETE_DATA_ERROR);
		return true;
	}

	@Override
	public SlaughterBuyerRelationDTO queryByHouseIdAndBuyerId(Long slaughterHouseId, Long buyerUserId) {
		QueryWrapper<SlaughterBuyerRelationDO> wrapper = new QueryWrapper<>();
		// A null id drops its condition, so with only one id given several rows can match. getOne
		// in MyBatis-Plus throws when more than one row comes back. With both ids null, the query
		// spans all rows.
		wrapper.eq(buyerUserId != null, "buyer_user_id", buyerUserId);
		wrapper.eq(slaughterHouseId != null, "slaughter_house_id", slaughterHouseId);
		SlaughterBuyerRelationDO slaughterBuyerRelationDO = this.getOne(wrapper);
		return slaughterBuyerRelationDO == null ? null : slaughterBuyerRelationDO.copyTo(SlaughterBuyerRelationDTO.class);
	}


	@Override
	public Boolean update(SlaughterBuyerRelationDTO slaughterBuyerRelationDTO) {
		SlaughterBuyerRelationDO slaughterBuyerRelationDO = slaughterBuyerRelationDTO.copyTo(SlaughterBuyerRelationDO.class);
		// The boolean from updateById is returned as is, so false (no row with that id) reaches
		// the caller without a Validator check.
		return this.updateById(slaughterBuyerRelationDO);
	}
}
