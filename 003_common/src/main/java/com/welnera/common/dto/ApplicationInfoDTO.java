/*
 * Carries one approval record as a plain bean: linkId and linkTable together point at the reviewed
 * row, type picks the review kind, state holds its outcome, and submitter and approver each get
 * id, name and phone. Lombok's @Data adds accessors, equals and hashCode that skip BaseDTO's
 * fields because callSuper is not set.
 */
package com.welnera.common.dto;

import com.wn.common.datamodel.BaseDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

/**
 * @program: welnera
 * @description: 审批信息
 */
@Data
@ToString
@ApiModel(value = "ApplicationInfoDTO", description = "审批信息")
public class ApplicationInfoDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "linkId", value = "关联id")
    private Long linkId;

    @ApiModelProperty(name = "linkTable", value = "关联表")
    private String linkTable;

    /**
     * Boxed Integer, so an unset state stays null instead of defaulting to 0, which would read as
     * not yet reviewed.
     */
    @ApiModelProperty(name = "state", value = "状态 0-未审核 1-通过 2-驳回")
    private Integer state;

    @ApiModelProperty(name = "message", value = "审核意见")
    private String message;

    @ApiModelProperty(name = "type", value = "类型 1-合同确认 2-调运单确认 3-调运单审核 4-运输单确认")
    private Integer type;

    @ApiModelProperty(name = "submitUserId", value = "提交人id")
    private Long submitUserId;

    @ApiModelProperty(name = "submitUserName", value = "提交人姓名")
    private String submitUserName;

    @ApiModelProperty(name = "submitPhone", value = "提交人手机")
    private String submitPhone;

    @ApiModelProperty(name = "applyUserId", value = "审批人id")
    private Long applyUserId;

    @ApiModelProperty(name = "applyUserName", value = "审批人姓名")
    private String applyUserName;

    @ApiModelProperty(name = "applyPhone", value = "审批人手机号")
    private String applyPhone;
}
