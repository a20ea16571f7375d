package com.welnera.common.enums;

/**
 * @Description:申请单类型基础数据
 */
public enum  ApplicationTypeEnum {
    /**
     * 合同确认
     * 调运单确认
     * 运输单确认
     * 代宰户确认
     * 调运单审核
     * 用户审核
     */
    CONTRACT(1,"合同确认"),
    WAYBILL(2,"调运单确认"),
    TRANSPORT(3,"运输单确认"),
    SLAUGHTER_HOUSE(4,"代宰户确认"),
    WAYBILL_APPROVAL(5,"调运单审核"),
    USER(6,"用户审核")
    ;

    private int code;
    private String text;

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param text 字符串信息
     */
    ApplicationTypeEnum(int code, String text){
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
     * 根据编号获取申请单类型枚举
     *
     * @param code 状态码
     * @return 申请单类型枚举
     *
     */
    public static ApplicationTypeEnum findByCode(int code){
        // Scans all six constants and returns the first match, so codes must stay unique.
        for (ApplicationTypeEnum demoEnum : ApplicationTypeEnum.values()) {
            if(code==demoEnum.getCode()){
                return demoEnum;
            }
        }
        // Codes start at 1, so 0 or any value above 6 returns null rather than throwing.
        return null;
    }

}
