/*
 * Carries one stage record of a transport order (loading, checking or acceptance) to API clients.
 * It holds where and when the stage was submitted, the attached pictures, the approval state and
 * the violation type. Lombok's @Data generates the accessors, equals, hashCode and toString. Both
 * ID fields are written to JSON as strings.
 */
package org.talvefen.modules.app.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.BaseDTO;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 运输单信息
 *
 */
@ApiModel(value = "TransportStageInfoDTO", description = "运输单信息")
@Data
public class TransportStageInfoDTO extends BaseDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Both fastjson and Jackson write this Long as a string, so JavaScript clients don't lose
     * precision on 64-bit IDs above 2^53.
     */
    @JSONField(serializeUsing= ToStringSerializer.class)
    @JsonSerialize(using= Long2StringSerializer.class)
    @ApiModelProperty(name = "id", value = "运输单阶段id")
    private Long id;

    @JSONField(serializeUsing= ToStringSerializer.class)
    @JsonSerialize(using= Long2StringSerializer.class)
    @ApiModelProperty(name = "transportId", value = "运输单id")
    private Long transportId;

    /**
     * Codes 1 to 3 are the same as TransportStageEnum's LOADING, CHECKING and ACCEPTING.
     */
    @ApiModelProperty(name = "stage", value = "阶段 1-装运 2-过检 3-验收")
    private Integer stage;

    @ApiModelProperty(name = "submitLocation", value = "运输单阶段位置")
    private String submitLocation;

    /**
     * Longitude and latitude are kept as strings, so no numeric rounding or range check happens
     * here.
     */
    @ApiModelProperty(name = "submitLongitude", value = "经度")
    private String submitLongitude;

    @ApiModelProperty(name = "submitLatitude", value = "纬度")
    private String submitLatitude;

    @ApiModelProperty(name = "submitTime", value = "提交时间")
    private Date submitTime;

    @ApiModelProperty(name = "pictureInfoDTOList", value = "附件信息")
    private List<PictureInfoDTO> pictureInfoDTOList;

    /**
     * Codes 0 to 2 line up with UNCHECK, PASS and REJECT in ApplicationStateEnum.
     */
    @ApiModelProperty(name = "applyState", value = "审批状态 0-审核中 1-通过 2-驳回")
    private Integer applyState;

    @ApiModelProperty(name = "expType", value = "违规类型 0-未违规 1-行程异常")
    private Integer expType;

    /**
     * This field has no ApiModelProperty, so it is left out of the Swagger model, but the Lombok
     * accessors still let it be serialized.
     */
    private String token;

}
