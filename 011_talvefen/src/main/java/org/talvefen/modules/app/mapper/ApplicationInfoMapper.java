/*
 * MyBatis-Plus mapper for ApplicationInfoDO that adds realDeleteById, which binds its Long
 * argument as id and returns an int.
 */
package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;
import org.talvefen.modules.app.entity.ApplicationInfoDO;

/**
 * 申请信息审批表  Mapper 接口
 */
public interface ApplicationInfoMapper extends BaseMapper<ApplicationInfoDO> {

    int realDeleteById(@Param("id") Long id);

}
