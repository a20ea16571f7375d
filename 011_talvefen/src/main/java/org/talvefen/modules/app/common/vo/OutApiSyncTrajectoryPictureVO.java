package org.talvefen.modules.app.common.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * <h1>轨迹-图片信息</h1>
 **/
@Data
@ApiModel(value = "OutApiSyncTrajectoryPictureVO", description = "浙牧通对外接口--轨迹图片VO")
public class OutApiSyncTrajectoryPictureVO {

    /**
     * 图片名称
     */
    @ApiModelProperty(name = "picName", value = "图片名称")
    private String picName;
    /**
     * base64 编码的图片的数据
     */
    @ApiModelProperty(name = "picData", value = "base64 编码的图片的数据")
    private String picData;
    /**
     * 图片类型（jpg，png）
     */
    @ApiModelProperty(name = "picType", value = "图片类型（jpg，png）")
    private String picType;
    /**
     * 图片排序编号
     */
    @ApiModelProperty(name = "picSort", value = "图片排序编号")
    private Integer picSort;
}
