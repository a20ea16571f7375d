/*
 * Paged request for the 代宰户 users that belong to the slaughterhouse whose user id is given.
 */
package org.talvefen.modules.app.common.query;

import com.wn.common.datamodel.BaseQuery;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 代宰户查询条件
 */
@Data
@Api(tags = "代宰户查询条件")
public class SlaughterHouseQuery extends BaseQuery {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "userId", value = "所属屠宰场id")
    private Long userId;
}
