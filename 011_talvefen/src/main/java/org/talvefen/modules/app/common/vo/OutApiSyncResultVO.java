package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Envelope of every 浙牧通 reply: code "0000" is success; data is the JSON of the payload, parsed by
 * the caller into its own VO.
 */
@Data
@ApiModel(value = "OutApiSyncResultVO", description = "浙牧通对外接口--响应VO")
public class OutApiSyncResultVO {

    @ApiModelProperty(name = "code", value = "响应码 0000-成功")
    private String code;

    @ApiModelProperty(name = "message", value = "响应信息")
    private String message;

    @ApiModelProperty(name = "data", value = "响应数据(JSON)")
    private String data;
}
