package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.talvefen.modules.app.entity.PictureInfoDO;

/**
 * 图片表  Mapper 接口
 */
public interface PictureInfoMapper extends BaseMapper<PictureInfoDO> {

}
