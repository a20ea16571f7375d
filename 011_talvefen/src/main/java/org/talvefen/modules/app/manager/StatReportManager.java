/*
 * Front to the statistics service: each report method first normalises the query's date range
 * through checkPram and then delegates to the matching service call. checkPram widens day strings
 * into a full-day range and rejects a range that has only one bound. statByBuyer also loads the
 * same buyers' figures for a year-ago window and a previous window, and fills year-on-year and
 * period-on-period percentages computed by calculate.
 */
package org.talvefen.modules.app.manager;

import com.wn.common.validator.Validator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.VerifyStationDTO;
import org.talvefen.modules.app.service.IStatReportService;
import org.talvefen.modules.app.utils.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@Component
@RefreshScope
public class StatReportManager {

    private static final Logger log = LoggerFactory.getLogger(StatReportManager.class);

    @Autowired
    private IStatReportService statReportService;

    /**
     * 我该买了 top
     */
    public StatHeatMapTopDTO statHeatMapTop(StatBaseQuery query) {
        // checkPram may return a new query object, so its result must be reassigned, as every
        // method here does. Otherwise the service would receive the bare day strings.
        query = checkPram(query);
        return statReportService.statHeatMapTop(query);
    }

    /**
     * 验证口岸订单数量分析
     */
    public List<VerifyStationDTO> verify(StatBaseQuery query){
        query = checkPram(query);
        return statReportService.statVerifyStationOrderNum(query);
    }

    /**
     * 我该买了 mid
     */
    public List<StatHeatMapMidDTO> statHeatMapMid(StatBaseQuery query) {
        query = checkPram(query);
        return statReportService.statHeatMapMid(query);
    }

    /**
     * 我该卖了 footer
     */
    public StatHeatMapFootDTO statHeatMapFoot(StatBaseQuery query) {
        query = checkPram(query);
        return statReportService.statHeatMapFoot(query);
    }

    /**
     * 运输准备
     */
    public List<StatWaybillDTO> prepList(StatBaseQuery query) {
        query = checkPram(query);
        return statReportService.prepList(query);
    }

    /**
     * 运输中
     */
    public List<StatWaybillDTO> wayList(StatBaseQuery query) {
        query = checkPram(query);
        return statReportService.wayList(query);
    }

    /**
     * 交易完成
     */
    public List<StatWaybillDTO> finishList(StatBaseQuery query) {
        query = checkPram(query);
        return statReportService.finishList(query);
    }

    /**
     * 养殖场交易量
     */
    public List<StatBySalerDTO> statBySaler(StatBaseQuery query) {
        query = checkPram(query);
        return statReportService.statBySaler(query);
    }

    /**
     * 经纪人交易量
     */
    public List<StatByAgentUserDTO> statByAgent(StatBaseQuery query) {
        query = checkPram(query);
        return statReportService.statByAgent(query);
    }

    /**
     * 屠宰场交易量
     */
    public List<StatByBuyerDTO> statByBuyer(StatBaseQuery query) {
        query = checkPram(query);
        List<StatByBuyerDTO> list = statReportService.statByBuyer(query);
        // A null or empty result is returned as null, not as an empty list.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        // 无统计区间: 无同比/环比
        if (StringUtils.isEmpty(query.getStartTime())) {
            return list;
        }
        // 查询上年同期及上期数据, 计算同比与环比
        List<Long> ids = new ArrayList<>();
        for (StatByBuyerDTO statByBuyerDTO : list) {
            ids.add(statByBuyerDTO.getBuyerUserId());
        }
        // yoy
        StatBaseQuery yoyQuery = new StatBaseQuery(DateUtils.getTbDate(query.getStartTime()) + " 00:00:00", DateUtils.getTbDate(query.getEndTime()) + " 23:59:59");
        List<StatByBuyerDTO> yoyList = statReportService.statByBuyerHistory(yoyQuery, ids);

        // mom
        StatBaseQuery momQuery = new StatBaseQuery(DateUtils.getHbDate(query.getStartTime()) + " 00:00:00", DateUtils.getHbDate(query.getEndTime()) + " 23:59:59");
        List<StatByBuyerDTO> momList = statReportService.statByBuyerHistory(momQuery, ids);

        for (StatByBuyerDTO statByBuyerDTO : list) {
            // A buyer with no history row, or with a zero history quantity, keeps 0 for that
            // figure. The quantity > 0 test also keeps calculate from dividing by zero.
            int yoys = 0;
            int moms = 0;
            for (StatByBuyerDTO yoy : yoyList) {
                // If a buyer appears more than once in a history list, the last matching row sets
                // the value.
                if (yoy != null && yoy.getQuantity() > 0 && yoy.getBuyerUserId().longValue() == statByBuyerDTO.getBuyerUserId().longValue()) {
                    yoys = calculate(statByBuyerDTO.getQuantity(), yoy.getQuantity());
                }
            }
            for (StatByBuyerDTO mom : momList) {
                if (mom != null && mom.getQuantity() > 0 && mom.getBuyerUserId().longValue() == statByBuyerDTO.getBuyerUserId().longValue()) {
                    moms = calculate(statByBuyerDTO.getQuantity(), mom.getQuantity());
                }
            }
            statByBuyerDTO.setYoy(yoys);
            statByBuyerDTO.setMom(moms);
        }
        return list;
    }

    /**
     * 公式：(子 - 母) / 母 x 100%
     * 除法保留2位小数
     */
    public int calculate(int currentQuantity, int historyQuantity) {

        // historyQuantity must be non-zero, because BigDecimal.divide throws ArithmeticException
        // on zero. Example: 150 against 120 gives 30/120 = 0.25, times 100 is 25. 90 against 120
        // gives -25. 100 against 30 gives 2.333, rounded to 2.33, which yields 233.
        BigDecimal cur = new BigDecimal(String.valueOf(currentQuantity));
        BigDecimal his = new BigDecimal(String.valueOf(historyQuantity));

        return cur.subtract(his).divide(his, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).intValue();
    }

    /**
     * 经纪人 - 出口许可 列表 统计 不分页
     */
    public List<StatExpOrderDTO> statExpOrder(StatBaseQuery query) {
        query = checkPram(query);
        return statReportService.statExpOrder(query);
    }

    /**
     * 检疫证手续失败 统计
     */
    public List<StatViolationDTO> statViolation(StatBaseQuery query) {
        query = checkPram(query);
        return statReportService.statViolation(query);
    }

    public StatBaseQuery checkPram(StatBaseQuery query) {
        // A null query, or one with both times empty, is returned unchanged.
        if (query != null && (StringUtils.isNotEmpty(query.getStartTime()) || StringUtils.isNotEmpty(query.getEndTime()))) {
            //校验参数
            if ((StringUtils.isNotEmpty(query.getStartTime()) && StringUtils.isEmpty(query.getEndTime())) || (StringUtils.isEmpty(query.getStartTime()) && StringUtils.isNotEmpty(query.getEndTime()))) {
                Validator.isTrue(false, ErrorCode.STAT_STATR_END_ISNULL);
            }
            // Start D and end E become "D 00:00:00" and "E 23:59:59". Only the two times and the
            // limit are carried into the new query.
            query = new StatBaseQuery(query.getStartTime() + " 00:00:00", query.getEndTime() + " 23:59:59", query.getLimit());
        }
        return query;
    }
}
