/*
 * Stores and retrieves contract records between buyer and seller users through the MyBatis-Plus
 * service base. DTOs are copied to ContractDO for inserts and updates, and query objects become
 * string-column QueryWrapper conditions for single, paged and list reads. Every read that filters
 * sorts by created_time descending, so the newest contract comes first, and results are copied
 * back into ContractDTOs. Column names are written as strings, so they must match the table
 * columns, not the entity fields.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.wn.common.datamodel.ModelConvertUtil;
import com.wn.common.validator.Validator;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.talvefen.core.tool.utils.StringUtil;
import org.talvefen.modules.app.common.dto.ContractDTO;
import org.talvefen.modules.app.common.query.ContractQuery;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.ContractDO;
import org.talvefen.modules.app.mapper.ContractMapper;
import org.talvefen.modules.app.service.IContractService;
import org.springframework.stereotype.Service;

/**
 * 服务实现类
 *
 */
@Service
public class ContractServiceImpl extends ServiceImpl<ContractMapper, ContractDO> implements IContractService {

	@Override
	public Long addContract(ContractDTO updateContractDTO) {
		ContractDO contractDO = updateContractDTO.copyTo(ContractDO.class);
		// After save, MyBatis-Plus writes the generated key back into the entity, which is why the
		// id is read from contractDO rather than the DTO; the save result is handed to Validator
		// with SAVE_DATA_INTO_DB_ERROR.
		Validator.isTrue(save(contractDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
		return contractDO.getId();
	}

	@Override
	public ContractDTO getContract(ContractQuery contractQuery) {
		QueryWrapper<ContractDO> wrapper = new QueryWrapper<>();

		// The boolean first argument makes each eq conditional, so only non-null buyer, seller and
		// state filters apply; with all three null the newest contract overall is returned.
		wrapper.eq(contractQuery.getBuyerId() != null, "buyer_user_id", contractQuery.getBuyerId());
		wrapper.eq(contractQuery.getSalerId() != null, "saler_user_id", contractQuery.getSalerId());
		wrapper.eq(contractQuery.getState() != null, "state", contractQuery.getState());
		wrapper.orderByDesc("created_time");
		// last appends raw SQL, so together with the descending sort only the newest matching row
		// is fetched and getOne sees at most one row.
		wrapper.last("limit 1");
		ContractDO contractDO = getOne(wrapper);
		return contractDO == null ? null : contractDO.copyTo(ContractDTO.class);
	}

	@Override
	public Boolean updateContract(ContractDTO contractDTO) {
		ContractDO contractDO = contractDTO.copyTo(ContractDO.class);
		// updateById matches on the primary key, so the DTO must carry the contract id; the
		// method's own return is a fixed true and the update outcome only reaches Validator.
		Validator.isTrue(updateById(contractDO), ErrorCode.SAVE_DATA_INTO_DB_ERROR);
		return true;
	}

	@Override
	public ContractDTO getContractById(Long id) {
		Validator.notNull(id,ErrorCode.INPUT_PARAMETERS_NULL);
		ContractDO contractDO = getById(id);

		return contractDO == null ? null : contractDO.copyTo(ContractDTO.class);
	}

	@Override
	public Page<ContractDTO> pageContract(ContractQuery contractQuery) {
		// covertToPage builds the page number and size from the query; page() then fills in the
		// total and the current records using the wrapper built below.
		com.baomidou.mybatisplus.extension.plugins.pagination.Page<ContractDO> covertToPage = contractQuery.covertToPage();
		QueryWrapper<ContractDO> wrapper = new QueryWrapper<>();
		if(!StringUtil.isEmpty(contractQuery.getContractId())){
			wrapper.eq("id", contractQuery.getContractId());
		}
		if(!StringUtil.isEmpty(contractQuery.getBuyerName())){
			// Buyer and seller names are substring matches.
			wrapper.like("buyer_user_name", contractQuery.getBuyerName());
		}
		if(!StringUtil.isEmpty(contractQuery.getSalerName())){
			wrapper.like("saler_user_name", contractQuery.getSalerName());
		}
		if(!StringUtil.isEmpty(contractQuery.getStartTime())){
			// Start and end times form an inclusive created_time range through ge and le, and
			// either bound may be left out.
			wrapper.ge("created_time", contractQuery.getStartTime());
		}
		if(!StringUtil.isEmpty(contractQuery.getEndTime())){
			wrapper.le("created_time", contractQuery.getEndTime());
		}
		if(!StringUtil.isEmpty(contractQuery.getState())){
			wrapper.eq("state", contractQuery.getState());
		}
		wrapper.orderByDesc("created_time");
		com.baomidou.mybatisplus.extension.plugins.pagination.Page<ContractDO> doPage = page(covertToPage,wrapper);

		return ModelConvertUtil.copyPageTo(doPage,ContractDTO.class);
	}

	@Override
	public List<ContractDTO> getContractList(ContractQuery query) {
		Validator.notNull(query, ErrorCode.INPUT_PARAMETERS_NULL);

		QueryWrapper<ContractDO> wrapper = new QueryWrapper<>();
		wrapper.eq(query.getBuyerId() != null, "buyer_user_id", query.getBuyerId());
		wrapper.eq(query.getSalerId() != null, "saler_user_id", query.getSalerId());

		// likeRight puts % only after the value, so contract names are prefix-matched: "Sale"
		// finds "Sale of goods" but not "Resale".
		wrapper.likeRight(StringUtils.isNotEmpty(query.getContractName()), "contract_name", query.getContractName());

		wrapper.eq(query.getState() != null, "state", query.getState());

		wrapper.orderByDesc("created_time");
		List<ContractDO> list = list(wrapper);

		return ModelConvertUtil.copyListTo(list, ContractDTO.class);
	}
}
