package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * One entry of a waybill's zmtApplyUpdateInfo: a filing result that came while the waybill was not
 * waiting for one.
 */
@Data
@ApiModel(value = "ZmtApprovalRecordVO", description = "浙牧通审批记录")
public class ZmtApprovalRecordVO {

    @ApiModelProperty(name = "applyTime", value = "接收时间")
    private Date applyTime;

    @ApiModelProperty(name = "result", value = "审批结果 0-未通过 1-通过")
    private Integer result;

    @ApiModelProperty(name = "message", value = "审批意见")
    private String message;
}
