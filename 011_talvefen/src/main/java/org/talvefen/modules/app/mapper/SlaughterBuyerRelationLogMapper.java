package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.app.entity.SlaughterBuyerRelationLogDO;

/**
 * 采购关系操作日志表  Mapper 接口
 */
public interface SlaughterBuyerRelationLogMapper extends BaseMapper<SlaughterBuyerRelationLogDO> {

}
