package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.app.entity.TransportStageInfoDO;

/**
 * 运输阶段信息表  Mapper 接口
 */
public interface TransportStageInfoMapper extends BaseMapper<TransportStageInfoDO> {

}
