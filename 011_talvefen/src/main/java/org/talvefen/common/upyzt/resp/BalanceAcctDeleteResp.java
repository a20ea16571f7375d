package org.talvefen.common.upyzt.resp;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * 余额账户删除的响应（同 SettleAcctDeleteResp）
 */
@Getter
@EqualsAndHashCode(callSuper = true)
public class BalanceAcctDeleteResp extends UpyztResp {
    private String outRequestNo;
    private String balanceAcctId;
    private boolean isDeleted;
}
