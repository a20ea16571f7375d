/*
 * Lists the approval states of an application, each with an int code for storage and a Chinese
 * label for display. findByCode maps a stored code back to its constant.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 审核状态
 */
public enum ApplicationStateEnum {

    UNCHECK(0, "未审核"),
    PASS(1, "审核通过"),
    REJECT(2, "驳回"),
    CANCEL(3, "撤销")
    ;

    private int code;
    private String text;

    ApplicationStateEnum(int code, String text) {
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
     * Scans values() in declaration order and returns the first match. An unknown code such as 4
     * returns null, so callers must check the result.
     */
    public static ApplicationStateEnum findByCode(int code) {
        for (ApplicationStateEnum demoEnum : ApplicationStateEnum.values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }

}
