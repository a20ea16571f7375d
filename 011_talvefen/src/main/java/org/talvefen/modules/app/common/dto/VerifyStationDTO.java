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
 * 检查站: a road checkpoint from ZMT (its checkpoint id is the id).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "VerifyStationDTO", description = "检查站")
public class VerifyStationDTO extends BaseDTO {

    private static final long serialVersionUID = 1L;

    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "id", value = "检查站id")
    private Long id;

    @ApiModelProperty(name = "name", value = "检查站名称")
    private String name;

    @ApiModelProperty(name = "address", value = "检查站地址")
    private String address;

    @ApiModelProperty(name = "road", value = "所在道路")
    private String road;

    @ApiModelProperty(name = "phone", value = "联系电话")
    private String phone;

    /**
     * Not stored: how often the asking user chose this station, used to order the list.
     */
    @ApiModelProperty(name = "sort", value = "使用次数排序")
    private Integer sort;
}
