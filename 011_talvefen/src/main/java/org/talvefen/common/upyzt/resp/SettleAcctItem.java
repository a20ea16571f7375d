/*
 * Read-only holder for one settlement account's bank, validation and metadata fields, used as an
 * entry of a list response. It has getters but no setters or constructor, so only reflection can
 * set its fields.
 */
package org.talvefen.common.upyzt.resp;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Map;

import lombok.Getter;
import org.talvefen.common.upyzt.param.AcctValidationParam;

/**
 * 结算账户类
 */
@Getter
public class SettleAcctItem implements Serializable {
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
}
