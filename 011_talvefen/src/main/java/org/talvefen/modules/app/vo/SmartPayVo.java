package org.talvefen.modules.app.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Smart-pay request (短信、下单、支付、账户列表) and the values filled in on the way to the gateway.
 */
@Data
public class SmartPayVo {

    /** 用户标识(用户id) */
    private String token;

    /** 手机号 */
    private String mobile;

    /** 短信类型 4-签约 5-解约 7-支付 */
    private Integer type;

    /** 付款账户id */
    private Long accountId;

    /** 收款用户id */
    private Long receiptId;

    /** 金额 */
    private BigDecimal amount;

    /** 订单id */
    private String orderId;

    /** 交易流水号 */
    private String tradeNo;

    /** 代收协议号 */
    private String collectionSerial;

    /** 收款方信息 */
    private List<ReceiptVo> receiptVo;

    /** 短信验证码 */
    private String mobileCode;

    /** 短信流水号 */
    private String mobileSerial;

    /** 支付令牌 */
    private String payToken;

}
