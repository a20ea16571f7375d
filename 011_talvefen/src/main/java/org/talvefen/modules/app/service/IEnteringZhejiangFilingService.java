/*
 * Declares the service for EnteringZhejiangFilingDO records on top of IService's generic CRUD. It
 * adds insert and update of a DTO, single lookups by user id or by id, a paged search and an
 * unpaged list. Paging and listing take two distinct query types, and every result is an
 * EnteringZhejiangFilingDTO or a collection of them.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.EnteringZhejiangFilingDTO;
import org.talvefen.modules.app.common.query.EnteringZhejiangFilingListQuery;
import org.talvefen.modules.app.common.query.EnteringZhejiangFilingQuery;
import org.talvefen.modules.app.entity.EnteringZhejiangFilingDO;

public interface IEnteringZhejiangFilingService extends IService<EnteringZhejiangFilingDO> {

	Long addEnteringZhejiangFiling(EnteringZhejiangFilingDTO enteringZhejiangFilingDTO);

	/**
	 * Returns one DTO for a user id, whereas getEnteringZhejiangFilingById takes a plain id.
	 */
	EnteringZhejiangFilingDTO getEnteringZhejiangFilingByUserId(Long userId);

	Page<EnteringZhejiangFilingDTO> pageEnteringZhejiangFiling(EnteringZhejiangFilingQuery enteringZhejiangFilingQuery);

	EnteringZhejiangFilingDTO getEnteringZhejiangFilingById(Long id);

	Boolean updateEnteringZhejiangFiling(EnteringZhejiangFilingDTO enteringZhejiangFilingDTO);

	/**
	 * Takes EnteringZhejiangFilingListQuery, a separate type from the query used by
	 * pageEnteringZhejiangFiling.
	 */
	List<EnteringZhejiangFilingDTO> listEnteringZhejiangFilingList(EnteringZhejiangFilingListQuery enteringZhejiangFilingListQuery);
}
