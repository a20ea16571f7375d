package com.welnera.common.enums;

/**
 * @Description:调运单状态枚举
 */
public enum  WaybillStateEnum {
    /**
     * 待确认
     * 待审批
     * 已驳回
     * 调运中
     * 已完成
     * 未通过
     */
    UNCHECK(0,"待确认"),
    PASS(1,"待审批"),
    /**
     * Negative codes are the refusal states (-1 rejected, -2 not passed). Codes 0 to 3 run from
     * awaiting confirmation to finished.
     */
    REJECT(-1,"已驳回"),
    TRANSPORT(2,"调运中"),
    FINISH(3,"已完成"),
    UNPASS(-2,"未通过")
    ;

    private int code;
    private String text;

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param text 字符串信息
     */
    WaybillStateEnum(int code, String text){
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
     * 根据编号获取调运单状态枚举
     *
     * @param code 状态码
     * @return 调运单状态枚举
     *
     */
    public static WaybillStateEnum findByCode(int code){
        // Declaration order is not code order, so the lookup scans all values instead of indexing
        // by code.
        for (WaybillStateEnum demoEnum : WaybillStateEnum.values()) {
            if(code==demoEnum.getCode()){
                return demoEnum;
            }
        }
        // Null for any code outside -2 to 3.
        return null;
    }

}
