package org.talvefen.modules.app.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.BaseDTO;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 附件信息: a picture attached to the record named by linkId and linkTable.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "PictureInfoDTO", description = "附件信息")
public class PictureInfoDTO extends BaseDTO {

    private static final long serialVersionUID = 1L;

    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "linkId", value = "关联id")
    private Long linkId;

    @ApiModelProperty(name = "linkTable", value = "关联表")
    private String linkTable;

    @ApiModelProperty(name = "type", value = "类型 见PictureTypeEnum")
    private Integer type;

    @ApiModelProperty(name = "url", value = "附件地址")
    private String url;

    @ApiModelProperty(name = "sort", value = "排序")
    private Integer sort;

    /**
     * Recognition result of the picture as JSON (VerifyPictureInfoVO), e.g. the verify code of an
     * A ticket or the weights of an acceptance.
     */
    @ApiModelProperty(name = "message", value = "图片识别信息")
    private String message;
}
