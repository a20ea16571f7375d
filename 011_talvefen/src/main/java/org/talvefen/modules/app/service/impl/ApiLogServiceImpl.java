/*
 * Pages API log entries as view objects: the caller's page and filter go to the mapper's
 * selectApiLogPage, and the rows it returns are set onto that same page.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.talvefen.modules.app.entity.ApiLog;
import org.talvefen.modules.app.mapper.ApiLogMapper;
import org.talvefen.modules.app.service.IApiLogService;
import org.talvefen.modules.app.vo.ApiLogVO;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 */
@Service
public class ApiLogServiceImpl extends ServiceImpl<ApiLogMapper, ApiLog> implements IApiLogService {

    @Override
    public IPage<ApiLogVO> selectApiLogPage(IPage<ApiLogVO> page, ApiLogVO apiLog) {
        // setRecords returns the page object, so the caller gets back the page it passed in with
        // the mapper's rows on it.
        return page.setRecords(baseMapper.selectApiLogPage(page, apiLog));
    }

}
