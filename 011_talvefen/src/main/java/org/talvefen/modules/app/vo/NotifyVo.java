package org.talvefen.modules.app.vo;

import lombok.Data;

/**
 * The payment gateway's result notice for a quick-pay order; sign covers
 * method, version, date, tradeNo, result and resultMsg in that order.
 */
@Data
public class NotifyVo {

    /** 接口名称 */
    private String method;

    /** 接口版本 */
    private String version;

    /** 通知时间 */
    private String date;

    /** 签名 */
    private String sign;

    /** 交易流水号 */
    private String tradeNo;

    /** 交易结果 */
    private String result;

    /** 结果描述 */
    private String resultMsg;

}
