/*
 * Records whether a push message was sent, with 1 for success and -1 for failure, each with a
 * label.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 推送结果枚举
 *
 */
public enum MessageStatusEnum {

    SUCCESS(1, "信息发送成功"),
    FAILED(-1, "信息发送失败"),

    ;

    private int code;
    private String text;

    MessageStatusEnum(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    /**
     * Any code other than 1 or -1, including 0, returns null.
     */
    public static MessageStatusEnum findByCode(int code) {
        for (MessageStatusEnum demoEnum : MessageStatusEnum.values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }

}
