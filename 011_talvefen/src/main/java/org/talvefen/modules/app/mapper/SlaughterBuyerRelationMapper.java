/*
 * MyBatis-Plus mapper for SlaughterBuyerRelationDO that adds realDeleteById, which binds its Long
 * argument as id and returns an int.
 */
package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;
import org.talvefen.modules.app.entity.SlaughterBuyerRelationDO;

/**
 * 采购关系表  Mapper 接口
 */
public interface SlaughterBuyerRelationMapper extends BaseMapper<SlaughterBuyerRelationDO> {


    int realDeleteById(@Param("id") Long id);

}
