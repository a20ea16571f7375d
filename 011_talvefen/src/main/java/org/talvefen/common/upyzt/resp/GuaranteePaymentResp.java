package org.talvefen.common.upyzt.resp;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import org.talvefen.common.upyzt.param.Extra;

/**
 * 单笔担保支付的响应，字段同 GuaranteePaymentResult。
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class GuaranteePaymentResp extends UpyztResp {

    /**
     * 质押冻结ID
     */
    private String guaranteePaymentId;

    /**
     * 付款方支付中心钱包ID
     */
    private String payBalanceAcctId;

    /**
     * 收款方支付中心钱包ID
     */
    private String recvBalanceAcctId;

    /**
     * 冻结金额
     */
    private Long amount;

    /**
     * 交易状态。
     *
     * API Value:
     * "CREATED": 创建成功，尚未更新
     * "FROZEN": 质押中-质押金已冻结
     * "FROZEN_UNFREEZE": 质押中-质押金正在解冻
     * "UNFROZEN": 已释放-质押金已解冻
     * "UNFROZEN_CONFIRM": 已释放-质押金正在确认
     * "FROZEN_FAILED_CLOSED": 已关闭-质押冻结失败
     * "FROZEN_CONFIRM_FAILED_CLOSED": 已关闭-质押冻结确认失败
     * "UNFROZEN_FAILED_CLOSED": 已关闭-质押金解冻失败
     * "UNFROZEN_CONFIRM_FAILED_CLOSED": 已关闭-质押金解冻确认失败
     */
    private String status;

    /**
     * 已确认金额
     */
    private Long confirmedAmount;

    /**
     * 已解冻金额
     */
    private Long refundedAmount;

    /**
     * 此交易的外部订单号
     */
    private String outOrderNo;

    /**
     * 质押金冻结创建时间
     */
    private LocalDateTime createdAt;

    /**
     * 质押金冻结（或解冻）结束时间
     */
    private LocalDateTime finishedAt;

    /**
     * 原因。
     *
     * API Value:
     * 当状态为 "FAILED_CLOSED" 及 "FROZEN_UNFREEZE"时，有以下取值：
     * "UPDATE_FAILED": 状态更新失败
     * "REPEAT_PAYMENT": 资金重复冻结
     * "UNKNOWN": 未知失败
     */
    private String reason;

    /**
     * 备注
     */
    private String remark;

    /**
     * 质押转账额外信息
     */
    private Extra extra;

    /**
     * 交易额外信息
     */
    private Map<String, Object> metadata;
}
