package com.welnera.common.enums;

/**
 * @Description:申请单状态枚举
 */
public enum ApplicationStateEnum {
    /**
     *  未审核
     *  审核通过
     *  驳回
     */
    UNCHECK(0, "未审核"),
    /**
     * Codes match ApplicationQuery.state: 0 unchecked, 1 passed, 2 rejected.
     */
    PASS(1, "审核通过"),
    REJECT(2, "驳回")
    ;

    private int code;
    private String text;

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param text 字符串信息
     */
    ApplicationStateEnum(int code, String text){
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
     * 根据编号获取申请单状态枚举
     *
     * @param code 状态码
     * @return 申请单状态枚举
     *
     */
    public static ApplicationStateEnum findByCode(int code){
        for (ApplicationStateEnum demoEnum : ApplicationStateEnum.values()) {
            if(code==demoEnum.getCode()){
                return demoEnum;
            }
        }
        // Any code other than 0, 1 or 2 returns null, so callers must check before use.
        return null;
    }

}
