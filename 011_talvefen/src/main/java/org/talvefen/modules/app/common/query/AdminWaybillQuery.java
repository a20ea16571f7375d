/*
 * Admin waybill-list request with BaseQuery paging, name filters for broker, slaughterhouse buyer,
 * farm seller and driver, the filing number, a state and a creation time window.
 */
package org.talvefen.modules.app.common.query;

import com.wn.common.datamodel.BaseQuery;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

import java.util.Date;

/**
 * 调运单/运输单查询条件(管理端)
 */
@Data
@Api(tags = "调运单查询条件-管理端")
public class AdminWaybillQuery extends BaseQuery {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "agentName", value = "经纪人名称")
    private String agentName;

    @ApiModelProperty(name = "buyerName", value = "屠宰场名称")
    private String buyerName;

    @ApiModelProperty(name = "salerName", value = "养殖场名称")
    private String salerName;

    @ApiModelProperty(name = "driverUserName", value = "司机名称")
    private String driverUserName;

    @ApiModelProperty(name = "outTradeNo", value = "备案单号")
    private String outTradeNo;

    /**
     * Unlike the state fields of the other queries, this one names no enum for its codes.
     */
    @ApiModelProperty(name = "state", value = "状态")
    private Integer state;

    /**
     * Bounds on created_time; an empty parameter binds to null.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss", fallbackPatterns = "yyyy-MM-dd")
    @ApiModelProperty(name = "startTime", value = "开始时间")
    private Date startTime;

    /**
     * A bare date matches the fallback pattern and becomes midnight at the start of that day, so a
     * date-only end bound does not cover the hours after it.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss", fallbackPatterns = "yyyy-MM-dd")
    @ApiModelProperty(name = "endTime", value = "结束时间")
    private Date endTime;
}
