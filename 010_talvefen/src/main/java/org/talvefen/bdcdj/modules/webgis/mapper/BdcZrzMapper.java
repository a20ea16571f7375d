package org.talvefen.bdcdj.modules.webgis.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 地籍自然幢-数据访问层
 */
@Mapper
public interface BdcZrzMapper {
    /**
     * 根据条件查询地籍自然幢
     */
    List<Map> selectByMap(Map<String, Object> map);
}
