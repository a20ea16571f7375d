package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.app.entity.AppUserIdDO;

/**
 * 用户id  Mapper 接口
 */
public interface AppUserIdMapper extends BaseMapper<AppUserIdDO> {

}
