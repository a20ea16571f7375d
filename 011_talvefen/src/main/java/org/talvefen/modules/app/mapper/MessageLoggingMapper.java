package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.app.entity.MessageLoggingDO;

/**
 * 用户消息log表  Mapper 接口
 */
public interface MessageLoggingMapper extends BaseMapper<MessageLoggingDO> {

}
