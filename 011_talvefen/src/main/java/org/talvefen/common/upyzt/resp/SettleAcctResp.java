/*
 * Response for a single settlement account. It has the same fields as SettleAcctItem plus an extra
 * map. Because of callSuper, equality also compares the inherited request id.
 */
package org.talvefen.common.upyzt.resp;

import java.time.LocalDateTime;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import org.talvefen.common.upyzt.param.AcctValidationParam;

@Getter
@EqualsAndHashCode(callSuper = true)
public class SettleAcctResp extends UpyztResp {
    private String verifyStatus;
    private String bankAcctType;
    private String bankCode;
    private String name;
    private String bankAddressCode;
    private String bankBranchCode;
    private String bankAcctNo;
    private String mobileNumber;
    private AcctValidationParam acctValidation;
    private String settleAcctId;
    private String outRequestNo;
    private LocalDateTime acctValidationFinishedAt;
    private String acctValidationFailureMsg;
    private Map<String, Object> metadata;
    /**
     * SettleAcctItem has no such field, so list entries carry no equivalent.
     */
    private Map<String, Object> extra;
}
