/*
 * Carries the footer counts of a heat-map view, namely orders in preparation, delivered and in
 * transit, each a nullable Integer with Lombok-generated accessors.
 */
package org.talvefen.modules.app.common.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "StatHeatMapFootDTO", description = "热力图统计（尾部）")
public class StatHeatMapFootDTO {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "prepQuantity", value = "预备订单数")
    private Integer prepQuantity;

    @ApiModelProperty(name = "finishQuantity", value = "已交付订单数")
    private Integer finishQuantity;

    @ApiModelProperty(name = "wayQuantity", value = "在途中订单数")
    private Integer wayQuantity;

}
