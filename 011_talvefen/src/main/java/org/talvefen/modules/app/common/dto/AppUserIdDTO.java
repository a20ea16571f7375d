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
 * App用户标识: the push client id (GeTui cid) of a user's device. modifiedTime (BaseDTO) marks the
 * latest binding, which is the one pushed to.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AppUserIdDTO", description = "App用户标识")
public class AppUserIdDTO extends BaseDTO {

    private static final long serialVersionUID = 1L;

    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "userId", value = "用户id")
    private Long userId;

    @ApiModelProperty(name = "clientId", value = "个推cid")
    private String clientId;

    /**
     * The caller's user id, read by UserUtils.getUser.
     */
    @ApiModelProperty(name = "token", value = "用户标识")
    private String token;
}
