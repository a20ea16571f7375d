package org.talvefen.modules.app.service;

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

/**
 * Not an IService, so no generic CRUD. prepList, wayList and finishList share StatWaybillDTO, so a
 * change to it reaches all three. statVerifyStationOrderNum returns the entity-package
 * VerifyStationDTO, not the common.dto one from IVerifyStationService. Only statByBuyerHistory
 * takes a buyerIdList beside the query.
 */
public interface IStatReportService {
	/**
	 * 热力图-头部
	 *
	 * @param query
	 * @return
	 */
	StatHeatMapTopDTO statHeatMapTop(StatBaseQuery query);

	/**
	 * 热力图-中间
	 *
	 * @param query
	 * @return
	 */
	List<StatHeatMapMidDTO> statHeatMapMid(StatBaseQuery query);

	/**
	 * 热力图-底部
	 *
	 * @param query
	 * @return
	 */
	StatHeatMapFootDTO statHeatMapFoot(StatBaseQuery query);

	/**
	 * 备案同步好的 按照短 查询
	 *
	 * @param query
	 * @return
	 */
	List<StatWaybillDTO> prepList(StatBaseQuery query);

	/**
	 * 运输的
	 *
	 * @param query
	 * @return
	 */
	List<StatWaybillDTO> wayList(StatBaseQuery query);

	/**
	 * 已完成的
	 *
	 * @param query
	 * @return
	 */
	List<StatWaybillDTO> finishList(StatBaseQuery query);

	/**
	 * 按照货主 统计
	 *
	 * @param query
	 * @return
	 */
	List<StatBySalerDTO> statBySaler(StatBaseQuery query);

	/**
	 * 按照代理 统计
	 *
	 * @param query
	 * @return
	 */
	List<StatByAgentUserDTO> statByAgent(StatBaseQuery query);

	/**
	 * 按照买家 统计
	 *
	 * @param query
	 * @return
	 */
	List<StatByBuyerDTO> statByBuyer(StatBaseQuery query);

	/**
	 * 按照特批 统计
	 *
	 * @param query
	 * @return
	 */
	List<StatExpOrderDTO> statExpOrder(StatBaseQuery query);

	/**
	 * 按照报备&治理
	 *
	 * @param query
	 * @return
	 */
	List<StatViolationDTO> statViolation(StatBaseQuery query);

	/**
	 * 核验站一天内核验工单量
	 *
	 * @param query
	 * @return
	 */
	List<VerifyStationDTO> statVerifyStationOrderNum(StatBaseQuery query);
	/**
	 * 历史统计
	 *
	 * @param query
	 * @return
	 */
	List<StatByBuyerDTO> statByBuyerHistory(StatBaseQuery query, List<Long> buyerIdList);
}
