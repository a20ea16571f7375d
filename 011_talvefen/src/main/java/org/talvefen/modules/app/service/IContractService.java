/*
 * Declares the contract service over ContractDO: list, single, id and paged lookups plus insert
 * and update, taking ContractQuery and exchanging ContractDTO, beside IService's generic CRUD.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.talvefen.modules.app.common.dto.ContractDTO;
import org.talvefen.modules.app.common.query.ContractQuery;
import org.talvefen.modules.app.entity.ContractDO;

public interface IContractService extends IService<ContractDO> {
	/**
	 * Parameters named contractDO here are ContractQuery or ContractDTO objects, not ContractDO
	 * entities.
	 */
	List<ContractDTO> getContractList(ContractQuery contractDO);

	Long addContract(ContractDTO contractDO);

	ContractDTO getContract(ContractQuery contractDO);

	Boolean updateContract(ContractDTO contractDO);

	ContractDTO getContractById(Long id);

	/**
	 * 契约-分页
	 * @param contractQuery 条件
	 * @return Page<ContractDTO>
	 */
	Page<ContractDTO> pageContract(ContractQuery contractQuery);
}
