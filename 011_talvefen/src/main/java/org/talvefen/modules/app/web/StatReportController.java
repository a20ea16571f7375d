/*
 * Backs a statistics dashboard under app/report with GET endpoints that bind a StatBaseQuery from
 * request parameters, pass it to the StatReportManager method of the same name, and wrap the
 * result with the inherited success helper. Three heat-map sections (top, mid, foot) come first,
 * the foot section having three waybill lists beneath it; then come summaries by saler, agent and
 * buyer, abnormal orders, violations and verification. No handler changes the query or the result,
 * so any filtering or aggregation is the manager's.
 */
package org.talvefen.modules.app.web;

import com.wn.common.controller.BaseController;
import com.wn.common.datamodel.ResultDTO;

import io.swagger.annotations.Api;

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
import org.talvefen.modules.app.manager.StatReportManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 数据大屏接口
 **/
@RestController
@RequestMapping("app/report")
@Api(value = "数据大屏", tags = "数据大屏")
public class StatReportController extends BaseController {
    @Autowired
    private StatReportManager statReportManager;

    /**
     * StatBaseQuery has no RequestBody annotation, so Spring fills its fields from query
     * parameters; a request with none still gets a query object whose fields are unset.
     */
    @GetMapping("/stat/heat/top")
    public ResponseEntity<ResultDTO<StatHeatMapTopDTO>> statHeatMapTop(StatBaseQuery query) {
        // Top returns a single DTO, while mid below returns a list, so the two sections differ in
        // response shape.
        return success(this.statReportManager.statHeatMapTop(query));
    }

    @GetMapping("/stat/heat/mid")
    public ResponseEntity<ResultDTO<List<StatHeatMapMidDTO>>> statHeatMapMid(StatBaseQuery query) {
        return success(this.statReportManager.statHeatMapMid(query));
    }

    @GetMapping("/stat/heat/foot")
    public ResponseEntity<ResultDTO<StatHeatMapFootDTO>> statHeatMapFoot(StatBaseQuery query) {
        return success(this.statReportManager.statHeatMapFoot(query));
    }

    @GetMapping("/stat/heat/foot/prep")
    public ResponseEntity<ResultDTO<List<StatWaybillDTO>>> prepList(StatBaseQuery query) {
        // The prep, way and finish lists all return StatWaybillDTO; only the manager method called
        // tells them apart.
        return success(this.statReportManager.prepList(query));
    }

    @GetMapping("/stat/heat/foot/way")
    public ResponseEntity<ResultDTO<List<StatWaybillDTO>>> wayList(StatBaseQuery query) {
        return success(this.statReportManager.wayList(query));
    }

    @GetMapping("/stat/heat/foot/finish")
    public ResponseEntity<ResultDTO<List<StatWaybillDTO>>> finishList(StatBaseQuery query) {
        return success(this.statReportManager.finishList(query));
    }

    /**
     * 统计货主信息
     */
    @GetMapping("/stat/saler")
    public ResponseEntity<ResultDTO<List<StatBySalerDTO>>> statBySaler(StatBaseQuery query) {
        // From here on every endpoint returns a list of its own DTO type through the same
        // query-to-manager path.
        return success(this.statReportManager.statBySaler(query));
    }

    /**
     * 统计委托企业信息
     */
    @GetMapping("/stat/agent")
    public ResponseEntity<ResultDTO<List<StatByAgentUserDTO>>> statByAgent(StatBaseQuery query) {
        return success(this.statReportManager.statByAgent(query));
    }

    /**
     * 统计屠宰场及运输公司信息
     */
    @GetMapping("/stat/buyer")
    public ResponseEntity<ResultDTO<List<StatByBuyerDTO>>> statByBuyer(StatBaseQuery query) {
        return success(this.statReportManager.statByBuyer(query));
    }

    /**
     * 统计异常运单数据
     */
    @GetMapping("/stat/exp")
    public ResponseEntity<ResultDTO<List<StatExpOrderDTO>>> statExpOrder(StatBaseQuery query) {
        return success(this.statReportManager.statExpOrder(query));
    }

    /**
     * 统计违规记录
     */
    @GetMapping("/stat/violation")
    public ResponseEntity<ResultDTO<List<StatViolationDTO>>> statViolation(StatBaseQuery query) {
        return success(this.statReportManager.statViolation(query));
    }

    /**
     * 统计来源入场核验统计数据
     */
    @GetMapping("/stat/verify")
    public ResponseEntity<ResultDTO<List<VerifyStationDTO>>> verify(StatBaseQuery query) {
        // Returns VerifyStationDTO from the entity package rather than a common.dto type like the
        // other summaries.
        return success(this.statReportManager.verify(query));
    }
}
