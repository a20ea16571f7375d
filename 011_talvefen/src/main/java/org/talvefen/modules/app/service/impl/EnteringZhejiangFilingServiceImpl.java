/*
 * Keeps filing records tied to users: inserts and updates them from DTOs, reads one by user id or
 * by record id, pages through them with optional user, name, status and time filters, and lists
 * them by a set of ids. Each public method first passes its argument to Validator with
 * INPUT_PARAMETERS_NULL, then either builds a string-column QueryWrapper or uses the inherited
 * id-based methods. Entities and DTOs are copied both ways with ModelConvertUtil.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.List;

import org.talvefen.core.tool.utils.StringUtil;
import org.talvefen.modules.app.common.dto.EnteringZhejiangFilingDTO;
import org.talvefen.modules.app.common.query.EnteringZhejiangFilingListQuery;
import org.talvefen.modules.app.common.query.EnteringZhejiangFilingQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.EnteringZhejiangFilingDO;
import org.talvefen.modules.app.mapper.EnteringZhejiangFilingMapper;
import org.talvefen.modules.app.service.IEnteringZhejiangFilingService;
import org.springframework.stereotype.Service;

/**
 * 服务实现类
 *
 */
@Service
public class EnteringZhejiangFilingServiceImpl extends ServiceImpl<EnteringZhejiangFilingMapper, EnteringZhejiangFilingDO> implements IEnteringZhejiangFilingService {

	/**
	 * 插入备案信息
	 */
	@Override
	public Long addEnteringZhejiangFiling(EnteringZhejiangFilingDTO enteringZhejiangFilingDTO) {
		Validator.notNull(enteringZhejiangFilingDTO,ErrorCode.INPUT_PARAMETERS_NULL);
		EnteringZhejiangFilingDO enteringZhejiangFilingDO = ModelConvertUtil.copyTo(enteringZhejiangFilingDTO,EnteringZhejiangFilingDO.class);
		Validator.isTrue(save(enteringZhejiangFilingDO),ErrorCode.SAVE_DATA_INTO_DB_ERROR);
		// save fills the generated key into the entity, so the returned id comes from the copied
		// DO, not the DTO.
		return enteringZhejiangFilingDO.getId();
	}

	@Override
	public EnteringZhejiangFilingDTO getEnteringZhejiangFilingByUserId(Long userId) {
		Validator.notNull(userId,ErrorCode.INPUT_PARAMETERS_NULL);
		QueryWrapper<EnteringZhejiangFilingDO> wrapper = new QueryWrapper<>();
		wrapper.eq("user_id", userId);
		// getOne by MyBatis-Plus default throws when more than one row matches, so this lookup
		// relies on each user having at most one filing row.
		EnteringZhejiangFilingDO enteringZhejiangFilingDO = getOne(wrapper);
		if(StringUtil.isEmpty(enteringZhejiangFilingDO)){
			// No filing for the user yields null instead of an empty DTO.
			return null;
		}
		return ModelConvertUtil.copyTo(enteringZhejiangFilingDO,EnteringZhejiangFilingDTO.class);
	}

	@Override
	public Page<EnteringZhejiangFilingDTO> pageEnteringZhejiangFiling(EnteringZhejiangFilingQuery enteringZhejiangFilingQuery) {
		Validator.notNull(enteringZhejiangFilingQuery,ErrorCode.INPUT_PARAMETERS_NULL);
		QueryWrapper<EnteringZhejiangFilingDO> wrapper = new QueryWrapper<>();
		com.baomidou.mybatisplus.extension.plugins.pagination.Page<EnteringZhejiangFilingDO> page = enteringZhejiangFilingQuery.covertToPage();
		// 构建条件
		wrapper.eq(ObjectUtils.isNotEmpty(enteringZhejiangFilingQuery.getUserId()),"user_id",enteringZhejiangFilingQuery.getUserId());
		// This and the user id and status filters apply only when the value is present:
		// ObjectUtils.isNotEmpty rejects null or empty values, and isNotBlank also rejects
		// whitespace-only names, which are matched as substrings.
		wrapper.like(StringUtils.isNotBlank(enteringZhejiangFilingQuery.getUserName()),"user_name",enteringZhejiangFilingQuery.getUserName());
		wrapper.eq(ObjectUtils.isNotEmpty(enteringZhejiangFilingQuery.getStatus()),"status",enteringZhejiangFilingQuery.getStatus());
		// 时间区间
		wrapper.ge(ObjectUtils.isNotEmpty(enteringZhejiangFilingQuery.getStartTime()),"created_time",enteringZhejiangFilingQuery.getStartTime());
		// With both bounds set, created_time must lie in the inclusive range from startTime to
		// endTime; with only one set, the range is open on the other side.
		wrapper.le(ObjectUtils.isNotEmpty(enteringZhejiangFilingQuery.getEndTime()),"created_time",enteringZhejiangFilingQuery.getEndTime());
		wrapper.orderByDesc("created_time");
		// page() runs a count plus the limited select and returns the page filled with rows,
		// newest first.
		com.baomidou.mybatisplus.extension.plugins.pagination.Page<EnteringZhejiangFilingDO> enteringZhejiangFilingDOPage = page(page,wrapper);
		return ModelConvertUtil.copyPageTo(enteringZhejiangFilingDOPage,EnteringZhejiangFilingDTO.class);
	}

	@Override
	public EnteringZhejiangFilingDTO getEnteringZhejiangFilingById(Long id) {
		Validator.notNull(id,ErrorCode.INPUT_PARAMETERS_NULL);
		EnteringZhejiangFilingDO enteringZhejiangFilingDO = getById(id);
		// getById looks up by primary key, and the entity is copied without the separate empty
		// check used in the lookup by user id.
		return ModelConvertUtil.copyTo(enteringZhejiangFilingDO,EnteringZhejiangFilingDTO.class);
	}

	@Override
	public Boolean updateEnteringZhejiangFiling(EnteringZhejiangFilingDTO enteringZhejiangFilingDTO) {
		Validator.notNull(enteringZhejiangFilingDTO,ErrorCode.INPUT_PARAMETERS_NULL);
		EnteringZhejiangFilingDO enteringZhejiangFilingDO = ModelConvertUtil.copyTo(enteringZhejiangFilingDTO,EnteringZhejiangFilingDO.class);
		// updateById matches on the primary key, so the DTO must carry the record id; the method's
		// own return is a fixed true.
		Validator.isTrue(updateById(enteringZhejiangFilingDO),ErrorCode.SAVE_DATA_INTO_DB_ERROR);
		return true;
	}

	@Override
	public List<EnteringZhejiangFilingDTO> listEnteringZhejiangFilingList(EnteringZhejiangFilingListQuery enteringZhejiangFilingListQuery) {
		Validator.notNull(enteringZhejiangFilingListQuery,ErrorCode.INPUT_PARAMETERS_NULL);
		QueryWrapper<EnteringZhejiangFilingDO> wrapper = new QueryWrapper<>();
		// A null or empty id list skips the in condition entirely, so the query then returns every
		// filing rather than none; ids [3, 7] gives id IN (3, 7).
		wrapper.in(CollectionUtils.isNotEmpty(enteringZhejiangFilingListQuery.getIds()),"id",enteringZhejiangFilingListQuery.getIds());
		List<EnteringZhejiangFilingDO> enteringZhejiangFilingDOList = list(wrapper);
		return ModelConvertUtil.copyListTo(enteringZhejiangFilingDOList, EnteringZhejiangFilingDTO.class);
	}
}
