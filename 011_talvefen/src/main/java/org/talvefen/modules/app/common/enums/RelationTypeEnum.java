/*
 * Codes for a binding record: 1 for bind and 9 for unbind, each with display text.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 绑定记录类型
 */
public enum RelationTypeEnum {

    BIND(1, "绑定"),
    UNBIND(9, "解绑"),
    ;

    private int code;
    private String text;

    RelationTypeEnum(int code, String text) {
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
     * The codes are not consecutive, so looking up 2 to 8 returns null, as any other unknown code
     * does.
     */
    public static RelationTypeEnum findByCode(int code) {
        for (RelationTypeEnum demoEnum : RelationTypeEnum.values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }

}
