package org.talvefen.common.upyzt.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import lombok.Getter;
import org.talvefen.common.upyzt.consts.AcctTypeEnum;

/**
 * One entry of the account list. All amounts are in fen, e.g. 99 means 0.99 yuan. The frozen flag
 * is read from the JSON key is_frozen, not from the field name.
 */
@Getter
public class BalanceAcctItem implements Serializable {
    /**String 50 余额账户id*/
    private String balanceAcctId;

    /**String 50 关联账户号，和 cus_id，mch_id 为关联关系
     货币类型和关联账户二选一*/
    private String relAcctNo;

    /**Integer  已结算金额，单位：分*/
    private Long settledAmount;

    /**Integer  待结算金额，单位：分*/
    private Long pendingAmount;

    /**Integer  支出处理中金额，单位：分*/
    private Long expensingAmount;

    /**Integer  冻结结算金额，单位：分*/
    private Long frozenSettledAmount;

    /**String 20 账户类型*/
    private AcctTypeEnum acctType;

    /**String 50 备注*/
    private String remark;

    /**Bool - 是否为冻结户。true为冻结，默认 false*/
    @SerializedName("is_frozen")
    private Boolean frozen;

    /**Dict - 扩展信息,protocol 为代付渠道ID*/
    private Map<String, Object> metadata;
}
