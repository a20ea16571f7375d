package org.talvefen.bdcdj.modules.webgis.mapper;

import com.baomidou.dynamic.datasource.annotation.DS;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 不动产登记证明-数据访问层
 */
@Mapper
public interface BdcCerMapper {
    /**
     * 根据条件查询不动产登记证明
     */
    @DS("bdcdj")
    List<Map> selectByMap(Map<String, Object> map);
}
