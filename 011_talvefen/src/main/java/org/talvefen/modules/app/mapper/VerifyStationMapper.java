package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.app.entity.VerifyStationDO;

/**
 * 产地检查站  Mapper 接口
 */
public interface VerifyStationMapper extends BaseMapper<VerifyStationDO> {

}
