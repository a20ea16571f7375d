/*
 * Wraps calls to an external payment gateway: bank lookup, signing and cancelling a collection
 * contract, sending an SMS code, placing a quick-pay order and confirming it. Each method reads
 * its method name, version and merchant id from gateway config and takes the current time. It
 * joins the request fields in a fixed order and signs that string, then posts the same fields plus
 * the signature to the configured interface URL. Replies are parsed as JSON, and all but queryBank
 * rebuild a string from code, msg, date and sometimes a result field, checking it against the
 * reply's sign. Several returned values reuse request field names: accountSign's
 * collectionSerialNo, sendSms's mobileSerial and quickPayOrder's token are field names that later
 * requests send.
 */
package org.talvefen.modules.app.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.eldaza.gateway.api.APIConnection;
import com.eldaza.gateway.api.APIConstance;
import com.eldaza.gateway.api.APITools;
import com.eldaza.gateway.api.KeyStoreUtil;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talvefen.modules.app.config.SmartPayConfig;
import org.talvefen.modules.app.entity.ApiLog;
import org.talvefen.modules.app.service.IApiLogService;
import org.talvefen.modules.app.service.ISmartPayService;
import org.talvefen.modules.app.vo.SignContractVo;
import org.talvefen.modules.app.vo.SmartPayVo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmartPayServiceImpl implements ISmartPayService {

	private static final Logger log = LoggerFactory.getLogger(SmartPayServiceImpl.class);

	/**
	 * Used only for the notify URL that quickPayOrder sends as pageNotifyUrl.
	 */
	@Autowired
	private SmartPayConfig smartPayConfig;

	/**
	 * Stores the request/response pairs of sendSms, quickPayOrder and quickPay; the other calls
	 * write no log.
	 */
	@Autowired
	private IApiLogService apiLogService;

	/**
	 * Returns the whole reply JSON when the code is ZF00000 and null otherwise. Unlike the other
	 * methods it does not verify the reply's signature.
	 */
	@Override
	public JSONObject queryBank() {

		String method = APITools.nvl(APIConstance.getConfig("queryBankMethod"));
		String version = APITools.nvl(APIConstance.getConfig("queryBankVersion"));
		String merId = APITools.nvl(APIConstance.getConfig("merId"));
		// The 14-digit yyyyMMddHHmmss timestamp is both signed and sent, so the same value must be
		// used in both places.
		String date = APITools.getNow("yyyyMMddHHmmss");
		// The three filters are always empty strings, so they add nothing to the signed string,
		// but they are still sent as keys.
		String branchName = "";
		String bankType = "";
		String cityCode = "";

		// Fields are joined with no separator, in exactly the order shown. Reordering, adding or
		// dropping a field changes the signature. Here the empty filters make origin equal to
		// method+version+merId+date.
		String origin = method + version + merId + date + branchName + bankType + cityCode;
		String sign = KeyStoreUtil.signData(origin);// 单签

		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("method", method);
		reqParams.put("version", version);
		reqParams.put("merId", merId);
		reqParams.put("date", date);
		reqParams.put("branchName", branchName);
		reqParams.put("bankType", bankType);
		reqParams.put("cityCode", cityCode);
		reqParams.put("sign", sign);

		String respData = APIConnection.execute(APIConstance.getConfig("interfaceURL"), reqParams);

		// 处理响应数据
		JSONObject respJson = JSONObject.parseObject(respData);
		String code = respJson.getString("code");
		// ZF00000 is the only code treated as success across this class.
		if ("ZF00000".equals(code)) {
			// 请求成功，处理业务流程
			return respJson;

		} else {

			// 请求失败，输出错误提示
			log.error("return data {}", respJson);
			return null;
		}
	}

	/**
	 * 签约
	 *
	 */
	@Override
	public String accountSign(SignContractVo signContractVo) {

		String method = APITools.nvl(APIConstance.getConfig("bindCollectionMethod"));
		String version = APITools.nvl(APIConstance.getConfig("bindCollection2Version"));
		String merId = APITools.nvl(APIConstance.getConfig("merId"));
		String date = APITools.getNow("yyyyMMddHHmmss");

		String accountNo = APITools.nvl(signContractVo.getAccountNo());
		String accountName = APITools.nvl(signContractVo.getAccountName());
		String mobile = APITools.nvl(signContractVo.getMobile());
		String identityNo = APITools.nvl(signContractVo.getIdentityNo());
		String singleLimit = APITools.nvl(signContractVo.getSingleLimit());
		String dailyLimit = APITools.nvl(signContractVo.getDailyLimit());
		String totalLimit = APITools.nvl(signContractVo.getTotalLimit());
		String startDate = APITools.nvl(signContractVo.getStartDate());
		String endDate = APITools.nvl(signContractVo.getEndDate());
		String mobileCode = APITools.nvl(signContractVo.getMobileCode());
		String mobileSerial = APITools.nvl(signContractVo.getMobileSerial());

		// Fifteen fields are signed in this order, and every one is also sent under its own key
		// below.
		String origin = method + version + merId + date + accountNo + accountName + mobile + identityNo + singleLimit + dailyLimit + totalLimit + startDate + endDate + mobileCode + mobileSerial;
		String sign = KeyStoreUtil.signData(origin); // 单签

		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("method", method);
		reqParams.put("version", version);
		reqParams.put("merId", merId);
		reqParams.put("date", date);
		reqParams.put("accountNo", accountNo);
		reqParams.put("accountName", accountName);
		reqParams.put("mobile", mobile);
		reqParams.put("identityNo", identityNo);
		reqParams.put("singleLimit", singleLimit);
		reqParams.put("dailyLimit", dailyLimit);
		reqParams.put("totalLimit", totalLimit);
		reqParams.put("startDate", startDate);
		reqParams.put("endDate", endDate);
		reqParams.put("mobileCode", mobileCode);
		reqParams.put("mobileSerial", mobileSerial);
		reqParams.put("sign", sign);

		String respData = APIConnection.execute(APIConstance.getConfig("interfaceURL"), reqParams);

		// 处理响应数据
		JSONObject respJson = JSONObject.parseObject(respData);
		String code = respJson.getString("code");
		String respOrigin = null;
		// The signed reply string gains collectionSerialNo only on success, because a failure
		// reply is signed over code, msg and date alone.
		if ("ZF00000".equals(code)) {

			// 请求成功，处理业务流
			respOrigin = code + respJson.getString("msg") + respJson.getString("date") + respJson.getString("collectionSerialNo");

		} else {
			// 请求失败
			respOrigin = code + respJson.getString("msg") + respJson.getString("date");

		}

		String respSign = respJson.getString("sign");
		// A zero result from verifySignData is treated as a valid signature. Any other result
		// falls through to null.
		if (KeyStoreUtil.verifySignData(respOrigin, respSign) == 0) {
			String collectionSerialNo = respJson.getString("collectionSerialNo");

			return collectionSerialNo;
		}
		// 验签不成功
		return null;
	}

	/**
	 * 解约
	 *
	 */
	@Override
	public Boolean accountCancel(SignContractVo signContractVo) {


		String method = APITools.nvl(APIConstance.getConfig("unbindCollectionMethod"));
		String version = APITools.nvl(APIConstance.getConfig("unbindCollectionVersion"));
		String merId = APITools.nvl(APIConstance.getConfig("merId"));
		String date = APITools.getNow("yyyyMMddHHmmss");

		// The contract serial is read from getAccountSerial but sent and signed as
		// collectionSerialNo.
		String collectionSerialNo = APITools.nvl(signContractVo.getAccountSerial());
		String mobileCode = APITools.nvl(signContractVo.getMobileCode());
		String mobileSerial = APITools.nvl(signContractVo.getMobileSerial());

		String origin = method + version + merId + date + collectionSerialNo + mobileCode + mobileSerial;
		String sign = KeyStoreUtil.signData(origin); // 单签

		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("method", method);
		reqParams.put("version", version);
		reqParams.put("merId", merId);
		reqParams.put("date", date);
		reqParams.put("collectionSerialNo", collectionSerialNo);
		reqParams.put("mobileCode", mobileCode);
		reqParams.put("mobileSerial", mobileSerial);
		reqParams.put("sign", sign);

		String respData = APIConnection.execute(APIConstance.getConfig("interfaceURL"), reqParams);

		// 处理响应数据
		JSONObject respJson = JSONObject.parseObject(respData);
		String code = respJson.getString("code");
		String respOrigin = null;
		// Both branches build the same code+msg+date string, so verification does not depend on
		// the outcome.
		if ("ZF00000".equals(code)) {

			// 请求成功，处理业务流
			respOrigin = code + respJson.getString("msg") + respJson.getString("date");

		} else {

			// 请求失败
			respOrigin = code + respJson.getString("msg") + respJson.getString("date");

		}

		String respSign = respJson.getString("sign");
		if (KeyStoreUtil.verifySignData(respOrigin, respSign) == 0) {

			return "ZF00000".equals(code);
		}
		// 验签不成功
		return false;
	}


	/**
	 * 发送短信验证
	 *
	 */
	@Override
	public String sendSms(String mobile, String type) {
		// The log entry is filled in stages: the request before the call, then the response and
		// URL after it.
		ApiLog apiLog = new ApiLog();
		String method = APITools.nvl(APIConstance.getConfig("sendMessageMethod"));
		String version = APITools.nvl(APIConstance.getConfig("sendMessageVersion"));
		String merId = APITools.nvl(APIConstance.getConfig("merId"));
		String date = APITools.getNow("yyyyMMddHHmmss");
		String smsType = APITools.nvl(type);
		String mobileMark = APITools.nvl(mobile);


		String origin = method + version + merId + date + smsType + mobileMark;
		String sign = KeyStoreUtil.signData(origin); // 单签

		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("method", method);
		reqParams.put("version", version);
		reqParams.put("merId", merId);
		reqParams.put("date", date);
		reqParams.put("smsType", smsType);
		reqParams.put("mobileMark", mobileMark);
		reqParams.put("sign", sign);

		// The logged request is HashMap.toString, which includes the sign. Its entry order is not
		// insertion order, so it need not match the signing order.
		apiLog.setReqData(reqParams.toString());
		String respData = APIConnection.execute(APIConstance.getConfig("interfaceURL"), reqParams);
		apiLog.setResData(respData);
		apiLog.setUrl(APIConstance.getConfig("interfaceURL"));
		// The log is saved before the reply is parsed or verified. A reply that later fails
		// verification is still recorded.
		apiLogService.save(apiLog);

		// 处理响应数据
		JSONObject respJson = JSONObject.parseObject(respData);
		String code = respJson.getString("code");
		String respOrigin = null;
		// A success reply is signed over code, msg, date and mobileSerial, and a failure reply
		// over the first three only.
		if ("ZF00000".equals(code)) {

			// 请求成功，处理业务流
			respOrigin = code + respJson.getString("msg") + respJson.getString("date") + respJson.getString("mobileSerial");

		} else {

			// 请求失败
			respOrigin = code + respJson.getString("msg") + respJson.getString("date");
		}

		String respSign = respJson.getString("sign");
		if (KeyStoreUtil.verifySignData(respOrigin, respSign) == 0) {

			// After verification, only a success code returns mobileSerial. A verified failure
			// returns null, the same as a bad signature.
			if ("ZF00000".equals(code)) {
				String mobileSerial = respJson.getString("mobileSerial");
				return mobileSerial;
			} else {
				return null;
			}

		}
		// 验签不成功
		return null;
	}

	/**
	 * 快捷支付下单
	 *
	 */
	@Override
	public String quickPayOrder(SmartPayVo smartPayVo) {

		ApiLog apiLog = new ApiLog();
		String method = APITools.nvl(APIConstance.getConfig("smartPayMethod"));
		String version = APITools.nvl(APIConstance.getConfig("smartPayVersion"));
		String merId = APITools.nvl(APIConstance.getConfig("merId"));
		String date = APITools.getNow("yyyyMMddHHmmss");
		String tradeNo = APITools.nvl(smartPayVo.getTradeNo());
		// totalAmount and payAmount both come from the same amount because totalCouponAmount is
		// fixed at 0. For an amount whose toString is 100.00, both fields carry 100.00.
		String totalAmount = APITools.nvl(smartPayVo.getAmount().toString());
		String coupon = APITools.nvl("");
		String totalCouponAmount = APITools.nvl("0");
		String payAmount = APITools.nvl(smartPayVo.getAmount().toString());

		String payChannel = APITools.nvl("1");
		String bankChoiceType = APITools.nvl("");
		String payAccountNo = APITools.nvl("");
		String payAccountName = APITools.nvl("");
		String payAccountType = APITools.nvl("1");
		String payAccountKind = APITools.nvl("");
		String payAccountBank = APITools.nvl("");
		String payerCertId = APITools.nvl("");
		String payerMobile = APITools.nvl("");
		String collectionSerialNo = APITools.nvl(smartPayVo.getCollectionSerial());
		String depositType = APITools.nvl("0");
		// receiptInfo is the receipt object serialized to JSON text. That exact text is signed, so
		// any change in how the object serializes changes the signature.
		String receiptInfo = APITools.nvl(JSONObject.toJSONString(smartPayVo.getReceiptVo()));
		String totalCommissionAmount = APITools.nvl("0");
		String pageNotifyUrl = APITools.nvl(smartPayConfig.getNotifyUrl());
		String orderId = APITools.nvl(smartPayVo.getOrderId());

		// Twenty-four fields are concatenated in the order the request lists them below. A field
		// added to one list must be added at the same position in the other.
		String origin = method + version + merId + date + tradeNo + totalAmount + coupon + totalCouponAmount + payAmount + payChannel + bankChoiceType + payAccountNo + payAccountName + payAccountType + payAccountKind + payAccountBank + payerCertId + payerMobile + collectionSerialNo + depositType + receiptInfo + totalCommissionAmount + pageNotifyUrl + orderId;
		String sign = KeyStoreUtil.signData(origin); // 单签

		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("method", method);
		reqParams.put("version", version);
		reqParams.put("merId", merId);
		reqParams.put("date", date);
		reqParams.put("tradeNo", tradeNo);
		reqParams.put("totalAmount", totalAmount);
		reqParams.put("coupon", coupon);
		reqParams.put("totalCouponAmount", totalCouponAmount);
		reqParams.put("payAmount", payAmount);
		reqParams.put("payChannel", payChannel);
		reqParams.put("bankChoiceType", bankChoiceType);
		reqParams.put("payAccountNo", payAccountNo);
		reqParams.put("payAccountName", payAccountName);
		reqParams.put("payAccountType", payAccountType);
		reqParams.put("payAccountKind", payAccountKind);
		reqParams.put("payAccountBank", payAccountBank);
		reqParams.put("payerCertId", payerCertId);
		reqParams.put("payerMobile", payerMobile);
		reqParams.put("collectionSerialNo", collectionSerialNo);
		reqParams.put("depositType", depositType);
		reqParams.put("receiptInfo", receiptInfo);
		reqParams.put("totalCommissionAmount", totalCommissionAmount);
		reqParams.put("pageNotifyUrl", pageNotifyUrl);
		reqParams.put("orderId", orderId);

		reqParams.put("sign", sign);

		apiLog.setReqData(reqParams.toString());
		String respData = APIConnection.execute(APIConstance.getConfig("interfaceURL"), reqParams);
		apiLog.setResData(respData);
		apiLog.setUrl(APIConstance.getConfig("interfaceURL"));
		apiLogService.save(apiLog);
		// 处理响应数据
		JSONObject respJson = JSONObject.parseObject(respData);
		String code = respJson.getString("code");
		// The token is always part of the expected reply string, but it is only checked when the
		// code is ZF00000.
		String respOrigin = code + respJson.getString("msg") + respJson.getString("date") + respJson.getString("token");
		String respSign = respJson.getString("sign");

		// A failure code returns null at once without checking the signature. A success code with
		// a bad signature also ends in null, at the last return.
		if ("ZF00000".equals(code)) {

			// 请求成功，处理业务流程
			if (KeyStoreUtil.verifySignData(respOrigin, respSign) == 0) {
				String pgMethod = APITools.nvl(APIConstance.getConfig("smartPayPgMethod"));
				String pgVersion = APITools.nvl(APIConstance.getConfig("smartPayPgVersion"));
				String redirectToken = respJson.getString("token");

				return redirectToken;

			}
		} else {
			return null;

		}
		// 验签不成功
		return null;
	}

	/**
	 * 快捷支付确认
	 */
	@Override
	public Boolean quickPay(SmartPayVo smartPayVo) {
		ApiLog apiLog = new ApiLog();
		String method = APITools.nvl(APIConstance.getConfig("smartPayPgMethod"));
		String version = APITools.nvl(APIConstance.getConfig("smartPayPgVersion"));
		String merId = APITools.nvl(APIConstance.getConfig("merId"));
		String date = APITools.getNow("yyyyMMddHHmmss");
		String token = APITools.nvl(smartPayVo.getPayToken());
		String mobileCode = APITools.nvl(smartPayVo.getMobileCode());
		String mobileSerial = APITools.nvl(smartPayVo.getMobileSerial());
		String origin = method + version + merId + date + token + mobileCode + mobileSerial;
		String sign = KeyStoreUtil.signData(origin); // 单签

		HashMap<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("method", method);
		reqParams.put("version", version);
		reqParams.put("merId", merId);
		reqParams.put("date", date);
		reqParams.put("token", token);
		reqParams.put("mobileCode", mobileCode);
		reqParams.put("mobileSerial", mobileSerial);
		reqParams.put("sign", sign);
		apiLog.setReqData(reqParams.toString());
		String respData = APIConnection.execute(APIConstance.getConfig("interfaceURL"), reqParams);
		apiLog.setResData(respData);
		apiLog.setUrl(APIConstance.getConfig("interfaceURL"));
		apiLogService.save(apiLog);

		// 处理响应数据
		JSONObject respJson = JSONObject.parseObject(respData);
		String code = respJson.getString("code");
		String respOrigin = code + respJson.getString("msg") + respJson.getString("date");
		// The signature is read and checked only on success. A failure code returns false without
		// verification.
		if ("ZF00000".equals(code)) {
			// 请求成功，处理业务流程
			String respSign = respJson.getString("sign");
			if (KeyStoreUtil.verifySignData(respOrigin, respSign) == 0) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

}
