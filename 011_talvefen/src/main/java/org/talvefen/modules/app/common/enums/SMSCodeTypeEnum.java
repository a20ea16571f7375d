/*
 * Tells what an SMS verification code is for: login, registration, or the old and the new number
 * during a phone change. The codes run from 1 to 4.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 短信验证码用途枚举值
 */
public enum SMSCodeTypeEnum {

    LOGIN_CODE(1, "登录验证码"),
    REGISTER_CODE(2, "注册验证码"),
    CHANGE_PHONE_OLD(3, "更换手机号码旧手机验证码"),
    CHANGE_PHONE_NEW(4, "更换手机号码新手机验证码"),
    ;

    private int code;
    private String text;

    SMSCodeTypeEnum(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode(){
        return code;
    }

    public String getText(){
        return text;
    }

    /**
     * Resolves a stored purpose code back to its constant. An unknown value such as 5 returns
     * null.
     */
    public static SMSCodeTypeEnum findByCode(int code) {
        for (SMSCodeTypeEnum demoEnum : SMSCodeTypeEnum.values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }

}
