/*
 * Carries the filters for querying binding relations: a state code documented as 0, 1 or 9, plus
 * the two party ids; each is boxed and may be null.
 */
package org.talvefen.modules.app.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
@Api(tags = "绑定关系条件")
public class RelationQuery implements Serializable {
    /**
     * 状态
     */
    @ApiModelProperty(name = "state", value = "状态 0-待确认 1-已绑定 9-已拒绝")
    private Integer state;
    @ApiModelProperty(name = "slaughterHouseId", value = "代宰户id")
    private Long slaughterHouseId;

    @ApiModelProperty(name = "buyerUserId", value = "屠宰场id")
    private Long buyerUserId;
}
