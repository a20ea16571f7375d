package org.talvefen.modules.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.system.entity.User;

/**
 * 系统用户 Mapper 接口
 */
public interface UserMapper extends BaseMapper<User> {
}
