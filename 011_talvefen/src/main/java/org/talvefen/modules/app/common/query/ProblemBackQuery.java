/*
 * Feedback-list request with BaseQuery paging and filters on sender id, sender name, view state
 * and creation time.
 */
package org.talvefen.modules.app.common.query;

import com.wn.common.datamodel.BaseQuery;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 意见反馈查询条件
 */
@Data
@Api(tags = "意见反馈查询条件")
public class ProblemBackQuery extends BaseQuery {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "userId", value = "反馈用户id")
    private Long userId;

    @ApiModelProperty(name = "userName", value = "反馈用户名称")
    private String userName;

    /**
     * Per the description, null or any negative value means no state filter, so -1 lists both
     * viewed and unviewed items.
     */
    @ApiModelProperty(name = "state", value = "状态 0-未查看 1-已查看，为空或负数时不限")
    private Integer state;

    /**
     * Bounds on created_time, yyyy-MM-dd HH:mm:ss.
     */
    @ApiModelProperty(name = "startTime", value = "开始时间")
    private String startTime;

    @ApiModelProperty(name = "endTime", value = "结束时间")
    private String endTime;
}
