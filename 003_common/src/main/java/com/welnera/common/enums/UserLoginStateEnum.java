/*
 * Registration and login status of a user: 0 means not registered, and 1, 2 and 3 mean registered
 * and passed, rejected, or awaiting review; findByCode maps an int back to its constant.
 */
package com.welnera.common.enums;

/**
 * @Description:用户注册登录状态
 */
public enum UserLoginStateEnum {
    UNREGISTER(0,"未注册"),
    PASS(1,"已注册已通过"),
    REJECT(2,"已注册已驳回"),
    UNCHECK(3,"已注册未审核")
    ;

    private int code;
    private String text;

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param text 字符串信息
     */
    UserLoginStateEnum(int code, String text){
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
     * 用户注册登录状态枚举
     *
     * @param code 状态码
     * @return 用户注册登录状态枚举
     *
     */
    public static UserLoginStateEnum findByCode(int code){
        for (UserLoginStateEnum demoEnum : UserLoginStateEnum.values()) {
            if(code==demoEnum.getCode()){
                return demoEnum;
            }
        }
        // An unknown code such as 4 or -1 returns null, not UNREGISTER.
        return null;
    }

}
