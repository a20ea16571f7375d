/*
 * Declares the service for VerifyStationDO records: a DTO lookup by id and an argument-free
 * update, beside IService's CRUD.
 */
package org.talvefen.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;

import org.talvefen.modules.app.common.dto.VerifyStationDTO;
import org.talvefen.modules.app.entity.VerifyStationDO;

public interface IVerifyStationService extends IService<VerifyStationDO> {

	VerifyStationDTO getVerifyById(Long id);

	/**
	 * Takes no arguments and returns nothing, so it acts only on stored state.
	 */
	void updateVerifyStation();
}
