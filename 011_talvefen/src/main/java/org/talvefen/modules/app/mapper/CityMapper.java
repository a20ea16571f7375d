package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.app.dto.CityDTO;
import org.talvefen.modules.app.entity.CityDO;

/**
 * 城市信息数据库 Mapper 接口
 */
public interface CityMapper extends BaseMapper<CityDO> {

	/**
	 * 根据县级查询所属省市县信息
	 */
	CityDTO matchCity(CityDTO cityDTO);

}
