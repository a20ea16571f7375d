/*
 * Describes one stage of a transport order: shipping, inspection or acceptance. It records where
 * and when that stage was submitted, with its attached pictures. Both id fields are written as
 * strings by fastjson and by Jackson, so JSON output carries them as text rather than numbers.
 */
package com.welnera.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.BaseDTO;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;
import java.util.List;

/**
 * 运输阶段信息DTO
 */
@ApiModel(value = "TransportStageInfoDTO", description = "运输单信息")
@Data
@EqualsAndHashCode(callSuper = false)
public class TransportStageInfoDTO extends BaseDTO {
    /**
     * Fixed, so the serialized form's identifier does not change when fields change.
     */
    private static final long serialVersionUID = 1L;

    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "id", value = "运输单阶段id")
    private Long id;

    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "transportId", value = "运输单id")
    private Long transportId;

    /**
     * Codes are 1 shipping, 2 inspection and 3 acceptance, but the Integer type itself accepts any
     * value.
     */
    @ApiModelProperty(name = "stage", value = "阶段 1-装运 2-过检 3-验收")
    private Integer stage;

    @ApiModelProperty(name = "submitLocation", value = "运输单阶段位置")
    private String submitLocation;

    /**
     * Longitude and latitude are kept as strings, so no numeric parsing or range check happens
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
}
