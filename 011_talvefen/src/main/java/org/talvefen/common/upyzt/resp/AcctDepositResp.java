package org.talvefen.common.upyzt.resp;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;

/**
 * Getters only, so the fields are set by reflection when the response is parsed. Amount is in fen:
 * 150000 means 1500.00 yuan.
 */
@Getter
public class AcctDepositResp implements Serializable {

    /**
     * Keep this fixed, since changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**STRING	32	交易单号*/
    private String tradeId;

    /**STRING	32	转入余额账户 UUID*/
    private String balanceAcctId;

    /**STRING	50	转入余额账户号*/
    private String balanceAcctNo;

    /**INTEGER	—	转账金额，单位为分*/
    private Long amount;

    /**STRING	50	转出银行账号号码*/
    private String payBankAcctNo;

    /**STRING	50	转出银行账户名称*/
    private String payBankAcctName;

    /**STRING	50	转出银行编号*/
    private String payBankCode;

    /**STRING	50	转出银行分行号*/
    private String payBankBranchCode;

    /**STRING	50	转出银行名称*/
    private String payBankName;

    /**STRING	50	银行附言*/
    private String bankMemo;

    /**DATETIME	—	交易记账时间 格式 yyyy-MM-dd HH:mm:ss*/
    private LocalDateTime recordedAt;

    /**INTEGER	—	交易类型
         TRANSFER_IN = 7；
         TRANSFER_OUT = 8；
         DEPOSIT = 12；
         WITHDRAWN = 13；
         SUBSIDIARY = 14；
         CHARGES = 15；
         REFUND_IN = 16；
         REFUND_OUT = 18；
         OFFLINE = 19；
         VIP = 29；
         BALANCE_MATCHING = 30；
         TRANSFER_GATHERING=37*/
    private Integer tradeType;

    /**STRING	32	
        状态说明：
            FAILED( "失败"),
            SUCCEEDED( "成功"),
            EXCEPTION( "异常但实际已经成功"),
            PENDING( "待定中")*/
    private String status;

    /**STRING	60	交易账户功能的回单号，需要查询回单链接的时候使用*/
    private String transactionNo;
}
