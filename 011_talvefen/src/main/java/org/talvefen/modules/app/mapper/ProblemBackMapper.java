package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.app.entity.ProblemBackDO;

/**
 * app端反馈填写信息  Mapper 接口
 */
public interface ProblemBackMapper extends BaseMapper<ProblemBackDO> {

}
