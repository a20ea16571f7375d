package com.welnera.common.dto;

import com.wn.common.datamodel.BaseDTO;

import io.swagger.annotations.ApiModel;

/**
 * 附件信息: element of TransportStageInfoDTO.pictureInfoDTOList. Nothing in 003 reads a field of it,
 * so it holds only the id and times of BaseDTO.
 */
@ApiModel(value = "PictureInfoDTO", description = "附件信息")
public class PictureInfoDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;
}
