package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.app.entity.AppVersionDO;

/**
 * 手机版本信息  Mapper 接口
 */
public interface AppVersionMapper extends BaseMapper<AppVersionDO> {

}
