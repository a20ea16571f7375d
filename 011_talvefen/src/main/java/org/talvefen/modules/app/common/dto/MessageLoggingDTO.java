/*
 * Data carrier for one push-log row: the target user and device client id, the message code and
 * text, and the delivery status.
 */
package org.talvefen.modules.app.common.dto;

import com.wn.common.datamodel.BaseDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 消息推送日志: one push sent (or tried) to a user's client.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "MessageLoggingDTO", description = "消息推送日志")
public class MessageLoggingDTO extends BaseDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the user ids of the other DTOs here, this one has no string serializer, so it goes
     * out as a JSON number.
     */
    @ApiModelProperty(name = "userId", value = "用户id")
    private Long userId;

    @ApiModelProperty(name = "clientId", value = "个推cid")
    private String clientId;

    @ApiModelProperty(name = "messageCode", value = "消息编码 见MessageEnum")
    private Long messageCode;

    @ApiModelProperty(name = "messageContent", value = "消息内容")
    private String messageContent;

    @ApiModelProperty(name = "status", value = "推送状态 见MessageStatusEnum")
    private Integer status;
}
