/*
 * Boxed 0/1 flag codes with display text.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 是否
 */
public enum YesNoEnum {

    NO(0, "否"),
    YES(1, "是"),
    ;

    private Integer code;
    private String text;

    YesNoEnum(Integer code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * Boxed, as callers compare with equals against Integer fields.
     */
    public Integer getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    /**
     * Calls equals on the constant's own code, so a null argument matches nothing and returns null
     * rather than throwing; an unknown value such as 2 also gives null.
     */
    public static YesNoEnum findByCode(Integer code) {
        for (YesNoEnum demoEnum : YesNoEnum.values()) {
            if (demoEnum.getCode().equals(code)) {
                return demoEnum;
            }
        }
        return null;
    }

}
