/*
 * Request body for the admin call that enables or disables one app user. The user is picked by id
 * and given the state code: 1 enables the user and -1 disables the user.
 */
package org.talvefen.modules.app.common.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 修改用户状态(管理端): enable or disable an app user.
 */
@Data
@ApiModel(value = "ChangeUserStateVO", description = "修改用户状态")
public class ChangeUserStateVO {

    /**
     * fastjson writes this id as a JSON string through ToStringSerializer, and Jackson writes it
     * through Long2StringSerializer, so both serializers apply.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "id", value = "用户id")
    private Long id;

    @ApiModelProperty(name = "state", value = "状态 见UserStateEnum 1-启用 -1-禁用")
    private Integer state;
}
