/*
 * Carries one approval record: the row and table it concerns, its review state and comment, the
 * kind of item being approved, and the submitter and approver with their id, name and phone.
 * Lombok supplies the accessors, toString, equals and hashCode, and the Swagger annotations
 * document each field.
 */
package org.talvefen.modules.app.common.dto;

import com.wn.common.datamodel.BaseDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "ApplicationInfoDTO", description = "审批信息")
public class ApplicationInfoDTO extends BaseDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Paired with linkTable to locate the record under approval, since an id alone does not say
     * which table it belongs to.
     */
    @ApiModelProperty(name = "linkId", value = "关联id")
    private Long linkId;

    @ApiModelProperty(name = "linkTable", value = "关联表")
    private String linkTable;

    /**
     * Codes: 0 not yet reviewed, 1 approved, 2 rejected; message holds the reviewer's comment.
     */
    @ApiModelProperty(name = "state", value = "状态 0-未审核 1-通过 2-驳回")
    private Integer state;

    @ApiModelProperty(name = "message", value = "审核意见")
    private String message;

    /**
     * Codes 1 to 4: contract confirmation, dispatch order confirmation, dispatch order review and
     * transport order confirmation.
     */
    @ApiModelProperty(name = "type", value = "类型 1-合同确认 2-调运单确认 3-调运单审核 4-运输单确认")
    private Integer type;

    @ApiModelProperty(name = "submitUserId", value = "提交人id")
    private Long submitUserId;

    @ApiModelProperty(name = "submitUserName", value = "提交人姓名")
    private String submitUserName;

    @ApiModelProperty(name = "submitPhone", value = "提交人手机")
    private String submitPhone;

    /**
     * The approver fields mirror the submitter fields: an id, a name and a mobile number.
     */
    @ApiModelProperty(name = "applyUserId", value = "审批人id")
    private Long applyUserId;

    @ApiModelProperty(name = "applyUserName", value = "审批人姓名")
    private String applyUserName;

    @ApiModelProperty(name = "applyPhone", value = "审批人手机号")
    private String applyPhone;

}
