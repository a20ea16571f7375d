/*
 * Stages of a transport order, loading, inspection and acceptance, coded 1 to 3 in that order;
 * findByCode scans values() to map a stored stage number back to its constant.
 */
package com.welnera.common.enums;

public enum  TransportStageEnum {
    /**
     * 装运
     * 过检
     * 验收
     */

    LOADING(1,"装运"),
    CHECKING(2,"过检"),
    ACCEPTING(3,"验收")
    ;

    private int code;
    private String text;

    /**
     * 构造函数
     *
     * @param code 状态码
     * @param text 字符串信息
     */
    TransportStageEnum(int code, String text){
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
     * 根据编号获取运输单阶段枚举
     *
     * @param code 状态码
     * @return 运输单阶段枚举
     *
     */
    public static TransportStageEnum findByCode(int code){
        for (TransportStageEnum demoEnum : TransportStageEnum.values()) {
            if(code==demoEnum.getCode()){
                return demoEnum;
            }
        }
        // Codes outside 1 to 3 return null rather than throwing.
        return null;
    }

}
