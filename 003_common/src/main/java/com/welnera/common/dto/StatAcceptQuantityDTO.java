/*
 * Carries one row of acceptance head-count statistics. Each row holds a province and a city, each
 * as id plus name, and a buyer by id and name. It also holds the counted quantity and a free-text
 * remark. Lombok generates accessors, and its equals and hashCode ignore BaseDTO's fields.
 */
package com.welnera.common.dto;

import com.wn.common.datamodel.BaseDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 统计验收头数DTO
 */
@ApiModel(value = "statAcceptQuantityDTO", description = "统计验收头数DTO")
@Data
@EqualsAndHashCode(callSuper = false)
public class StatAcceptQuantityDTO extends BaseDTO {

    @ApiModelProperty(name = "provId", value = "省id")
    private Long provId;

    @ApiModelProperty(name = "prov", value = "省名称")
    private String prov;

    @ApiModelProperty(name = "cityId", value = "市id")
    private Long cityId;

    @ApiModelProperty(name = "city", value = "市名称")
    private String city;

    @ApiModelProperty(name = "buyerId", value = "屠宰场id")
    private Long buyerId;

    @ApiModelProperty(name = "buyerNane", value = "屠宰场名称")
    private String buyerNane;

    /**
     * A boxed Integer, so the count can be null when it was never set.
     */
    @ApiModelProperty(name = "quantity", value = "数量")
    private Integer quantity;

    @ApiModelProperty(name = "remark", value = "备注")
    private String remark;

}
