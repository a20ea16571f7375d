package org.talvefen.common.upyzt.resp;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;

/**
 * A single ledger entry. The *Amount fields hold this entry's change and the *Balance fields hold
 * the totals after it, all in fen. For example, 150000 means 1500.00 yuan.
 */
@Getter
public class BalanceTxnResp implements Serializable {
    /**String 32 	Y 	余额记账单号*/
    private String balanceTxnId;

    /**String 32 	Y 	余额账户 ID*/
    private String balanceAcctId;

    /**String 32 	Y 	交易号*/
    private String tradeId;

    private String outOrderNo;

    /**Int   Y 	交易类型*/
    private Integer tradeType;

    /**Int 	Y 	账户类型*/
    private Integer txnType;

    /**Integer   结算余额变动金额，单位：分*/
    private Long settledAmount;

    /**Integer   待结算余额变动金额，单位：分*/
    private Long pendingAmount;

    /**Integer   支出处理中余额变动金额，单位：分*/
    private Long expensingAmount;

    /**String 50   备注*/
    private String remark;

    /**Integer   变动后结算余额，单位：分*/
    private Long settledBalance;

    /**Integer   变动后待结算余额，单位：分*/
    private Long pendingBalance;

    /**Integer   变动后支出处理中余额，单位：分*/
    private Long expensingBalance;

    /**String 32   原始交易号，冲正、退款等交易的原交易号*/
    private String origTradeId;

    private String origOutOrderNo;

    /**DATETIME   交易完成时间*/
    private LocalDateTime succeededAt;
}
