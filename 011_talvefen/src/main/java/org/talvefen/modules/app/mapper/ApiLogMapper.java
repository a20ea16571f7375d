/*
 * MyBatis-Plus mapper for ApiLog: BaseMapper supplies the standard CRUD, and one custom query
 * returns ApiLogVO rows page by page.
 */
package org.talvefen.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import org.talvefen.modules.app.entity.ApiLog;
import org.talvefen.modules.app.vo.ApiLogVO;

/**
 * api日志表 Mapper 接口
 */
public interface ApiLogMapper extends BaseMapper<ApiLog> {

	List<ApiLogVO> selectApiLogPage(IPage page, ApiLogVO apiLog);

}
