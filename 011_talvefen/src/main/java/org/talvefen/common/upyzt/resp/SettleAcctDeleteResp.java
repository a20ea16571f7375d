/*
 * Response for deleting a settlement account, with the request number, account id and a deleted
 * flag.
 */
package org.talvefen.common.upyzt.resp;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class SettleAcctDeleteResp extends UpyztResp {
    private String outRequestNo;
    private String settleAcctId;
    private boolean isDeleted;
}
