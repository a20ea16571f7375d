package org.talvefen.bdcdj.modules.webgis.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 不动产项目-数据访问层
 */
@Mapper
public interface BdcXmMapper {
    /**
     * 根据条件查询不动产项目
     */
    List<Map> selectByMap(Map<String, Object> map);
}
