/*
 * Filter conditions for transport orders: one waybill id, a driver id, or a list of waybill ids
 * for matching several waybills at once.
 */
package com.welnera.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * No serialVersionUID is declared, so the JVM derives one and any field change alters it.
 */
@Api(tags = "运输单查询条件")
@Data
public class TransportQuery implements Serializable {
    /**
     * 调运单id
     */
    @ApiModelProperty(name = "wayBillId", value = "调运单id")
    private Long wayBillId;

    /**
     * 司机id
     */
    @ApiModelProperty(name = "driverId", value = "司机id")
    private Long driverId;

    /**
     * 调运单id集合
     */
    @ApiModelProperty(name = "wayBillIdList", value = "调运单id集合")
    private List<Long> wayBillIdList;

}
