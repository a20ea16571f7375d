package org.talvefen.common.upyzt.resp;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import org.talvefen.common.upyzt.param.Extra;

/**
 * 单笔转账（充值）的响应，字段同 DepositResult。
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class DepositResp extends UpyztResp {

    /**
     * 转账订单号
     */
    private String depositId;

    /**
     * 收款账户ID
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
     * 转账金额（单位：分。不得小于等于 0）
     */
    private Long amount;

    /**
     * 退款总金额
     */
    private Long refundedAmount;

    /**
     * 转账交易状态。
     *
     * API Value:
     * "CREATE": 待支付
     * "PROCESS": 转账中
     * "SUCCESS": 转账成功
     * "FAILED_CLOSED": 已关闭
     * "FAILED_CLOSED_REPEAT": 已关闭（重复支付）
     * "FAILED_CLOSED_OTHER": 已关闭（其他原因）
     */
    private String status;

    /**
     * 此交易的外部订单号
     */
    private String outOrderNo;

    /**
     * 转账创建时间
     */
    private LocalDateTime createdAt;

    /**
     * 转账执行完成时间
     */
    private LocalDateTime finishedAt;

    /**
     * 原因。
     *
     * API Value:
     * 当 type 为"PROCESS"时，有以下取值：
     * "CHANNEL_ERROR": 渠道错误
     * "TIMEOUT": 渠道超时
     * "OPENINIG_ACCT": 开户状态下，不能转账
     */
    private String reason;

    /**
     * 备注
     */
    private String remark;

    /**
     * 转账交易额外信息
     */
    private Extra extra;

    /**
     * 交易额外信息
     */
    private Map<String, Object> metadata;
}
