/*
 * Row of tb_message_logging recording one push. It holds the target user, the push client id, the
 * message code and text, and the push status code. The base and logical-delete columns come from
 * LogicDeleteBaseDO.
 */
package org.talvefen.modules.app.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.wn.common.datamodel.LogicDeleteBaseDO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 消息推送日志表
 */
@Data
@TableName("tb_message_logging")
@EqualsAndHashCode(callSuper = true)
public class MessageLoggingDO extends LogicDeleteBaseDO {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 个推cid
     */
    private String clientId;

    /**
     * 消息编码，见MessageEnum
     */
    private Long messageCode;

    /**
     * 消息内容
     */
    private String messageContent;

    /**
     * 推送状态，见MessageStatusEnum
     */
    private Integer status;
}
