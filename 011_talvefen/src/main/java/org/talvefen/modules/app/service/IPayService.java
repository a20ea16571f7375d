/*
 * Declares payment operations with no IService base: SMS sending, account signing and cancelling,
 * quick-pay ordering and payment, a notify handler, and sub-account adding and listing. Inputs are
 * VO objects or a phone and type; results are Boolean flags, an order String, PaymentAccount
 * entities, or nothing.
 */
package org.talvefen.modules.app.service;

import java.util.List;

import org.talvefen.modules.app.entity.PaymentAccount;
import org.talvefen.modules.app.vo.NotifyVo;
import org.talvefen.modules.app.vo.PaymentAccountVO;
import org.talvefen.modules.app.vo.SignContractVo;
import org.talvefen.modules.app.vo.SmartPayVo;

public interface IPayService {
	//发送短信
	Boolean sendSms(String phone, Integer type);

	//签订账户
	Boolean signAccount(SignContractVo signContractVo);

	//解约账户
	Boolean cancelAccount(SignContractVo signContractVo);

	//快捷支付下单
	String quickPayOrder(SmartPayVo smartPayVo);

	//快捷支付
	Boolean quickPay(SmartPayVo smartPayVo);

	//成功回调
	void payNotify(NotifyVo notifyVo);

	//添加收款子账户
	void addPayAccount(PaymentAccountVO paymentAccountVO);

	//子账户列表
	List<PaymentAccount> accountList(SmartPayVo smartPayVo);
}
