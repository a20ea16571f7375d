/*
 * Filter for push client bindings by user id and Getui client id; it does not extend BaseQuery, so
 * it has no paging.
 */
package org.talvefen.modules.app.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * App用户标识查询条件
 */
@Data
@Api(tags = "App用户标识查询条件")
public class AppUserIdQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "userId", value = "用户id")
    private Long userId;

    @ApiModelProperty(name = "clientId", value = "个推cid")
    private String clientId;
}
