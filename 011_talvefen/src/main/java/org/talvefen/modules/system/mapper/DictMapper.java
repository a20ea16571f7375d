package org.talvefen.modules.system.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.system.entity.Dict;

/**
 * 字典 Mapper 接口
 */
public interface DictMapper extends BaseMapper<Dict> {
}
