package com.welnera.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 首页待确认提醒
 */

@Data
@ApiModel(value = "IndexNotifyVO", description = "首页待确认提醒")
public class IndexNotifyVO {

    /**
     * 类型 1-备案管理 2-调运单管理 3-运输单管理 4-代宰户管理
     */
    @ApiModelProperty(name = "type", value = "类型 1-备案管理 2-调运单管理 3-运输单管理 4-代宰户管理")
    private Integer type;

    /**
     * 是否有待确认项 0-否 1-是
     */
    @ApiModelProperty(name = "ifNotify", value = "是否有待确认项 0-否 1-是")
    private Integer ifNotify;

}
