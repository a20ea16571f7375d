/*
 * MyBatis-Plus mapper for UserDO with two custom queries: a paged admin search returning UserDTO,
 * with its criteria bound as query, and a single-user fetch by id.
 */
package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Param;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.query.AdminUserBaseQuery;
import org.talvefen.modules.app.entity.UserDO;

/**
 * app用户表  Mapper 接口
 */
public interface AppUserMapper extends BaseMapper<UserDO> {

    /**
     * 后台分页查询用户 包含注册用户 屠宰经营户 经销商
     */
    Page<UserDTO> pageRegisterUser(Page<UserDTO> page, @Param("query") AdminUserBaseQuery queryVo);

    UserDO getUserByIdAll(@Param("id") Long userId);

}
