/*
 * Keeps application records (ApplicationInfoDO) and serves them as DTOs through the inherited
 * MyBatis-Plus methods. initQuery builds one shared filter, from applicant, submitter, type, link
 * id, state and version. Both the list and the newest-record lookup start from that filter.
 * Updates apply only to an existing row, and batch updates need a non-empty list. realDeleteById
 * goes through a custom mapper method and requires exactly one affected row.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.talvefen.modules.app.common.dto.ApplicationInfoDTO;
import org.talvefen.modules.app.common.query.ApplicationQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.ApplicationInfoDO;
import org.talvefen.modules.app.mapper.ApplicationInfoMapper;
import org.talvefen.modules.app.service.IApplicationInfoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ApplicationInfoServiceImpl extends ServiceImpl<ApplicationInfoMapper, ApplicationInfoDO> implements IApplicationInfoService {

    /**
     * Injected for realDeleteById, a method the inherited baseMapper calls do not cover.
     */
    @Autowired
    private ApplicationInfoMapper applicationInfoMapper;

    @Override
    public Long addApplicationInfo(ApplicationInfoDTO applicationInfoDTO) {
        ApplicationInfoDO applicationInfoDO = applicationInfoDTO.copyTo(ApplicationInfoDO.class);
        Validator.isTrue(this.save(applicationInfoDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
        return applicationInfoDO.getId();
    }

    @Override
    public Boolean updateApplicationInfo(ApplicationInfoDTO applicationInfoDTO) {
        // The row is updated only if it exists, but neither the lookup nor the updateById result
        // changes the return value, so true comes back either way.
        ApplicationInfoDO applicationInfoDO = this.getById(applicationInfoDTO.getId());
        if (applicationInfoDO != null) {
            this.updateById(applicationInfoDTO.copyTo(ApplicationInfoDO.class));
        }
        return true;
    }

    @Override
    public Boolean updateBatchApplicationInfo(List<ApplicationInfoDTO> applicationInfoDTOList) {
        // A null or empty list is rejected up front with INPUT_PARAMETERS_NULL.
        Validator.isTrue(CollectionUtils.isNotEmpty(applicationInfoDTOList), ErrorCode.INPUT_PARAMETERS_NULL);
        List<ApplicationInfoDO> applicationInfoDOList = ModelConvertUtil.copyListTo(applicationInfoDTOList, ApplicationInfoDO.class);
        // The batch result is not checked; the method returns true once the call completes.
        this.updateBatchById(applicationInfoDOList);
        return true;
    }

    @Override
    public List<ApplicationInfoDTO> listApplicationInfo(ApplicationQuery query) {
        QueryWrapper<ApplicationInfoDO> wrapper = initQuery(query);
        List<ApplicationInfoDO> list = this.list(wrapper);
        // No matches gives null, not an empty list.
        return CollectionUtils.isNotEmpty(list) ? ModelConvertUtil.copyListTo(list, ApplicationInfoDTO.class) : null;
    }

    /**
     * 获取最新的一条数据
     */
    @Override
    public ApplicationInfoDTO  getApplicationInfoByQuery(ApplicationQuery query) {
        QueryWrapper<ApplicationInfoDO> wrapper = initQuery(query);
        // Sorting by created_time descending with limit 1 picks the newest matching record and
        // keeps getOne from failing when several match.
        wrapper.orderByDesc("created_time");
        wrapper.last("limit 1");
        ApplicationInfoDO applicationInfoDO = this.getOne(wrapper);
        return applicationInfoDO == null ? null : applicationInfoDO.copyTo(ApplicationInfoDTO.class);
    }

    /**
     * Each filter is added only when its field is non-null, so an all-null query matches every
     * row. The query itself must not be null, because its getters are called directly.
     */
    public QueryWrapper<ApplicationInfoDO> initQuery(ApplicationQuery query) {
        QueryWrapper<ApplicationInfoDO> wrapper = new QueryWrapper<>();
        wrapper.eq(query.getApplyUserId() != null, "apply_user_id", query.getApplyUserId());
        wrapper.eq(query.getSubmitUserId() != null, "submit_user_id", query.getSubmitUserId());
        wrapper.eq(query.getType() != null, "type", query.getType());
        wrapper.eq(query.getLinkId() != null, "link_id", query.getLinkId());
        wrapper.eq(query.getState() != null, "state", query.getState());
        wrapper.eq(query.getVersion() != null, "version", query.getVersion());
        return wrapper;
    }

    @Override
    public Boolean realDeleteById(Long id) {
        int count = applicationInfoMapper.realDeleteById(id);
        // Exactly one row must be affected; zero (unknown id) and more than one both fail with
        // DELETE_DATA_ERROR.
        Validator.isTrue(count == 1, ErrorCode.DELETE_DATA_ERROR);
        return true;
    }

}
