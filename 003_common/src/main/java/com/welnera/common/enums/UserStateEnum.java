package com.welnera.common.enums;

public enum  UserStateEnum {
    /**
     * 未审核
     * 启用
     * 禁用
     */
    UNCHECK(0,"未审核"),
    PASS(1,"启用"),
    /**
     * Disabled is -1 here, not 2 as in ApplicationStateEnum, so codes cannot be passed between
     * these enums.
     */
    REJECT(-1,"禁用")
    ;

    private int code;
    private String text;

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param text 字符串信息
     */
    UserStateEnum(int code, String text){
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
     * 根据编号获取用户状态枚举
     *
     * @param code 状态码
     * @return 用户状态枚举
     *
     */
    public static UserStateEnum findByCode(int code){
        for (UserStateEnum demoEnum : UserStateEnum.values()) {
            if(code==demoEnum.getCode()){
                return demoEnum;
            }
        }
        // Null for codes other than -1, 0 and 1.
        return null;
    }

}
