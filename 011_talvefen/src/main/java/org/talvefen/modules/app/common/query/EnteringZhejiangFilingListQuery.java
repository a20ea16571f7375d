/*
 * Picks filing records for export by id; the list is the only criterion, with no paging or other
 * filter.
 */
package org.talvefen.modules.app.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 入浙备案导出条件
 */
@Data
@Api(tags = "入浙备案导出条件")
public class EnteringZhejiangFilingListQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "ids", value = "备案id集合")
    private List<Long> ids;
}
