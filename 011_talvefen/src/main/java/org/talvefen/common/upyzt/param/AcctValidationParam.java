/*
 * Carries an account validation request as a serializable bean: source account, amount,
 * destination account, memo and deadline, with no logic of its own.
 */
package org.talvefen.common.upyzt.param;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Setters return this for chaining; payAmount is a Short, so it holds at most 32767 fen.
 */
@Data
@Accessors(chain = true)
public class AcctValidationParam implements Serializable {
	// 验证类型
	private String type;
	//账户名(type=2时必填)
	private String acctName;
	//账号(type = 1 卡号(借部卡号));(type = 2 银行工商机构代码)
	private String acctNo;
	//支付金额(单位：分)
	private Short payAmount;
	//目的—卡号/银行账号
	private String destAcctNo;
	//目的-卡户
	private String destAcctName;
	//目的—开户行网点银行编号
	private String destAcctBankBranchCode;
	//目的—开户行所在地Code
	private String destAcctBankAddressCode;
	//1.限定备注内容字数为20以内 2.备注用来进行预警提示，提示接收方是谁的卡（卡户），金额多少（单位：元），如微信宝A代同人分润XXX.xx元
	private String memo;
	//有效截止时间
	private LocalDateTime deadline;
}
