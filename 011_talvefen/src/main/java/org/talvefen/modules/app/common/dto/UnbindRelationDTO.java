/*
 * Request body for ending a binding: the relation is named by id and comes with a free-text
 * reason. It does not extend BaseDTO, so it carries only these two fields.
 */
package org.talvefen.modules.app.common.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 解除绑定: the relation between a slaughter-house user and a slaughterhouse to end, and why.
 */
@Data
@ApiModel(value = "UnbindRelationDTO", description = "解除绑定")
public class UnbindRelationDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Written out as a string by both fastjson and Jackson.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "relationId", value = "绑定关系id")
    private Long relationId;

    @ApiModelProperty(name = "reason", value = "解绑原因")
    private String reason;
}
