package org.talvefen.modules.desk.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.desk.entity.PlatformUser;
import org.talvefen.modules.desk.excel.PlatformUserExcel;
import org.talvefen.modules.desk.vo.PlatformUserVO;

/**
 * 用户信息表 服务类
 */
public interface IPlatformUserService extends IService<PlatformUser> {

    /**
     * 自定义分页
     */
    IPage<PlatformUserVO> selectPlatformUserPage(IPage<PlatformUserVO> page, PlatformUserVO platformUser);

    /**
     * 导出数据
     */
    List<PlatformUserExcel> exportPlatformUser(Wrapper<PlatformUserVO> queryWrapper);
}
