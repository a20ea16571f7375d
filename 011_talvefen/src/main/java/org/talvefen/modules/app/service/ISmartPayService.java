package org.talvefen.modules.app.service;

import com.alibaba.fastjson.JSONObject;

import org.talvefen.modules.app.vo.SignContractVo;
import org.talvefen.modules.app.vo.SmartPayVo;

/**
 * 聚合支付
 */
public interface ISmartPayService {
	//开户行
	JSONObject queryBank();

	//用户签约
	String accountSign(SignContractVo signContractVo);

	//用户解约
	Boolean accountCancel(SignContractVo signContractVo);

	//发送短信
	String sendSms(String mobile,String type);

	//快捷支付下单
	String quickPayOrder(SmartPayVo smartPayVo);

	//快捷支付
	Boolean quickPay(SmartPayVo smartPayVo);
}
