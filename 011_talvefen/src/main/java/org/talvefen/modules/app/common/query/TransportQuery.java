/*
 * Holds the filter criteria for querying transport orders as a serializable bean. Single-value
 * fields sit beside list fields for the same concept (wayBillId and wayBillIdList, state and
 * stateList). acceptState selects an acceptance state, while neAcceptState names one to exclude.
 * Every field is a wrapper or reference type, so a criterion that is not set stays null.
 */
package org.talvefen.modules.app.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@Api(tags = "运输单查询条件")
public class TransportQuery implements Serializable {

    /**
     * 调运单ID
     */
    @ApiModelProperty(name = "wayBillId", value = "调运单id")
    private  Long wayBillId;

    /**
     * 司机ID
     */
    @ApiModelProperty(name = "driverId", value = "司机id")
    private  Long driverId;

    /**
     * 经纪人ID
     */
    @ApiModelProperty(name = "agentId", value = "经纪人id")
    private  Long agentId;

    /**
     * 屠宰场ID
     */
    @ApiModelProperty(name = "buyerId", value = "屠宰场id")
    private  Long buyerId;

    /**
     * 养殖场ID
     */
    @ApiModelProperty(name = "salerId", value = "养殖场id")
    private  Long salerId;

    /**
     * 代宰户ID
     */
    @ApiModelProperty(name = "slaughterHouseId", value = "代宰户id")
    private  Long slaughterHouseId;

    /**
     * 调运单ID集合
     */
    @ApiModelProperty(name = "wayBillIdList", value = "调运单id集合")
    private  List<Long> wayBillIdList;

    /**
     * 状态集合
     */
    @ApiModelProperty(name = "stateList", value = "状态集合")
    private  List<Integer> stateList;

    /**
     * 状态
     */
    @ApiModelProperty(name = "state", value = "状态")
    private  Integer state;

    /**
     * 验收状态 -1-未提交 0-待确认 1-通过 2-驳回
     */
    @ApiModelProperty(name = "acceptState", value = "验收状态 -1-未提交 0-待确认 1-通过 2-驳回")
    private Integer acceptState;

    /**
     * 排除的验收状态
     */
    @ApiModelProperty(name = "neAcceptState", value = "验收状态 -1-未提交 0-待确认 1-通过 2-驳回")
    private Integer neAcceptState;

    /**
     * This is the waybill's external code, matched as a string rather than by id.
     */
    @ApiModelProperty(name = "waybillOutCode", value = "调运单对外编码")
    private  String waybillOutCode;

    private Integer isList;

}
