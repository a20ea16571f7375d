/*
 * Identifies which business module a task belongs to: filing, waybill, transport or 代宰户
 * management, with codes 1 to 4.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 模块标识
 */
public enum TaskModelEnum {

    CONTRACT(1, "备案管理"),
    ORDER(2, "调运单管理"),
    TRANSPORT(3, "运输单管理"),
    SLAUGHTER_HOUSE(4, "代宰户管理"),
    ;

    private int code;
    private String text;

    TaskModelEnum(int code, String text) {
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
     * Does a linear scan; a code outside 1 to 4 returns null.
     */
    public static TaskModelEnum findByCode(int code) {
        for (TaskModelEnum demoEnum : TaskModelEnum.values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }

}
