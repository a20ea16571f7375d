/*
 * Carries one supplier record returned by the external interface: region ID and name, supplier ID,
 * name, type code and phone number. Lombok @Data generates its accessors, equals, hashCode and
 * toString, and the Swagger annotations describe each field.
 */
package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Every field is a wrapper or String type, so any may be null. supplierType is a plain Integer
 * that nothing here checks against the listed codes.
 */
@Data
@ApiModel(value = "OutApiSyncSupplierResultVO", description = "浙牧通对外接口--供应商响应VO")
public class OutApiSyncSupplierResultVO {

    /**
     * 区划 ID
     */
    @ApiModelProperty(name = "area", value = "区划 ID")
    private Long area;
    /**
     * 区划名字
     */
    @ApiModelProperty(name = "areaName", value = "区划名字")
    private String areaName;
    /**
     * 供货方ID
     */
    @ApiModelProperty(name = "supplierId", value = "供货方 ID")
    private Long supplierId;
    /**
     * 供货方名称
     */
    @ApiModelProperty(name = "supplierName", value = "供货方名称")
    private String supplierName;
    /**
     * 供货方类型:1.供东部生猪屠宰企业；2.六省供货方 4.无疫小区
     */
    @ApiModelProperty(name = "supplierType", value = "供货方类型" +
            "(1.供东部生猪屠宰企 业；2.六省供货方 4.无疫小区 )")
    private Integer supplierType;
    /**
     * 供货方手机号
     */
    @ApiModelProperty(name = "supplierTel", value = "供货方手机号")
    private String supplierTel;
}
