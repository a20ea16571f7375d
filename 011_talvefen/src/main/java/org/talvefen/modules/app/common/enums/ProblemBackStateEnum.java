/*
 * Maps the feedback view-state codes 0 and 1 to constants with display text.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 意见反馈查看状态
 */
public enum ProblemBackStateEnum {

    NOT_VIEWED(0, "未查看"),
    VIEWED(1, "已查看"),
    ;

    private int code;
    private String text;

    ProblemBackStateEnum(int code, String text) {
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
     * Scans both constants in turn; any other code, such as 2 or -1, returns null, so callers must
     * check the result before use.
     */
    public static ProblemBackStateEnum findByCode(int code) {
        for (ProblemBackStateEnum demoEnum : ProblemBackStateEnum.values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }

}
