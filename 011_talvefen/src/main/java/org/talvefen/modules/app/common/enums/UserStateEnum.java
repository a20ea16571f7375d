/*
 * Maps app user status codes to constants; the codes are 0, 1 and -1, so a negative value is valid
 * input for findByCode.
 */
package org.talvefen.modules.app.common.enums;

/**
 * APP用户状态
 *
 */
public enum UserStateEnum {
    /**
     * APP用户_审核状态
     */
    UNCHECK(0,"未审核"),
    PASS(1,"启用"),
    REJECT(-1, "禁用");


    private int code;
    private String text;

    UserStateEnum(int code, String text) {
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
     * Scans all three constants; an unknown code such as 2 returns null.
     */
    public static UserStateEnum findByCode(int code) {
        for (UserStateEnum demoEnum : values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }
}
