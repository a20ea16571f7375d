/*
 * Declares a service over ApiLog records: MyBatis-Plus IService supplies generic CRUD, and one
 * added paged lookup fills a page of ApiLogVO rows.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;

import org.talvefen.modules.app.entity.ApiLog;
import org.talvefen.modules.app.vo.ApiLogVO;

public interface IApiLogService extends IService<ApiLog> {

	IPage<ApiLogVO> selectApiLogPage(IPage<ApiLogVO> page, ApiLogVO apiLog);

}
