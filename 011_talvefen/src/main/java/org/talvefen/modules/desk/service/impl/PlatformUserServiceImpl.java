/*
 * Platform-user service on MyBatis-Plus: the paged query fills the caller's page with rows from
 * the mapper's own paged select, and the export passes the caller's wrapper straight to the
 * mapper, whose SQL inlines the wrapper's segment.
 */
package org.talvefen.modules.desk.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.talvefen.modules.desk.entity.PlatformUser;
import org.talvefen.modules.desk.excel.PlatformUserExcel;
import org.talvefen.modules.desk.mapper.PlatformUserMapper;
import org.talvefen.modules.desk.service.IPlatformUserService;
import org.talvefen.modules.desk.vo.PlatformUserVO;
import org.springframework.stereotype.Service;

/**
 * 用户信息表 服务实现类
 */
@Service
public class PlatformUserServiceImpl extends ServiceImpl<PlatformUserMapper, PlatformUser> implements IPlatformUserService {

    @Override
    public IPage<PlatformUserVO> selectPlatformUserPage(IPage<PlatformUserVO> page, PlatformUserVO platformUser) {
        // The same page object goes to the mapper and comes back with its records replaced by the
        // select's list.
        return page.setRecords(baseMapper.selectPlatformUserPage(page, platformUser));
    }

    @Override
    public List<PlatformUserExcel> exportPlatformUser(Wrapper<PlatformUserVO> queryWrapper) {
        return baseMapper.exportPlatformUser(queryWrapper);
    }
}
