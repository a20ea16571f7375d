/*
 * Names the kinds of application records, codes 1 to 8, each with a display label. findByCode
 * turns a stored code back into its constant.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 申请记录中申请类别枚举值
 */
public enum ApplicationTypeEnum {

    CONTRACT(1, "合同确认"),
    WAYBILL(2, "调运单确认"),
    TRANSPORT(3, "运输单确认"),
    SLAUGHTER_HOUSE(4, "代宰户确认"),
    WAYBILL_APPROVAL(5, "调运单审核"),
    USER(6, "用户审核"),
    ACCEPT_STAGE(7, "验收数据确认"),
    SLAUGHTER(8, "屠宰场确认代宰户备案单"),

    /**
     * The lone semicolon ends the constant list, so new types can be added above it.
     */
    ;

    private int code;
    private String text;

    ApplicationTypeEnum(int code, String text) {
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
     * Does a linear scan over the eight constants. A code of 0 or 9 matches nothing and returns
     * null.
     */
    public static ApplicationTypeEnum findByCode(int code) {
        for (ApplicationTypeEnum demoEnum : ApplicationTypeEnum.values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }

}
