/*
 * Error codes for the notification services, each pairing a CMN code with a Chinese message and
 * exposed through LocalError, so a BusinessException can be built from a constant as
 * DingDingMsgNotify does. Codes are grouped by channel: the 200x range for SMS, 201x for DingDing
 * and 202x for MQ.
 */
package org.talvefen.common.notify.constant;

import com.wn.common.exception.LocalError;

/**
 * 消息通知服务异常码
 *
 */
public enum NotifyErrorConstants implements LocalError {

    /**
     * 短信验证码发送过于频繁
     */
    SMS_SEND_LIMIT("CMN_2001", "短信验证码发送过于频繁"),
    /**
     * 短信网关发送失败
     */
    SMS_SEND_ERROR("CMN_2002", "短信网关发送失败"),
    /**
     * 验证码发送失败
     */
    SMS_SEND_FIALED("CMN_2003", "验证码发送失败"),

    /**
     * 无法获取钉钉AccessToken。
     */
    DING_ACCESS_TOKEN_ERROR("CMN_2011","无法获取钉钉AccessToken"),
    /**
     * 钉钉用户同步失败
     */
    DING_USER_SYNC_ERROR("CMN_2012","钉钉用户同步失败"),

    /**
     *  钉钉用户ID为空
     */
    DING_SEND_USERID_EMPTY("CMN_2013","钉钉用户ID为空"),
    /**
     *  钉钉消息发送失败
     */
    DING_SEND_MSG_ERROR("CMN_2014","钉钉消息发送失败"),

    /**
     *  MQ消息发送失败
     */
    MQ_SEND_ERROR("CMN_2021","MQ消息发送错误"),

    /**
     *  MQ消息接受失败
     */
    MQ_REEIVE_ERROR("CMN_2022","MQ消息接受错误"),

    /**
     *  MQ消息参数有误
     */
    MQ_MESSAGE_PARMETER_ERROR("CMN_2023","MQ消息参数错误")

    ;


    /**
     * Set once by the constructor and not changed afterwards, though not declared final.
     */
    private String code;
    private String message;

    NotifyErrorConstants(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * get error code.
     * @return code
     */
    @Override
    public String getCode(){
        return code;
    }

    /**
     * get error message.
     * @return message
     */
    @Override
    public String getMessage(){
        return message;
    }

    @Override
    public String toString() {
        // Prints the code in brackets before the message, so SMS_SEND_LIMIT renders as [CMN_2001]
        // followed by its message text.
        return "[" + code + "] " + message;
    }
}
