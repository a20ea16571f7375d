/*
 * Lists the three stages of a transport order in order: loading, checking and acceptance, with
 * codes 1 to 3. The same codes appear in the stage field of TransportStageInfoDTO.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 运输单阶段
 */
public enum TransportStageEnum {

    LOADING(1, "装运"),
    CHECKING(2, "过检"),
    ACCEPTING(3, "验收"),
    ;

    private int code;
    private String text;

    TransportStageEnum(int code, String text) {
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
     * Returns null for any code outside 1 to 3, so stage 0 or 4 matches nothing.
     */
    public static TransportStageEnum findByCode(int code) {
        for (TransportStageEnum demoEnum : TransportStageEnum.values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }
}
