/*
 * MyBatis-Plus mapper for TransportDO. queryAutoCloseData takes no arguments and returns
 * TransportDTO rows rather than entities.
 */
package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.talvefen.modules.app.common.dto.TransportDTO;
import org.talvefen.modules.app.entity.TransportDO;

/**
 * 运输单表  Mapper 接口
 */
public interface TransportMapper extends BaseMapper<TransportDO> {

    List<TransportDTO> queryAutoCloseData();

}
