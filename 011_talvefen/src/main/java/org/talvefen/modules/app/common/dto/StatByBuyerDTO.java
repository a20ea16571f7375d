/*
 * Holds per-slaughterhouse transport statistics: the head count moved, the number of partner
 * farms, and the year-over-year and month-over-month change. Getters, setters and equality come
 * from Lombok's @Data.
 */
package org.talvefen.modules.app.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "StatByBuyerDTO", description = "养殖场调运统计信息")
public class StatByBuyerDTO {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "quantity", value = "调运量（头）")
    private Integer quantity;

    @ApiModelProperty(name = "salerQuantity", value = "合作养殖场数量")
    private Integer salerQuantity;

    /**
     * Both JSON libraries are covered: fastjson emits this id as a string, and Jackson uses
     * Long2StringSerializer.
     */
    @ApiModelProperty(name = "buyerUserId", value = "屠宰场id")
    @JSONField(
            serializeUsing = ToStringSerializer.class
    )
    @JsonSerialize(
            using = Long2StringSerializer.class
    )
    private Long buyerUserId;

    @ApiModelProperty(name = "buyerUserName", value = "屠宰场名称")
    private String buyerUserName;

    /**
     * A whole-number percentage whose sign gives the direction: 12 means up 12% on the same period
     * last year, and -5 means down 5%. Being a boxed Integer, it stays null when unset, and the
     * same holds for mom.
     */
    @ApiModelProperty(name = "salerQuantity", value = "同比百分比（正负数代表增减）")
    private Integer yoy;

    @ApiModelProperty(name = "salerQuantity", value = "环比百分比（正负数代表增减）")
    private Integer mom;


}
