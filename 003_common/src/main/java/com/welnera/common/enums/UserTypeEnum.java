package com.welnera.common.enums;

public enum  UserTypeEnum {
    /**
     * 屠宰场
     * 养殖场
     * 司机
     * 经纪人
     * 屠宰户
     */

    SLAUGHTER(1,"屠宰场"),
    FARM(2,"养殖场"),
    DRIVER(3,"司机"),
    AGENT(4,"经纪人"),
    /**
     * SLAUGHTER (code 1) and SLAUGHTER_HOUSE (code 5) are separate user types.
     */
    SLAUGHTER_HOUSE(5,"屠宰户")
    ;

    private int code;
    private String text;

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param text 字符串信息
     */
    UserTypeEnum(int code, String text){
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
     * 根据编号获取用户类型枚举
     *
     * @param code 状态码
     * @return 用户类型枚举
     *
     */
    public static UserTypeEnum findByCode(int code){
        for (UserTypeEnum demoEnum : UserTypeEnum.values()) {
            if(code==demoEnum.getCode()){
                return demoEnum;
            }
        }
        // Codes start at 1, so 0 and values above 5 return null; check before calling getText.
        return null;
    }

}
