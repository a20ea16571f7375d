/*
 * Classifies the exception recorded at a transport stage: 0 for none, 1 for rejection, 2 for late
 * receipt and 3 for concession receipt.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 异常类型
 */
public enum TransportStageExpEnum {

    NO(0, "无异常"),
    REJECT(1, "拒收"),
    OVERTIME(2, "超时接收"),
    COMPROMISE(3, "让步接收")
    ;

    private int code;
    private String text;

    TransportStageExpEnum(int code, String text) {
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
     * An unknown code returns null rather than NO, so callers see a missing match as different
     * from "no exception".
     */
    public static TransportStageExpEnum findByCode(int code) {
        for (TransportStageExpEnum demoEnum : TransportStageExpEnum.values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }
}
