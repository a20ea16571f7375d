/*
 * Stores, updates, lists and deletes picture records tied to another record through the link_id
 * column, with an optional type filter. DTOs and entities are converted by copyTo and
 * ModelConvertUtil.copyListTo, and a write the database does not confirm is reported as
 * SAVE_DATA_INTO_DB_ERROR.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.talvefen.modules.app.common.dto.PictureInfoDTO;
import org.talvefen.modules.app.common.query.PictureQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.PictureInfoDO;
import org.talvefen.modules.app.mapper.PictureInfoMapper;
import org.talvefen.modules.app.service.IPictureInfoService;
import org.springframework.stereotype.Service;

@Service
public class PictureInfoServiceImpl extends ServiceImpl<PictureInfoMapper, PictureInfoDO> implements IPictureInfoService {

    @Override
    public Boolean addPictureInfo(PictureInfoDTO updatePictureInfoDTO) {
        PictureInfoDO pictureInfoDO = updatePictureInfoDTO.copyTo(PictureInfoDO.class);
        // A false result from save fails with SAVE_DATA_INTO_DB_ERROR; otherwise the method
        // returns true.
        Validator.isTrue(this.save(pictureInfoDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
        return true;
    }

    @Override
    public PictureInfoDTO getPictureInfo(PictureQuery pictureQuery) {
        Validator.notNull(pictureQuery, ErrorCode.INPUT_PARAMETERS_NULL);
        QueryWrapper<PictureInfoDO> wrapper = new QueryWrapper<>();
        // The link_id condition is always added, while type is added only when it is not null;
        // "limit 1" is appended as raw SQL, so at most one row comes back, and null is returned
        // when none matches.
        wrapper.eq("link_id",pictureQuery.getLinkId());
        wrapper.eq(pictureQuery.getType() != null,"type",pictureQuery.getType());
        wrapper.last("limit 1");
        PictureInfoDO pictureInfoDO = this.getOne(wrapper);
        return pictureInfoDO == null ? null : pictureInfoDO.copyTo(PictureInfoDTO.class);
    }

    @Override
    public Boolean updatePictureInfo(PictureInfoDTO updatePictureInfoDTO) {
        PictureInfoDO pictureInfoDO = updatePictureInfoDTO.copyTo(PictureInfoDO.class);

        // updateById matches on the id copied from the DTO, so the DTO must carry the id of an
        // existing row; otherwise the update reports false and fails here.
        Validator.isTrue(updateById(pictureInfoDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
        return true;
    }

    @Override
    public List<PictureInfoDTO> listPictureInfo(PictureQuery pictureQuery) {
        Validator.notNull(pictureQuery, ErrorCode.INPUT_PARAMETERS_NULL);
        QueryWrapper<PictureInfoDO> wrapper = new QueryWrapper<>();
        // Both filters are optional and rows are sorted by sort in ascending order; when nothing
        // matches the result is null rather than an empty list, so callers must check for null.
        wrapper.eq(pictureQuery.getLinkId() != null,"link_id",pictureQuery.getLinkId());
        wrapper.eq(pictureQuery.getType() != null,"type",pictureQuery.getType());
        wrapper.orderBy(true,true,"sort");
        List<PictureInfoDO> list = this.list(wrapper);
        return CollectionUtils.isNotEmpty(list) ? ModelConvertUtil.copyListTo(list,PictureInfoDTO.class) : null;
    }

    @Override
    public Boolean deleteByLinkId(PictureQuery query) {
        Validator.notNull(query, ErrorCode.INPUT_PARAMETERS_NULL);
        QueryWrapper<PictureInfoDO> wrapper = new QueryWrapper<>();
        wrapper.eq("link_id",query.getLinkId());
        // Removes every picture with the given link id; with MyBatis-Plus the result is true only
        // when at least one row was removed.
        return this.remove(wrapper);
    }
}
