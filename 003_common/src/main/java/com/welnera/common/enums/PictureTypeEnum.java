package com.welnera.common.enums;

/**
 * Picture categories attached to a waybill, keyed by codes 1 to 6.
 */
public enum  PictureTypeEnum {
    /**
     * 合同
     * 血检
     * 空车
     * 装运
     * A票
     * 验收
     */

    CONTRACT(1,"合同"),
    BLOOD_TEST(2,"血检"),
    EMPTY_CAR(3,"空车"),
    LOAD_CAR(4,"装运"),
    A_TICKET(5,"A票"),
    ACCEPT(6,"验收"),
    ;

    private int code;
    private String text;

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param text 字符串信息
     */
    PictureTypeEnum(int code, String text){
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
     * 根据编号获取运单图片类型枚举
     *
     * @param code 状态码
     * @return 运单图片类型枚举
     *
     */
    public static PictureTypeEnum findByCode(int code){
        for (PictureTypeEnum demoEnum : PictureTypeEnum.values()) {
            if(code==demoEnum.getCode()){
                return demoEnum;
            }
        }
        // Unknown codes, including 0, return null, so check the result before calling getText.
        return null;
    }

}
