/*
 * Reply row describing one slaughter-house user: its id, name, phone, contact person, account
 * state and creation time. It holds data only, with Lombok's accessors, equals and toString.
 */
package org.talvefen.modules.app.common.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.wn.common.datamodel.Long2StringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 代宰户: a slaughter-house user attached to a slaughterhouse, copied by name from UserDO.
 */
@Data
@ApiModel(value = "SlaughterHouseVO", description = "代宰户")
public class SlaughterHouseVO {

    /**
     * The id is written through fastjson's ToStringSerializer and Jackson's Long2StringSerializer,
     * so both libraries' output is covered.
     */
    @JSONField(serializeUsing = ToStringSerializer.class)
    @JsonSerialize(using = Long2StringSerializer.class)
    @ApiModelProperty(name = "id", value = "代宰户id")
    private Long id;

    @ApiModelProperty(name = "userName", value = "代宰户名称")
    private String userName;

    @ApiModelProperty(name = "phone", value = "手机号码")
    private String phone;

    @ApiModelProperty(name = "businessLinkMan", value = "联系人")
    private String businessLinkMan;

    /**
     * Holds a state code, not its text; no conversion happens here.
     */
    @ApiModelProperty(name = "state", value = "状态")
    private Integer state;

    /**
     * No format annotation is set, so each JSON library applies its default date handling.
     */
    @ApiModelProperty(name = "createdTime", value = "创建时间")
    private Date createdTime;
}
