/*
 * Describes one farm's transport total, namely its id, its name and the head count moved, through
 * Lombok-generated accessors and Swagger field docs.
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
@ApiModel(value = "StatBySalerDTO", description = "养殖场调运统计信息")
public class StatBySalerDTO {
    private static final long serialVersionUID = 1L;

    /**
     * fastjson writes this id as a string and Jackson passes it through Long2StringSerializer, so
     * one DTO serves either library.
     */
    @ApiModelProperty(name = "salerUserId", value = "养殖场id")
    @JSONField(
            serializeUsing = ToStringSerializer.class
    )
    @JsonSerialize(
            using = Long2StringSerializer.class
    )
    private Long salerUserId;

    @ApiModelProperty(name = "salerUserName", value = "养殖场名称")
    private String salerUserName;

    /**
     * Boxed, so it reads as null rather than 0 when no count was set.
     */
    @ApiModelProperty(name = "quantity", value = "调运量（头）")
    private Integer quantity;
}
