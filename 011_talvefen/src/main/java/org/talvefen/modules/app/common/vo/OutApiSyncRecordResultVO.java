/*
 * Carries the two values returned after a successful filing, its uuid and its filing number, with
 * Lombok-generated accessors, equality and toString.
 */
package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ApiModel(value = "OutApiSyncRecordResultVO", description = "浙牧通对外接口--备案结果VO")
@ToString
@EqualsAndHashCode
public class OutApiSyncRecordResultVO {

    @ApiModelProperty(name = "registeredUuid", value = " 备案 uuid（备案成功接口返回）")
    private String registeredUuid;

    @ApiModelProperty(name = "simpleNo", value = "备案单号（备案成功接口返回）")
    private String simpleNo;
}
