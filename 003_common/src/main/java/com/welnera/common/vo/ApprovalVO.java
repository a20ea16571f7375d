package com.welnera.common.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 审批
 */

@Data
@ApiModel(value = "ApprovalVO", description = "审批")
public class ApprovalVO {

    /**
     * 关联ID
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "linkId", value = "关联id")
    private Long linkId;

    /**
     * 审批类型 1-合同确认 2-调运单确认 3-运输单确认 4-代宰户审批
     */
    @ApiModelProperty(name = "approvalType", value = "审批类型 1-合同确认 2-调运单确认 3-运输单确认 4-代宰户审批")
    private Integer approvalType;

    /**
     * 审批结果 0-驳回 1-确认
     */
    @ApiModelProperty(name = "result", value = "审批结果 0-驳回 1-确认")
    private Integer result;

    /**
     * 审批意见
     */
    @ApiModelProperty(name = "message", value = "审批意见")
    private String message;

}
