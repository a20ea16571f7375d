package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.app.entity.ContractDO;

/**
 * 业务合同  Mapper 接口
 */
public interface ContractMapper extends BaseMapper<ContractDO> {

}
