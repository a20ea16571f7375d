/*
 * Looks up city rows by turning the optional fields of a CityDTO (id, name, fid, level) into
 * MyBatis-Plus lambda query conditions, then copying the matching CityDO entities into DTOs.
 * listCityDTO returns all matches, getCityDTO a single one, and matchCity hands the DTO straight
 * to a mapper query. All three run in read-only transactions and share only the inherited
 * baseMapper.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.validator.Validator;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.dto.CityDTO;
import org.talvefen.modules.app.entity.CityDO;
import org.talvefen.modules.app.mapper.CityMapper;
import org.talvefen.modules.app.service.ICityService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 服务实现类
 *
 */
@Service
public class CityServiceImpl extends ServiceImpl<CityMapper, CityDO> implements ICityService {

	/**
	 * 城市信息
	 */
	@Override
	@Transactional(readOnly = true, rollbackFor = Exception.class)
	public List<CityDTO> listCityDTO(CityDTO cityDTO) {
		Validator.notNull(cityDTO,ErrorCode.PARAM_DATA_NULL);
		// Each condition below is added only when its field is set, so a DTO with every field null
		// yields an unfiltered query over all cities.
		LambdaQueryWrapper<CityDO> queryWrapper = new LambdaQueryWrapper<>();
		// 构建自己需要的查询条件
		if(null!=cityDTO){
			// ==
			if(cityDTO.getId() != null){
				queryWrapper.eq(CityDO::getId,cityDTO.getId());
			}
			// like
			if(StringUtils.isNotBlank(cityDTO.getName())){
				// Name is a substring match: like wraps the value in % on both sides, so "hang"
				// matches "Hangzhou".
				queryWrapper.like(CityDO::getName,cityDTO.getName());
			}
			// ==
			if(cityDTO.getFid() != null){
				queryWrapper.eq(CityDO::getFid,cityDTO.getFid());
			}
			// ==
			if(cityDTO.getLevel() != null){
				queryWrapper.eq(CityDO::getLevel,cityDTO.getLevel());
			}
		}
		List<CityDO> cityDOS = baseMapper.selectList(queryWrapper);
		// An empty result gives null rather than an empty list, so callers must null-check.
		if(CollectionUtils.isEmpty(cityDOS)){
			return null;
		}else{
			return CityDO.copyListTo(cityDOS,CityDTO.class);
		}
	}

	/**
	 * 根据条件查询城市信息
	 */
	@Override
	@Transactional(readOnly = true, rollbackFor = Exception.class)
	public CityDTO getCityDTO(CityDTO cityDTO) {
		Validator.notNull(cityDTO,ErrorCode.PARAM_DATA_NULL);
		LambdaQueryWrapper<CityDO> queryWrapper = new LambdaQueryWrapper<>();
		// 构建自己需要的查询条件
		if(cityDTO.getId() != null){
			queryWrapper.eq(CityDO::getId,cityDTO.getId());
		}
		if(StringUtils.isNotBlank(cityDTO.getName())){
			queryWrapper.like(CityDO::getName,cityDTO.getName());
		}
		if(cityDTO.getFid() != null){
			queryWrapper.eq(CityDO::getFid,cityDTO.getFid());
		}
		if(cityDTO.getLevel() != null){
			queryWrapper.eq(CityDO::getLevel,cityDTO.getLevel());
		}

		// selectOne expects at most one row; because name is a substring match, a filter that hits
		// several cities makes MyBatis raise an error instead of picking one.
		CityDO cityDO = baseMapper.selectOne(queryWrapper);

		return cityDO == null ? null : cityDO.copyTo(CityDTO.class);
	}

	@Override
	@Transactional(readOnly = true, rollbackFor = Exception.class)
	public CityDTO matchCity(CityDTO cityDTO) {
		// Delegates to the mapper's own matchCity statement and returns its CityDTO as is, with
		// none of the condition building or entity copying used above.
		return this.baseMapper.matchCity(cityDTO);
	}
}
