/*
 * Declares the service for SlaughterBuyerRelationDO records: list by RelationQuery, lookup by id
 * or by house and buyer pair, insert, update and delete, exchanging DTOs beside IService's CRUD.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.SlaughterBuyerRelationDTO;
import org.talvefen.modules.app.common.query.RelationQuery;
import org.talvefen.modules.app.entity.SlaughterBuyerRelationDO;

public interface ISlaughterBuyerRelationService extends IService<SlaughterBuyerRelationDO> {

	List<SlaughterBuyerRelationDTO> queryList(RelationQuery query);

	Long insert(SlaughterBuyerRelationDTO relationDTO);

	SlaughterBuyerRelationDTO queryById(Long id);

	Boolean deleteById(Long id);

	/**
	 * Looks up a single relation by the pair of house id and buyer id.
	 */
	SlaughterBuyerRelationDTO queryByHouseIdAndBuyerId(Long houseId, Long buyerId);

	Boolean update(SlaughterBuyerRelationDTO relationDTO);
}
