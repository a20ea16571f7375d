package org.talvefen.modules.desk.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.talvefen.modules.desk.entity.PlatformUser;
import org.talvefen.modules.desk.excel.PlatformUserExcel;
import org.talvefen.modules.desk.vo.PlatformUserVO;

/**
 * 用户信息表 Mapper 接口
 */
public interface PlatformUserMapper extends BaseMapper<PlatformUser> {

    /**
     * 自定义分页: one page of users filtered by the fields set on platformUser.
     */
    List<PlatformUserVO> selectPlatformUserPage(IPage page, PlatformUserVO platformUser);

    /**
     * 导出: the users the wrapper selects (its SQL segment is ${ew.customSqlSegment}).
     */
    List<PlatformUserExcel> exportPlatformUser(@Param(Constants.WRAPPER) Wrapper<PlatformUserVO> queryWrapper);
}
