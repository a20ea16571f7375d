/*
 * Response that wraps a list of SettleAcctItem entries, plus the request id it inherits from
 * UpyztResp.
 */
package org.talvefen.common.upyzt.resp;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class SettleAcctListResp extends UpyztResp {
    private List<SettleAcctItem> settleAccts;
}
