package com.welnera.common.enums;

/**
 * CONTRACT, TRANSPORT and SLAUGHTER_HOUSE share their codes 1, 3 and 4 with the same names in
 * ApplicationTypeEnum.
 */
public enum  TaskModelEnum {
    /**
     * 备案管理
     * 调运单管理
     * 运输单管理
     * 代宰户管理
     */

    CONTRACT(1,"备案管理"),
    ORDER(2,"调运单管理"),
    TRANSPORT(3,"运输单管理"),
    SLAUGHTER_HOUSE(4,"代宰户管理")
    ;

    private int code;
    private String text;

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param text 字符串信息
     */
    TaskModelEnum(int code, String text){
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
     * 根据编号获取任务模块枚举
     *
     * @param code 状态码
     * @return 任务模块枚举
     *
     */
    public static TaskModelEnum findByCode(int code){
        for (TaskModelEnum demoEnum : TaskModelEnum.values()) {
            if(code==demoEnum.getCode()){
                return demoEnum;
            }
        }
        // No module has code 0 or a code above 4, so such codes return null.
        return null;
    }

}
