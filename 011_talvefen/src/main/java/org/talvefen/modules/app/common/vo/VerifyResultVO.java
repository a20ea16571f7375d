/*
 * Holds an inspection station's approval outcome for one filing record, identified by recordCode,
 * as a Lombok @Data bean with generated accessors, equals, hashCode and toString; the Swagger
 * annotations only document fields for the API.
 */
package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 浙牧通对外接口--检疫站报检审批结果VO
 */
@ApiModel(value = "VerifyResultVO",description = "浙牧通对外接口--检疫站报检审批结果VO")
@Data
public class VerifyResultVO {
    @ApiModelProperty(name = "recordCode",value = "备案单编号")
    private String recordCode;
    /**
     * Integer rather than int, so a missing result stays null instead of defaulting to 0, which
     * would read as not approved.
     */
    @ApiModelProperty(name = "result",value = "审批结果 0-未通过 1-通过")
    private Integer result;
    @ApiModelProperty(name = "message",value = "审批意见")
    private String message;
    @ApiModelProperty(name = "verifyTime",value = "报检时间")
    private Date verifyTime;
    @ApiModelProperty(name = "verifyStation",value = "报检检查站")
    private String verifyStation;
    @ApiModelProperty(name = "ifPunish",value = "是否处罚 0-否 1-是")
    private Integer ifPunish;
    @ApiModelProperty(name = "violation",value = "违规情况")
    private String violation;
    @ApiModelProperty(name = "violationHandling",value = "违规处理情况")
    private String violationHandling;
    @ApiModelProperty(name = "handlingDetail",value = "处理详情")
    private String handlingDetail;
}
