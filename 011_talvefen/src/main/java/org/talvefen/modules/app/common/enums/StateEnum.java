/*
 * Defines a record lifecycle of initial, effective and void, with Integer codes 0 to 2 and
 * remarks. getEnum resolves a code back to its constant.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 状态：初始、生效、作废
 */
public enum StateEnum {

    INIT(0, "初始"),
    EFFECT(1, "生效"),
    INVALID(2, "作废"),
    ;

    private Integer code;
    private String remark;


    StateEnum(Integer code, String remark) {
        this.code = code;
        this.remark = remark;
    }

    /**
     * Calls equals on the constant's own code, so a null argument doesn't throw. A null or unknown
     * code returns null.
     */
    public static StateEnum getEnum(Integer code) {
        for (StateEnum positionEnum : StateEnum.values()) {
            if (positionEnum.getCode().equals(code)) {
                return positionEnum;
            }
        }
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }

}
