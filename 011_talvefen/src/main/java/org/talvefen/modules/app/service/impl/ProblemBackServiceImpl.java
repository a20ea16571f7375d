/*
 * Stores and reads feedback records. Incoming DTOs are copied into ProblemBackDO entities for the
 * inherited MyBatis-Plus save, getById, page and updateById calls, and results are copied back
 * into DTOs. The write methods pass the boolean result to Validator with SAVE_DATA_INTO_DB_ERROR.
 * Paged listing adds a filter only for each query field that is actually set.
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
import org.talvefen.modules.app.common.dto.ProblemBackDTO;
import org.talvefen.modules.app.common.query.ProblemBackQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.ProblemBackDO;
import org.talvefen.modules.app.mapper.ProblemBackMapper;
import org.talvefen.modules.app.service.IProblemBackService;
import org.springframework.stereotype.Service;

/**
 *  意见反馈
 */
@Service
public class ProblemBackServiceImpl extends ServiceImpl<ProblemBackMapper, ProblemBackDO> implements IProblemBackService {


	@Override
	public Long insert(ProblemBackDTO problemBackDTO) {
		ProblemBackDO problemBackDO = problemBackDTO.copyTo(ProblemBackDO.class);
		// save returns false when no row is written. The id read next is the key that MyBatis-Plus
		// writes back into the entity on insert.
		Validator.isTrue(this.save(problemBackDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
		return problemBackDO.getId();
	}

	@Override
	public ProblemBackDTO infoById(Long id) {
		Validator.notNull(id, ErrorCode.INPUT_PARAMETERS_NULL);
		ProblemBackDO problemBackDO = this.getById(id);
		// A missing row gives null rather than an error, so callers must check for null.
		return (problemBackDO == null) ? null : problemBackDO.copyTo(ProblemBackDTO.class);
	}

	@Override
	public Page<ProblemBackDTO> page(ProblemBackQuery problemBackQuery, List<Long> userIds) {
		Page<ProblemBackDO> page = problemBackQuery.covertToPage();
		QueryWrapper<ProblemBackDO> wrapper = new QueryWrapper<>();
		// A null or empty userIds list adds no user filter, so feedback from all users is paged.
		wrapper.in(CollectionUtils.isNotEmpty(userIds), "user_id",userIds);
		// Only a state of 0 or above filters. A null or negative value, for example -1, leaves
		// state unfiltered.
		wrapper.eq(problemBackQuery.getState() != null &&problemBackQuery.getState()>=0, "state", problemBackQuery.getState());
		// Both time bounds are inclusive and passed as the given strings. Each one applies only
		// when it is not blank.
		wrapper.le(StringUtils.isNotBlank(problemBackQuery.getEndTime()), "created_time", problemBackQuery.getEndTime());
		wrapper.ge(StringUtils.isNotBlank(problemBackQuery.getStartTime()), "created_time", problemBackQuery.getStartTime());
		wrapper.orderByDesc("created_time");
		page = this.page(page, wrapper);
		return ModelConvertUtil.copyPageTo(page, ProblemBackDTO.class);
	}

	@Override
	public Boolean update(ProblemBackDTO problemBackDTO) {
		// updateById matches on the id copied from the DTO. If no row matches, it returns false
		// and the check reports SAVE_DATA_INTO_DB_ERROR.
		Validator.isTrue(this.updateById(problemBackDTO.copyTo(ProblemBackDO.class)), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
		return true;
	}
}
