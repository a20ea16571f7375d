/*
 * Gathers app-wide constants in an interface, where every field is implicitly public static final.
 * They cover message texts, Redis key names for login pauses and SMS counts, regexes for supplier
 * names, passwords and addresses, and time limits.
 */
package org.talvefen.modules.app.constant;

public interface Constants {

    String DEMO = "demo";
    String HEADER = "【畜牧通】";
    String ZMT_CUCCESS_CODE = "0000";

    String PASSWORD = "PASSWORD";
    String PHONE = "PHONE";
    String NAME = "name";
    String MESSAGE = "message";

    /* 密码登录错误统计缓存 */
    String LOGIN_FAIL_PWD_PAUSE_COUNT = "login:fail:pwd:pause:count";

    /**
     * REGEX_1 matches one segment opened by (, （ or 【 and closed by ), ） or 】, such as 【北京】.
     * REGEX_2 matches a leading run of digits 1 to 9 (possibly none) followed by a dot, such as
     * 12.
     */
    String SUPPLIER_NAME_REGEX_1 = "[\\(（【][^\\(（【]*[\\)）】]";
    String SUPPLIER_NAME_REGEX_2 = "^[1-9]*\\.";

    /**
     * 地址拆分正则：省、市、区县、乡镇、村
     */
    String ADDRESS_REG = "(?<province>[^省]+自治区|.*?省|.*?行政区|.*?市)" +
                        "(?<city>[^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)" +
                        "(?<county>[^县]+县|.+区|.+市|.+旗|.+海域|.+岛)?" +
                        "(?<town>[^区]+区|.+镇)?" +
                        "(?<village>.*)";

    /* 密码暂停登录redis Key */
    String PWD_LOGIN_PAUSE = "pwd:login:pause";
    /**
     * These match the named groups in ADDRESS_REG, so matcher.group(PROVINCE) returns the province
     * part.
     */
    String PROVINCE = "province";
    String CITY = "city";
    String COUNTY = "county";
    String TOWN = "town";
    String VILLAGE = "village";

    /* 密码登录暂停时长 */
    Integer LOGIN_PAUSE_TIME = 3600;

    String RepCodesSuccessCode = "0000";
    /**
     * Six to twelve ASCII letters or digits: abc123 passes, abc12 fails.
     */
    String REGEX_PASSWORD = "^[0-9A-Za-z]{6,12}$";

    /**
     * 小雨伞用户短信验证码发送次数
     *
     */
    String XYB_SMS_COUNT = "xyb:auth:sms:count";

    Integer MAX_XYB_USER_SMS_COUNT = 40;
    Integer ZERO = 0;
    Integer ONE = 1;

    /* app登录token存活时间为5天不活跃 单位 秒 */
    int MAX_INACTIVE_SECONDS_BACKEND_ONLY = 432000;

    String SIGN = "sign";

    // 签名有效期 3分钟
    int SHOP_TIMESTAMP_TIME = 1000 * 60 * 3;

    /**
     * 数据库表：用户
     */
    String TB_USER = "tb_user";

    /**
     * 数据库表：运输、物流
     */
    String TB_TRANSPORT_STAGE_INFO = "tb_transport_stage_info";
    String TB_TRANSPORT = "tb_transport";
    String TB_WAYBILL = "tb_waybill";

}
