/*
 * Carries one payment receipt's amount, type and payee account details, with the amount held as a
 * string and the types as integer codes.
 */
package org.talvefen.modules.app.vo;

import lombok.Data;

@Data
public class ReceiptVo {

    /**
     * 金额
     */
    private String receiptAmount;

    /**
     * 收款类型
     */
    private Integer receiptType;

    /**
     * 收款人账号
     */
    private String receiptAccountNo;

    /**
     * 收款人名称
     */
    private String receiptAccountName;

    /**
     * 收款人银行联号
     */

    private String receiptAccountBranchNo;

    /**
     * 收款人账号类型
     */
    private Integer receiptAccountType;
}
