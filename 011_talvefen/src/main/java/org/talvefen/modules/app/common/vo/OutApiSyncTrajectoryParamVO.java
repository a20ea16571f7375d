/*
 * Request body for a trajectory sync: the filing uuid returned by a successful filing call, plus a
 * list of trajectory detail entries.
 */
package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * The list field keeps its underscore name, so Lombok generates getDetail_item_list and
 * setDetail_item_list.
 */
@Data
@ApiModel(value = "OutApiSyncTrajectoryParamVO", description = "浙牧通对外接口--轨迹参数VO")
public class OutApiSyncTrajectoryParamVO {

    /**
     * 备案 uuid
     */
    @ApiModelProperty(name = "registeredUuid", value = "备案 uuid（备案成功接口返回）")
    private String registeredUuid;
    /**
     * 轨迹明细信息
     */
    @ApiModelProperty(name = "detail_item_list", value = "轨迹明细信息")
    private List<OutApiSyncTrajectoryDetailVO> detail_item_list;
}
