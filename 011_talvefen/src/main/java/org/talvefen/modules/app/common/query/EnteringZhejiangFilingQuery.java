/*
 * Admin filing-list request with BaseQuery paging and filters on farm user id, farm name and
 * status.
 */
package org.talvefen.modules.app.common.query;

import com.wn.common.datamodel.BaseQuery;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 入浙备案查询条件(管理端)
 */
@Data
@Api(tags = "入浙备案查询条件")
public class EnteringZhejiangFilingQuery extends BaseQuery {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "userId", value = "养殖场用户id")
    private Long userId;

    @ApiModelProperty(name = "userName", value = "养殖场名称")
    private String userName;

    @ApiModelProperty(name = "status", value = "状态 0-初始 1-生效")
    private Integer status;

    /**
     * Bounds on created_time, yyyy-MM-dd HH:mm:ss.
     */
    @ApiModelProperty(name = "startTime", value = "开始时间")
    private String startTime;

    /**
     * Kept as text rather than Date, so no binding pattern checks it; the only format given is the
     * one stated on startTime.
     */
    @ApiModelProperty(name = "endTime", value = "结束时间")
    private String endTime;
}
