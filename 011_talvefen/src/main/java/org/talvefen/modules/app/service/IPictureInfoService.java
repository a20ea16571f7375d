/*
 * Declares the service for PictureInfoDO records: add, update, single and list lookups by
 * PictureQuery, and delete by link id, exchanging PictureInfoDTO beside IService's generic CRUD.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.PictureInfoDTO;
import org.talvefen.modules.app.common.query.PictureQuery;
import org.talvefen.modules.app.entity.PictureInfoDO;

public interface IPictureInfoService extends IService<PictureInfoDO> {

	Boolean addPictureInfo(PictureInfoDTO pictureInfoDTO);

	PictureInfoDTO getPictureInfo(PictureQuery query);

	Boolean updatePictureInfo(PictureInfoDTO pictureInfoDTO);

	List<PictureInfoDTO> listPictureInfo(PictureQuery query);

	/**
	 * Takes a full PictureQuery rather than a bare id and returns a Boolean.
	 */
	Boolean deleteByLinkId(PictureQuery query);
}
