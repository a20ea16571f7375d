/*
 * MyBatis-Plus mapper for WaybillDO that adds realDeleteById, with its Long argument bound as id.
 */
package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;
import org.talvefen.modules.app.entity.WaybillDO;

/**
 * 食用动物肉制品备案表  Mapper 接口
 */
public interface WaybillMapper extends BaseMapper<WaybillDO> {

    int realDeleteById(@Param("id") Long id);

}
