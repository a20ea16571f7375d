/*
 * Filter conditions for looking up applications by linked record, submitter, approver, type and
 * state, where state uses the same 0, 1, 2 codes as ApplicationStateEnum; Lombok @Data generates
 * the getters, setters, equals, hashCode and toString.
 */
package com.welnera.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

/**
 * @Description:申请单信息查询条件
 */
@Api(tags = "申请单信息查询条件")
@Data
@Slf4j
public class ApplicationQuery implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, and changing
     * it breaks deserialization of data written earlier.
     */
    private static final long serialVersionUID = 3315064777503424033L;

    /**
     * 关联id
     */
    @ApiModelProperty(name = "linkId", value = "关联id")
    private Long linkId;

    /**
     * 提交人id
     */
    @ApiModelProperty(name = "submitUserId", value = "提交人id")
    private Long submitUserId;

    /**
     * 类型 1-合同确认 2-调运单确认 3-调运单审核 4-运输单确认
     */
    @ApiModelProperty(name = "type", value = "类型 1-合同确认 2-调运单确认 3-调运单审核 4-运输单确认")
    private Integer type;

    /**
     * 审批人id
     */
    @ApiModelProperty(name = "applyUserId", value = "审批人id")
    private Long applyUserId;

    /**
     * 状态 0-未审核 1-通过 2-驳回
     */
    @ApiModelProperty(name = "state", value = "状态 0-未审核 1-通过 2-驳回")
    private Integer state;
}
