/*
 * Filter for attachments by the record they link to and by picture type; it has no linkTable, so
 * linkId alone names the record.
 */
package org.talvefen.modules.app.common.query;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 附件查询条件
 */
@Data
@Api(tags = "附件查询条件")
public class PictureQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(name = "linkId", value = "关联id")
    private Long linkId;

    @ApiModelProperty(name = "type", value = "类型 见PictureTypeEnum")
    private Integer type;
}
