package org.talvefen.common.upyzt.resp;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import org.talvefen.common.upyzt.param.Extra;

/**
 * 单笔担保转账的响应，字段同 GuaranteeDepositResult。
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class GuaranteeDepositResp extends UpyztResp {

    /**
     * 质押金转入id
     */
    private String guaranteeDepositId;

    /**
     * 收款账户id
     */
    private String balanceAcctId;

    /**
     * 支付方式。
     *
     * API Value:
     * "ONLINE_BANK": （仅用于联调）网银支付
     * "ALI_DIRECT": 支付宝
     * "WECHAT_DIRECT": 微信小程序
     *
     * 目前支持以上支付方式，其他方式陆续开放中
     */
    private String paymentType;

    /**
     * 支付交易号（支付方返回）
     */
    private String paymentTradeNo;

    /**
     * 支付成功时间
     */
    private LocalDateTime paymentSucceededAt;

    /**
     * 原始入账金额（单位：分。不得小于等于 0）
     */
    private Long amount;

    /**
     * 确认后实际入账金额（单位：分）
     */
    private Long confirmedAmount;

    /**
     * 退款总金额
     */
    private Long refundedAmount;

    /**
     * 质押订单交易状态。
     *
     * API Value:
     * "CREATE": 待支付
     * "PAYING": 支付中
     * "CONFIRM": 待确认
     * "PROCESS": 质押中
     * "REFUND": 退款中
     * "SUCCESS": 质押成功
     * "FAILED_CLOSED_PAYING": 已关闭（支付失败）
     * "FAILED_CLOSED_REPEAT_PAYING": 已关闭（重复支付）
     * "FAILED_CLOSED_OTHER": 已关闭（其他原因）
     */
    private String status;

    /**
     * 支付中心接入方生成的用于标识此交易的外部的订单号
     * （这里不是指接入方生成的用于表示支付订单的outOrderNo）
     */
    private String outOrderNo;

    /**
     * 质押转账创建时间
     */
    private LocalDateTime createdAt;

    /**
     * 质押转账执行完成时间
     */
    private LocalDateTime finishedAt;

    /**
     * 原因。
     *
     * API Value:
     * 当 type 为"PAYING"时，有以下取值：
     * "CHANNEL_ERROR": 渠道错误
     * "TIMEOUT": 渠道超时
     * 当 type 为"FAILED_CLOSED_PAYING"时，有以下取值
     * "UPDATE_FAILED": 支付更新失败
     * "REPEAT_PAYING": 订单重复支付
     * "UNKNOWN": 未知失败
     */

    private String reason;

    /**
     * 备注
     */
    private String remark;

    /**
     * 交易关联额外信息
     */
    private Extra extra;

    /**
     * 交易额外信息
     */
    private Map<String, Object> metadata;
}
