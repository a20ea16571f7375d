package org.talvefen.common.upyzt.resp;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 单笔支付的响应: the fields of PaymentResult that are read; the whole answer is kept in
 * getLastResponse().
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class PaymentResp extends UpyztResp {

    /**
     * 二级支付id
     */
    private String paymentId;

    /**
     * 付款金额
     */
    private Long amount;

    /**
     * 交易状态。
     *
     * API Value:
     * "PAYING": 支付中
     * "SUCCESS": 支付成功
     * "FAILED_CLOSED": 已关闭（支付失败）
     */
    private String status;
}
