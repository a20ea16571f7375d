/*
 * Holds inspection counts for one quarantine station: its id and name, the number of checks on the
 * current day and the number over the last three days. Lombok supplies accessors and field-only
 * equality.
 */
package com.welnera.common.dto;

import com.wn.common.datamodel.BaseDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 检疫站-检查数量统计DTO
 */
@ApiModel(value = "statInspectionQuantityDTO", description = "检疫站检查数量统计DTO")
@Data
@EqualsAndHashCode(callSuper = false)
public class StatInspectionQuantityDTO extends BaseDTO {

    @ApiModelProperty(name = "verifyId", value = "检疫站id")
    private Long verifyId;

    @ApiModelProperty(name = "verifyName", value = "检疫站名称")
    private String verifyName;

    @ApiModelProperty(name = "dailyQuantity", value = "当日检查数量")
    private Integer dailyQuantity;

    /**
     * Both counts are boxed Integers and may be null.
     */
    @ApiModelProperty(name = "threeDaysQuantity", value = "近3日检查数量")
    private Integer threeDaysQuantity;

}
