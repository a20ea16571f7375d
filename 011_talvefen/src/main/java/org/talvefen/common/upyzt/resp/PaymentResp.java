package org.talvefen.common.upyzt.resp;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import org.talvefen.common.upyzt.param.Extra;

/**
 * 单笔支付的响应，字段同 PaymentResult。
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class PaymentResp extends UpyztResp {

    /**
     * 二级支付id
     */
    private String paymentId;

    /**
     * 付款方账户ID
     */
    private String payBalanceAcctId;

    /**
     * 收款方账户ID
     */
    private String recvBalanceAcctId;

    /**
     * 付款金额
     */
    private Long amount;

    /**
     * 退款总金额
     */
    private Long refundedAmount;

    /**
     * 交易状态。
     *
     * API Value:
     * "PAYING": 支付中
     * "SUCCESS": 支付成功
     * "FAILED_CLOSED": 已关闭（支付失败）
     */
    private String status;

    /**
     * 此交易的外部订单号
     */
    private String outOrderNo;

    /**
     * 支付创建时间
     */
    private LocalDateTime createdAt;

    /**
     * 支付执行完成时间
     */
    private LocalDateTime finishedAt;

    /**
     * 原因。
     *
     * API Value:
     * 当 type 为"FAILED_CLOSED"时，有以下取值：
     * "UPDATE_FAILED": 状态更新失败
     */
    private String reason;

    /**
     * 备注
     */
    private String remark;

    /**
     * 支付交易额外信息
     */
    private Extra extra;

    /**
     * 交易额外信息
     */
    private Map<String, Object> metadata;
}
