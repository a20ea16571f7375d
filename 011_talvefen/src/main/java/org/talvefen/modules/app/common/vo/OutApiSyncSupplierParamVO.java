/*
 * Request body naming a receiving enterprise and its slaughterhouse ID for supplier lookup or
 * sync, with Lombok-generated accessors, equality and toString.
 */
package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ApiModel(value = "OutApiSyncSupplierParamVO", description = "浙牧通对外接口--供应商参数VO")
@ToString
@EqualsAndHashCode
public class OutApiSyncSupplierParamVO {
    @ApiModelProperty(name = "orgName", value = "东部区接收企业名字")
    private String orgName;

    /**
     * This is a Long wrapper, so an unset ID stays null instead of 0.
     */
    @ApiModelProperty(name = "orgId", value = "屠宰场 ID")
    private Long orgId;
}
