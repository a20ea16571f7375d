package org.talvefen.modules.app.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 运输单阶段查询条件
 */
@Data
@Api(tags = "运输单阶段查询条件")
public class TransportStageQuery implements Serializable {

    /**
     * 运输单ID
     */
    @ApiModelProperty(name = "transportId", value = "运输单id")
    private Long transportId;

    /**
     * 阶段 1-装运 2-过检 3-验收
     */
    @ApiModelProperty(name = "stage", value = "阶段 1-装运 2-过检 3-验收")
    private Integer stage;

}
