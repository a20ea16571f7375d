/*
 * Filter conditions for transport stage records: a transport order id and a stage number whose
 * values 1 to 3 match TransportStageEnum codes.
 */
package com.welnera.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Api(tags = "运输单阶段查询条件")
@Data
public class TransportStageQuery implements Serializable {

    /**
     * 运输单id
     */
    @ApiModelProperty(name = "transportId", value = "运输单id")
    private Long transportId;

    /**
     * 阶段 1-装运 2-过检 3-验收
     */
    @ApiModelProperty(name = "stage", value = "阶段 1-装运 2-过检 3-验收")
    private Integer stage;

}
