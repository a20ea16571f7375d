/*
 * Maps the four kinds of SMS verification code (login, registration, and the old and new phone
 * when changing number) to fixed int codes 1 to 4 with Chinese labels; findByCode turns a stored
 * int back into its constant.
 */
package com.welnera.common.enums;

/**
 * @Description:短信验证码类型枚举
 */
public enum  SMSCodeTypeEnum {
    /**
     * 登录验证码
     * 注册验证码
     * 更换手机号码旧手机验证码
     * 更换手机号码新手机验证码
     */

    LOGIN_CODE(1,"登录验证码"),
    REGISTER_CODE(2,"注册验证码"),
    CHANGE_PHONE_OLD(3,"更换手机号码旧手机验证码"),
    CHANGE_PHONE_NEW(4,"更换手机号码新手机验证码")
    ;

    private int code;
    private String text;

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param text 字符串信息
     */
    SMSCodeTypeEnum(int code, String text){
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
     * 根据编号获取短信验证码类型枚举
     *
     * @param code 状态码
     * @return 验证码类型枚举
     *
     */
    public static SMSCodeTypeEnum findByCode(int code){
        for (SMSCodeTypeEnum demoEnum : SMSCodeTypeEnum.values()) {
            if(code==demoEnum.getCode()){
                return demoEnum;
            }
        }
        // Any code outside 1 to 4, such as 0 or 5, gives null, so callers must check the result
        // before using getCode or getText.
        return null;
    }

}
