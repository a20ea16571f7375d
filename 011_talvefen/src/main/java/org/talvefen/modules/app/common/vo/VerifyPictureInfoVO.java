/*
 * Holds the details of one verification picture: count, A-ticket number, vehicle plate, issue
 * date, received head count, and the received and weighed weights. Lombok @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * Weights are whole kilograms in Integer fields, and the A-ticket number is a Long, so none of
 * these can hold fractional or non-digit values. Every field is a wrapper type and may be null.
 */
@Data
@ApiModel(value = "VerifyPictureInfoVO", description = "图片信息")
public class VerifyPictureInfoVO {

    /**
     * 数量
     */
    @ApiModelProperty(name = "num", value = "数量")
    private Integer num;
    /**
     * A票编号
     */
    @ApiModelProperty(name = "verifyCode", value = "A票编号")
    private Long verifyCode;
    /**
     * 车牌号
     */
    @ApiModelProperty(name = "carCode", value = "车牌号")
    private String carCode;
    /**
     * 签发日期
     */
    @ApiModelProperty(name = "issuingDate", value = "签发日期")
    private Date issuingDate;
    /**
     * 实收数量(头)
     */
    @ApiModelProperty(name = "acceptNum", value = "实收数量(头)")
    private Integer acceptNum;
    /**
     * 实收重量(KG)
     */
    @ApiModelProperty(name = "acceptWeight", value = "实收重量(KG)")
    private Integer acceptWeight;
    /**
     * 过磅重量(KG)
     */
    @ApiModelProperty(name = "grossWeight", value = "过磅重量(KG)")
    private Integer grossWeight;
}
