/*
 * Statistics mapper that does not extend BaseMapper, so it has no inherited CRUD. Each method
 * takes a StatBaseQuery bound as query for the mapped SQL. statHeatMapTop and statHeatMapFoot
 * return a single DTO, and the other methods return lists of row DTOs.
 */
package org.talvefen.modules.app.mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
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
 * 统计mapper
 */
public interface StatReportMapper {

    StatHeatMapTopDTO statHeatMapTop(@Param("query") StatBaseQuery query);

    List<VerifyStationDTO> StatVerifyStationOrderNum(@Param("query") StatBaseQuery query);

    List<StatHeatMapMidDTO> statHeatMapMid(@Param("query") StatBaseQuery query);

    StatHeatMapFootDTO statHeatMapFoot(@Param("query") StatBaseQuery query);

    /**
     * prepList, wayList and finishList share the StatWaybillDTO row type and take the same query
     * argument.
     */
    List<StatWaybillDTO> prepList(@Param("query") StatBaseQuery query);

    List<StatWaybillDTO> wayList(@Param("query") StatBaseQuery query);

    List<StatWaybillDTO> finishList(@Param("query") StatBaseQuery query);

    List<StatBySalerDTO> statBySaler(@Param("query") StatBaseQuery query);

    List<StatByAgentUserDTO> statByAgent(@Param("query") StatBaseQuery query);

    List<StatByBuyerDTO> statByBuyer(@Param("query") StatBaseQuery query);

    List<StatExpOrderDTO> statExpOrder(@Param("query") StatBaseQuery query);

    List<StatViolationDTO> statViolation(@Param("query") StatBaseQuery query);

    /**
     * This is the only method with a second argument: the user id list is bound as list, alongside
     * the same query.
     */
    List<StatByBuyerDTO> statByBuyerHistory(@Param("query") StatBaseQuery query, @Param("list") List<Long> userIds);
}
