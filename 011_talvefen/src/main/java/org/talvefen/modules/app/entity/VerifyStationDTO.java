/*
 * Result row of a per-checkpoint order count: the checkpoint's id and name, and how many orders
 * the query counted for it. A class of the same simple name exists in another package, so imports
 * must pick this entity package.
 */
package org.talvefen.modules.app.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 检查站订单数统计行 (StatReportMapper.StatVerifyStationOrderNum): how many waybills of the period
 * name each verify station. Not the common.dto VerifyStationDTO.
 */
@Data
public class VerifyStationDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Written as a JSON string by fastjson's ToStringSerializer and by Jackson's
     * Long2StringSerializer.
     */
    @ApiModelProperty(name = "verifyId", value = "检查站id")
    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    private Long verifyId;

    @ApiModelProperty(name = "verifyName", value = "检查站名称")
    private String verifyName;

    /**
     * Integer count filled from the statistics query's result column.
     */
    @ApiModelProperty(name = "orderNum", value = "订单数")
    private Integer orderNum;
}
