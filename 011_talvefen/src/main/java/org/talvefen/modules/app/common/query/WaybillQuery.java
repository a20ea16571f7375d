/*
 * Carries the filter criteria for waybill queries: the ids of the agent, buyer, saler,
 * slaughterhouse and driver, the internal and external bill codes, and a list of states. Lombok's
 * @Data generates accessors, equals, hashCode and toString over the instance fields.
 */
package org.talvefen.modules.app.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 调运单查询条件类
 */
@Data
@Api(tags = "调运单查询条件")
public class WaybillQuery implements Serializable {

    /**
     * Because it is static, the logger is not serialized and Lombok leaves it out of equals,
     * hashCode and toString.
     */
    private static final Logger log = LoggerFactory.getLogger(WaybillQuery.class);

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling; without it
     * the JVM would derive an id from the class structure.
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

    /**
     * 调运单对外编码
     */
    @ApiModelProperty(name = "outTradeNo", value = "调运单对外编码")
    private String outTradeNo;

    /**
     * 状态集合
     */
    @ApiModelProperty(name = "stateList", value = "状态集合")
    private List<Integer> stateList;

}
