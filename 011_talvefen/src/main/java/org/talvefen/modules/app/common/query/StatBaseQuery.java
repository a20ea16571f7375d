package org.talvefen.modules.app.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 统计查询条件: the period as "yyyy-MM-dd" from the client, widened by StatReportManager to
 * "yyyy-MM-dd HH:mm:ss" bounds; limit caps the rows of the top lists.
 */
@Data
@NoArgsConstructor
@Api(tags = "统计查询条件")
public class StatBaseQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "startTime", value = "开始时间")
    private String startTime;

    @ApiModelProperty(name = "endTime", value = "结束时间")
    private String endTime;

    @ApiModelProperty(name = "limit", value = "条数")
    private Integer limit;

    public StatBaseQuery(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public StatBaseQuery(String startTime, String endTime, Integer limit) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.limit = limit;
    }
}
