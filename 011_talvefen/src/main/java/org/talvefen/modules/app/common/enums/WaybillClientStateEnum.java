/*
 * Lists waybill list states with codes 1 to 4, each with display text, and maps a code back to its
 * constant through findByCode.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 运单列表状态
 *
 *
 */
public enum WaybillClientStateEnum {
    /**
     * 运单状态
     */
    Going(1, "进行中"),
    FINISH(2, "已完成"),
    REJECT(3, "已驳回"),
    ALL(4, "全部");

    private int code;
    private String text;

    WaybillClientStateEnum(int code, String text) {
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
     * An unmatched code such as 0 or 5 returns null, so callers must handle a missing state.
     */
    public static WaybillClientStateEnum findByCode(int code) {
        for (WaybillClientStateEnum demoEnum : values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }
}
