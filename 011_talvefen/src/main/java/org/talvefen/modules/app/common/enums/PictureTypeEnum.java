/*
 * Tags uploaded pictures by what they show, from contract and blood test through the vehicle,
 * ticket and acceptance photos, using codes 1 to 6 with labels.
 */
package org.talvefen.modules.app.common.enums;

/**
 * 上传图片类型枚举
 */
public enum PictureTypeEnum {

    CONTRACT(1, "合同"),
    BLOOD_TEST(2, "血检"),
    EMPTY_CAR(3, "空车"),
    LOAD_CAR(4, "装运"),
    A_TICKET(5, "A票"),
    ACCEPT(6, "验收")
    ;

    private int code;
    private String text;

    PictureTypeEnum(int code, String text) {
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
     * Returns null for a code outside 1 to 6, for example 0 or 7.
     */
    public static PictureTypeEnum findByCode(int code) {
        for (PictureTypeEnum demoEnum : PictureTypeEnum.values()) {
            if (code == demoEnum.getCode()) {
                return demoEnum;
            }
        }
        return null;
    }

}
