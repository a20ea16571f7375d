/*
 * App-side waybill-list filter. It carries the caller's token and a client-side state code, and
 * has no paging because it does not extend BaseQuery.
 */
package org.talvefen.modules.app.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * App端调运单/运输单列表条件
 */
@Data
@Api(tags = "App端调运单列表条件")
public class WaybillClientQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The caller's user id, read by UserUtils.getUser.
     */
    @ApiModelProperty(name = "token", value = "用户标识")
    private String token;

    /**
     * The codes come from WaybillClientStateEnum, not from the unlabeled state codes of
     * AdminWaybillQuery.
     */
    @ApiModelProperty(name = "state", value = "状态 见WaybillClientStateEnum")
    private Integer state;
}
