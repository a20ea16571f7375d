package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.app.entity.EnteringZhejiangFilingDO;

/**
 * 入浙采购备案  Mapper 接口
 */
public interface EnteringZhejiangFilingMapper extends BaseMapper<EnteringZhejiangFilingDO> {

}
