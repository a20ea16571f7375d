/*
 * Holds the criteria for querying waybills: the IDs of the agent, slaughterhouse, farm, proxy
 * slaughter household and driver, plus a waybill code. Lombok generates its accessors, equals and
 * toString, and every field is a nullable wrapper type.
 */
package com.welnera.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

/**
 * 调运单查询条件
 * 
 */

@Api(tags = "调运单查询条件")
@Slf4j
@Data
public class WaybillQuery implements Serializable {

    /**
     * Fixed version ID for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 3315064777503424033L;

    /**
     * 经纪人ID
     */
    @ApiModelProperty(name = "agentId", value = "经纪人id")
    private Long agentId;

    /**
     * 屠宰场ID
     */
    @ApiModelProperty(name = "buyerId", value = "屠宰场id")
    private Long buyerId;

    /**
     * 养殖场ID
     */
    @ApiModelProperty(name = "salerId", value = "养殖场id")
    private Long salerId;

    /**
     * 代宰户ID
     */
    @ApiModelProperty(name = "slaughterHouseId", value = "代宰户id")
    private Long slaughterHouseId;

    /**
     * 司机ID
     */
    @ApiModelProperty(name = "driverId", value = "司机id")
    private Long driverId;

    /**
     * 调运单编码
     */
    @ApiModelProperty(name = "billCode", value = "调运单编码")
    private String billCode;

}
