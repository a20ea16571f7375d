/*
 * Holds picture information for a verification ticket in an API model: an item count, the ticket
 * code, plate number, issue date and the received head count and weight. Lombok @Data supplies its
 * accessors.
 */
package com.welnera.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@ApiModel(value = "VerifyPictureInfoVO", description = "图片信息")
@Data
public class VerifyPictureInfoVO {
 
    @ApiModelProperty(name = "num", value = "数量")
    private Integer num;

    @ApiModelProperty(name = "verifyCode", value = "A票编号")
    private Long verifyCode;

    @ApiModelProperty(name = "carCode", value = "车牌号")
    private String carCode;

    @ApiModelProperty(name = "issuingDate", value = "签发日期")
    private Date issuingDate;

    @ApiModelProperty(name = "acceptNum", value = "实收数量(头)")
    private Integer acceptNum;

    /**
     * Weight is kept as a whole Integer in kilograms, so fractions are not held.
     */
    @ApiModelProperty(name = "acceptWeight", value = "实收重量(KG)")
    private Integer acceptWeight;
}
