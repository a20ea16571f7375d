package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * <h1>轨迹明细信息</h1>
 **/
@Data
@ApiModel(value = "OutApiSyncTrajectoryDetailVO", description = "浙牧通对外接口--轨迹参数VO")
public class OutApiSyncTrajectoryDetailVO {

    /**
     * 文字描述
     */
    @ApiModelProperty(name = "describe", value = "文字描述")
    private String describe;
    /**
     * 轨迹时间
     */
    @ApiModelProperty(name = "pics", value = "轨迹时间")
    private Date time;
    /**
     * 图片
     */
    @ApiModelProperty(name = "detail_item_list", value = "图片(最多不超过 9 张，单张图片大小 不大于 5M)")
    private List<OutApiSyncTrajectoryPictureVO> pics;
}
