package org.talvefen.common.upyzt.resp;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Equality also compares the inherited fields. outRequestNo echoes the number sent with the
 * request, so it matches this response to its request.
 */
@EqualsAndHashCode(callSuper = true)
@Getter
public class BalanceAcctStoreResp extends UpyztResp {
    /**余额账户id*/
    private String balanceAcctId;

    /**提交请求时，传入的账户号*/
    private String outRequestNo;

    /**客户唯一标识*/
    private String cusId;

    /**客户名下商户号*/
    private String mchId;

    /**账户号*/
    private String relAcctNo;

    /**扩展信息
        protocol		代付渠道标识，支持如下：
        总账户	SPACE
        工行	ICBC
        农行	ABC
        浦发	SPDB
        公用户	PUB
        doCollect	网上收款
        doPay	网上付款
        doSecureTransaction	交易管理
        默认为总账户
        bankNo*/
    private Map<String, Object> metadata;
}
