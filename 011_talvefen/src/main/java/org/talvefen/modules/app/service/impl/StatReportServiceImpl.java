/*
 * Report service that hands each StatBaseQuery straight to the StatReportMapper method of the same
 * name and returns its result unchanged. It adds no filtering, mapping or caching, so the meaning
 * and shape of each report depend on the mapper.
 */
package org.talvefen.modules.app.service.impl;

import java.util.List;

import org.talvefen.modules.app.common.dto.StatByAgentUserDTO;
import org.talvefen.modules.app.common.dto.StatByBuyerDTO;
import org.talvefen.modules.app.common.dto.StatBySalerDTO;
import org.talvefen.modules.app.common.dto.StatExpOrderDTO;
import org.talvefen.modules.app.common.dto.StatHeatMapFootDTO;
import org.talvefen.modules.app.common.dto.StatHeatMapMidDTO;
import org.talvefen.modules.app.common.dto.StatHeatMapTopDTO;
import org.talvefen.modules.app.common.dto.StatViolationDTO;
import org.talvefen.modules.app.common.dto.StatWaybillDTO;
import org.talvefen.modules.app.common.query.StatBaseQuery;
import org.talvefen.modules.app.entity.VerifyStationDTO;
import org.talvefen.modules.app.mapper.StatReportMapper;
import org.talvefen.modules.app.service.IStatReportService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StatReportServiceImpl implements IStatReportService {

	/**
	 * The only collaborator; every method delegates to it exactly once.
	 */
	@Autowired
	private StatReportMapper statReportMapper;

	@Override
	public StatHeatMapTopDTO statHeatMapTop(StatBaseQuery query) {
		return statReportMapper.statHeatMapTop(query);
	}


	@Override
	public List<StatHeatMapMidDTO> statHeatMapMid(StatBaseQuery query) {
		return statReportMapper.statHeatMapMid(query);
	}


	@Override
	public StatHeatMapFootDTO statHeatMapFoot(StatBaseQuery query) {
		return statReportMapper.statHeatMapFoot(query);
	}


	@Override
	public List<StatWaybillDTO> prepList(StatBaseQuery query) {
		return statReportMapper.prepList(query);
	}


	@Override
	public List<StatWaybillDTO> wayList(StatBaseQuery query) {
		return statReportMapper.wayList(query);
	}


	@Override
	public List<StatWaybillDTO> finishList(StatBaseQuery query) {
		return statReportMapper.finishList(query);
	}


	@Override
	public List<StatBySalerDTO> statBySaler(StatBaseQuery query) {
		return statReportMapper.statBySaler(query);
	}


	@Override
	public List<StatByAgentUserDTO> statByAgent(StatBaseQuery query) {
		return statReportMapper.statByAgent(query);
	}


	@Override
	public List<StatByBuyerDTO> statByBuyer(StatBaseQuery query) {
		return statReportMapper.statByBuyer(query);
	}


	/**
	 * Besides the query, it passes the caller's buyer user ids through to the mapper unchanged.
	 */
	@Override
	public List<StatByBuyerDTO> statByBuyerHistory(StatBaseQuery query, List<Long> buyerUserIdList) {
		return statReportMapper.statByBuyerHistory(query, buyerUserIdList);
	}


	@Override
	public List<StatExpOrderDTO> statExpOrder(StatBaseQuery query) {
		return statReportMapper.statExpOrder(query);
	}


	@Override
	public List<StatViolationDTO> statViolation(StatBaseQuery query) {
		return statReportMapper.statViolation(query);
	}


	/**
	 * The mapper method is named StatVerifyStationOrderNum, with a capital S, unlike the service
	 * method.
	 */
	@Override
	public List<VerifyStationDTO> statVerifyStationOrderNum(StatBaseQuery query) {
		return statReportMapper.StatVerifyStationOrderNum(query);
	}

}
