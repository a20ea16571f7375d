/*
 * Reads and writes rows that pair a user id with a client id, using the list, save, updateById and
 * getOne methods inherited from MyBatis-Plus ServiceImpl. ModelConvertUtil converts between
 * AppUserIdDO and AppUserIdDTO in both directions. Each method first checks its argument with
 * Validator against an ErrorCode. The list lookup filters on whichever of the two ids is present,
 * while the single lookup demands both.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.List;

import org.talvefen.modules.app.common.dto.AppUserIdDTO;
import org.talvefen.modules.app.common.query.AppUserIdQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.AppUserIdDO;
import org.talvefen.modules.app.mapper.AppUserIdMapper;
import org.talvefen.modules.app.service.IAppUserIdService;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class AppUserIdServiceImpl extends ServiceImpl<AppUserIdMapper, AppUserIdDO> implements IAppUserIdService {

    @Override
    public List<AppUserIdDTO> listAppUserIdByUserId(AppUserIdQuery appUserIdQuery) {
        /*请求参数是否为空*/
        Validator.notNull(appUserIdQuery, ErrorCode.INPUT_PARAMETERS_NULL);
        QueryWrapper<AppUserIdDO> wrapper = new QueryWrapper<>();
        // Each eq is added only when its value is not empty, so a query with neither id set lists
        // every row, and one with only a client id lists all users of that client.
        wrapper.eq(ObjectUtils.isNotEmpty(appUserIdQuery.getUserId()), "user_id", appUserIdQuery.getUserId());
        wrapper.eq(ObjectUtils.isNotEmpty(appUserIdQuery.getClientId()), "client_id", appUserIdQuery.getClientId());
        List<AppUserIdDO> appUserIdDOList = list(wrapper);
        return ModelConvertUtil.copyListTo(appUserIdDOList, AppUserIdDTO.class);
    }

    @Override
    public Long addAppUserId(AppUserIdDTO appUserIdDTO) {
        /*请求参数是否为空*/
        Validator.notNull(appUserIdDTO, ErrorCode.INPUT_PARAMETERS_NULL);
        AppUserIdDO appUserIdDO = ModelConvertUtil.copyTo(appUserIdDTO, AppUserIdDO.class);
        // save reports false when no row is inserted; the id is read afterwards because the insert
        // is where MyBatis-Plus writes the generated key back onto the entity.
        Validator.isTrue(save(appUserIdDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
        return appUserIdDO.getId();
    }

    @Override
    public Boolean updateAppUserId(AppUserIdDTO appUserIdDTO) {
        /*请求参数是否为空*/
        Validator.notNull(appUserIdDTO, ErrorCode.INPUT_PARAMETERS_NULL);
        AppUserIdDO appUserIdDO = ModelConvertUtil.copyTo(appUserIdDTO, AppUserIdDO.class);
        // updateById matches on the DTO's id, so a missing or unknown id updates nothing and fails
        // this check.
        Validator.isTrue(updateById(appUserIdDO), ErrorCode.UPDATE_DATA_ERROR);
        return true;
    }

    @Override
    public AppUserIdDTO getAppUserIdDTO(AppUserIdQuery appUserIdQuery) {
        Validator.notNull(appUserIdQuery, ErrorCode.INPUT_PARAMETERS_NULL);
        // Both ids are required here, unlike in the list lookup, so the result is narrowed to one
        // user and client pair.
        Validator.notNull(appUserIdQuery.getUserId(), ErrorCode.INPUT_PARAMETERS_NULL);
        Validator.notNull(appUserIdQuery.getClientId(), ErrorCode.INPUT_PARAMETERS_NULL);
        QueryWrapper<AppUserIdDO> wrapper = new QueryWrapper<>();
        wrapper.eq(ObjectUtils.isNotEmpty(appUserIdQuery.getUserId()), "user_id", appUserIdQuery.getUserId());
        wrapper.eq(ObjectUtils.isNotEmpty(appUserIdQuery.getClientId()), "client_id", appUserIdQuery.getClientId());
        // getOne fails when more than one row matches, so a user and client pair is expected to be
        // stored only once.
        AppUserIdDO appUserIdDO = getOne(wrapper);
        return ModelConvertUtil.copyTo(appUserIdDO, AppUserIdDTO.class);
    }
}
