/*
 * Maps ten waybill state codes to constants; the codes cover -5 to 4 but are not declared in
 * numeric order, so a code cannot serve as an ordinal index and findByCode matches each constant's
 * code instead.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 运单状态
 *
 *
 */
public enum WaybillStateEnum {
    /**
     * 运单状态
     */
    UNCHECK(0, "待确认"),
    PASS(1, "待审批"),
    REJECT(-1, "已驳回"),
    TRANSPORT(2, "调运中"),
    FINISH(3, "已完成"),
    WAYBILL_SLAUGHTER(4, "待屠宰场确认"),
    WAYBILL_SLAUGHTER_REJECT(-5, "屠宰场驳回"),
    UNPASS(-2, "未通过"),
    CANCEL(-3, "撤销"),
    CLOSE(-4, "关闭");
    private int code;
    private String text;

    WaybillStateEnum(int code, String text) {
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
     * Example: -5 returns WAYBILL_SLAUGHTER_REJECT, the seventh constant declared; 5 or -6 returns
     * null.
     */
    public static WaybillStateEnum findByCode(int code) {
        for (WaybillStateEnum demoEnum : values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }
}
