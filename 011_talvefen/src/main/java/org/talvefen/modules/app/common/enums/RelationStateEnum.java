/*
 * Gives the state of a binding between two parties: 0 for pending, 1 for bound and 9 for refused.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 关联状态
 */
public enum RelationStateEnum {

    UNCHECK(0, "待确认"),
    BIND(1, "已绑定"),
    REJECT(9, "已拒绝"),
    ;

    private int code;
    private String text;

    RelationStateEnum(int code, String text) {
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
     * The codes are not contiguous, so 2 through 8 return null, as does any other unlisted value.
     */
    public static RelationStateEnum findByCode(int code) {
        for (RelationStateEnum demoEnum : RelationStateEnum.values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }

}
