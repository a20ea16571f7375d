/*
 * Read-only response holding one balance account id beyond UpyztResp's fields.
 */
package org.talvefen.common.upyzt.resp;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode(callSuper = true)
@Getter
public class AcctPasswordResp extends UpyztResp {
    private String balanceAcctId;
}
