/*
 * Read-only response listing balance accounts as BalanceAcctItem entries, on top of UpyztResp's
 * fields.
 */
package org.talvefen.common.upyzt.resp;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class BalanceAcctListResp extends UpyztResp {
    /**余额账户信息(列表)*/
    private List<BalanceAcctItem> balanceAccts;
}
