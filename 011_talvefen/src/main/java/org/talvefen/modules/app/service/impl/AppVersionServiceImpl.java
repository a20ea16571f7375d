/*
 * Stores app version records and serves them: a paged list with newest first, one version by id,
 * add, update, and the latest version for a given channel type. Each method builds a QueryWrapper
 * or calls the inherited MyBatis-Plus methods directly. It converts AppVersionDO to and from
 * AppVersionDTO with ModelConvertUtil. The latest-version lookup needs the query and its channel
 * type to be non-null.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import org.talvefen.modules.app.common.dto.AppVersionDTO;
import org.talvefen.modules.app.common.query.AppVersionQuery;
import org.talvefen.modules.app.common.query.LatestAppVersionQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.AppVersionDO;
import org.talvefen.modules.app.mapper.AppVersionMapper;
import org.talvefen.modules.app.service.IAppVersionService;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 */
@Service
public class AppVersionServiceImpl extends ServiceImpl<AppVersionMapper, AppVersionDO> implements IAppVersionService {

    @Override
    public Page<AppVersionDTO> pageAppVersion(AppVersionQuery appVersionQuery) {
        // covertToPage supplies page number and size from the query; no filter fields are applied.
        Page<AppVersionDO> appVersionDOPage = appVersionQuery.covertToPage();
        QueryWrapper<AppVersionDO> wrapper = new QueryWrapper<>();

        // The only condition is the sort, so every version is paged with the most recently created
        // first.
        wrapper.orderByDesc("created_time");

        appVersionDOPage = this.page(appVersionDOPage, wrapper);
        //do-->dto
        return ModelConvertUtil.copyPageTo(appVersionDOPage, AppVersionDTO.class);
    }

    @Override
    public AppVersionDTO getAppVersion(Long id) {
        Validator.notNull(id, ErrorCode.INPUT_PARAMETERS_NULL);
        AppVersionDO appVersionDO = getById(id);

        return ModelConvertUtil.copyTo(appVersionDO, AppVersionDTO.class);
    }

    @Override
    public Long addAppVersion(AppVersionDTO appVersionDTO) {
        // 转为数据库持久化对象，因为涉及操作数据库
        AppVersionDO appVersionDO = ModelConvertUtil.copyTo(appVersionDTO, AppVersionDO.class);

        // save writes the generated key onto appVersionDO, which is why the id is read after this
        // call.
        Validator.isTrue(save(appVersionDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
        return appVersionDO.getId();
    }

    @Override
    public Boolean updateAppVersion(AppVersionDTO appVersionDTO) {
        // 转为数据库持久化对象，因为涉及操作数据库
        AppVersionDO appVersionDO = ModelConvertUtil.copyTo(appVersionDTO, AppVersionDO.class);

        // updateById matches on the DTO's id; an absent or unknown id updates no row and fails
        // this check.
        Validator.isTrue(updateById(appVersionDO), ErrorCode.UPDATE_DATA_ERROR);
        return true;
    }

    @Override
    public AppVersionDTO latestAppVersion(LatestAppVersionQuery latestAppVersionQuery) {
        Validator.notNull(latestAppVersionQuery, ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(latestAppVersionQuery.getChannelType(), ErrorCode.INPUT_PARAMETERS_NULL);
        QueryWrapper<AppVersionDO> wrapper = new QueryWrapper<>();
        // Example: for a given channel type, of all versions created for that channel, only the
        // newest by created_time is returned. Versions of other channels are never considered.
        wrapper.eq("channel_type", latestAppVersionQuery.getChannelType());
        wrapper.orderByDesc("created_time");
        // limit 1 keeps getOne from failing when a channel has several versions.
        wrapper.last("limit 1");
        AppVersionDO appVersionDO = this.getOne(wrapper);
        return ModelConvertUtil.copyTo(appVersionDO, AppVersionDTO.class);
    }

}
