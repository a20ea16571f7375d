/*
 * Runs the payment flows for a user identified by a token: SMS verification, signing and
 * cancelling a collection agreement, creating a quick-pay order, confirming it, and taking the
 * asynchronous result. Each flow calls the external gateway through smartPayService and records
 * its steps through the application, account and order services. The flows share state through
 * Redis: sendSms caches a serial under "code_" + mobile + "_" + type for 300 seconds, and
 * signAccount, cancelAccount and quickPay read it back with types 4, 5 and 7, so the matching
 * sendSms call must come first. An order is created by quickPayOrder with status 0, set to 1 once
 * the gateway returns a token, confirmed by quickPay using the returned order id, and set to 2 or
 * -2 by payNotify.
 */
package org.talvefen.modules.app.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.eldaza.gateway.api.APIConstance;
import com.eldaza.gateway.api.APITools;
import com.eldaza.gateway.api.KeyStoreUtil;
import com.wn.common.validator.Validator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.talvefen.core.redis.cache.BladeRedis;
import org.talvefen.core.tool.utils.DateUtil;
import org.talvefen.core.tool.utils.StringUtil;
import org.talvefen.modules.app.common.dto.UserDTO;
import org.talvefen.modules.app.common.enums.UserTypeEnum;
import org.talvefen.modules.app.constant.ErrorCode;
import org.talvefen.modules.app.entity.PaymentAccount;
import org.talvefen.modules.app.entity.PaymentAccountApplyment;
import org.talvefen.modules.app.entity.PaymentOrderRecord;
import org.talvefen.modules.app.service.IPayService;
import org.talvefen.modules.app.service.IPaymentAccountApplymentService;
import org.talvefen.modules.app.service.IPaymentAccountService;
import org.talvefen.modules.app.service.IPaymentOrderRecordService;
import org.talvefen.modules.app.service.ISmartPayService;
import org.talvefen.modules.app.utils.UserUtils;
import org.talvefen.modules.app.vo.NotifyVo;
import org.talvefen.modules.app.vo.PaymentAccountVO;
import org.talvefen.modules.app.vo.ReceiptVo;
import org.talvefen.modules.app.vo.SignContractVo;
import org.talvefen.modules.app.vo.SmartPayVo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 支付
 *
 */
@Service
public class PayServiceImpl implements IPayService {

	/**
	 * Resolves the request token to a UserDTO; every public method except payNotify starts from it
	 * and fails with USER_IS_NOT_REGISTERED when no user is found.
	 */
	@Autowired
	private UserUtils userUtils;
	@Autowired
	private IPaymentOrderRecordService paymentOrderRecordService;
	@Autowired
	private IPaymentAccountApplymentService paymentAccountApplymentService;
	@Autowired
	private IPaymentAccountService paymentAccountService;
	/**
	 * Holds the short-lived SMS serials written by sendSms and read by the signing, cancelling and
	 * confirming flows.
	 */
	@Autowired
	private BladeRedis bladeRedis;
	/**
	 * Outbound gateway; its return values (SMS serial, agreement serial, pay token, success flag)
	 * drive what this service persists.
	 */
	@Autowired
	private ISmartPayService smartPayService;
	/**
	 * 发送短信验证码，并缓存短信流水号
	 * @param mobile
	 * @param type
	 * @return
	 */
	@Override
	public Boolean sendSms(String mobile,Integer type){
		// The type travels to the gateway as its string form; a null or empty serial means nothing
		// is cached and false is returned.
		String serialNo=smartPayService.sendSms(mobile,String.valueOf(type));
		if(StringUtil.isEmpty(serialNo)){
			return false;
		}
		// For mobile M and type 4 the key is "code_M_4", so a later read must use the same mobile
		// and type within 300 seconds, or it finds nothing.
		bladeRedis.setEx("code_"+mobile+"_"+type,serialNo,300L);
		return true;
	}

	/**
	 *  签约
	 * @param signContractVo
	 * @return
	 */
	@Override
	@Transactional
	public Boolean signAccount(SignContractVo signContractVo){

		UserDTO user = userUtils.getUser(signContractVo.getToken());
		Validator.notNull(user, ErrorCode.USER_IS_NOT_REGISTERED);
		// Reads the serial cached by sendSms with type 4 for the mobile in the request; an expired
		// or never-sent code fails here with USER_SMS_CODE_ERROR, before anything is written.
		String mobileSerial= (String) bladeRedis.get("code_"+signContractVo.getMobile()+"_"+4);
		Validator.notNull(mobileSerial, ErrorCode.USER_SMS_CODE_ERROR);
		signContractVo.setMobileSerial(mobileSerial);
		// The agreement terms are fixed here rather than taken from the caller: all three limits
		// as the string "0", a start date of today in yyyyMMdd form and the end date "99991231".
		signContractVo.setDailyLimit("0");
		signContractVo.setTotalLimit("0");
		signContractVo.setSingleLimit("0");
		signContractVo.setStartDate(DateUtil.format(new Date(),"yyyyMMdd"));
		signContractVo.setEndDate("99991231");
		//校验卡号
		PaymentAccount exist =paymentAccountService.getOne(Wrappers.<PaymentAccount>lambdaQuery()
			.eq(PaymentAccount::getUserId,user.getId())
			.eq(PaymentAccount::getCreditName,signContractVo.getBankNo())
			.eq(PaymentAccount::getCreditNumber,signContractVo.getAccountNo())
			.eq(PaymentAccount::getIsDeleted,0));
		Validator.isNull(exist,ErrorCode.ACCOUNT_EXISTS);
		//申请单
		PaymentAccountApplyment paymentAccountApplyment =new PaymentAccountApplyment();
		paymentAccountApplyment.setAccountName(signContractVo.getAccountName());
		paymentAccountApplyment.setBankAccount(signContractVo.getAccountNo());
		paymentAccountApplyment.setMobile(signContractVo.getMobile());
		paymentAccountApplyment.setChannel(10);
		paymentAccountApplyment.setIdCard(signContractVo.getIdentityNo());
		paymentAccountApplyment.setUserId(user.getId());
		paymentAccountApplyment.setUserType(user.getType());
		paymentAccountApplyment.setTrueName(signContractVo.getAccountName());
		paymentAccountApplyment.setBusinessName("代收协议签约");
		paymentAccountApplyment.setBank(signContractVo.getBankNo().toString());
		paymentAccountApplyment.setMerchantName(APITools.nvl(APIConstance.getConfig("merId")));
		// The application row is saved before the gateway call, in the same transaction as the
		// account row written after it.
		paymentAccountApplymentService.save(paymentAccountApplyment);
		// The returned serial becomes the account's accountCode, which quickPayOrder sends as the
		// collection serial, quickPay uses to find the account, and cancelAccount sends as the
		// account serial.
		String collectionSerial=smartPayService.accountSign(signContractVo);
		Validator.notNull(collectionSerial, ErrorCode.SIGN_ACCOUNT_FAIL);
		PaymentAccount paymentAccount =new PaymentAccount();
		paymentAccount.setUserId(user.getId());
		paymentAccount.setAccountType(user.getType());
		paymentAccount.setAccountCode(collectionSerial);
		paymentAccount.setBusinessName("代收");
		// The second call runs last, so the stored account type is 20 rather than the user type
		// set above.
		paymentAccount.setAccountType(20);
		paymentAccount.setIdCard(signContractVo.getIdentityNo());
		paymentAccount.setMobile(signContractVo.getMobile());
		paymentAccount.setCreditName(signContractVo.getBankNo());
		paymentAccount.setCreditNumber(signContractVo.getAccountNo());
		paymentAccount.setAccountName(signContractVo.getAccountName());
		paymentAccountService.save(paymentAccount);
		return true;
	}

	/**
	 * 取消签约
	 * @param signContractVo
	 * @return
	 */
	@Override
	@Transactional
	public Boolean cancelAccount(SignContractVo signContractVo){
		UserDTO user = userUtils.getUser(signContractVo.getToken());
		Validator.notNull(user, ErrorCode.USER_IS_NOT_REGISTERED);
		// The account must belong to the calling user; IsDeleted is not filtered, so an account
		// already cancelled is still found.
		PaymentAccount paymentAccount=paymentAccountService.getOne(Wrappers.<PaymentAccount>lambdaQuery()
				.eq(PaymentAccount::getId,signContractVo.getAccountId())
				.eq(PaymentAccount::getUserId,user.getId()));
		Validator.notNull(paymentAccount, ErrorCode.CHANNEL_CODE_NULL);
		//记录解约申请单
		PaymentAccountApplyment paymentAccountApplyment =new PaymentAccountApplyment();
		paymentAccountApplyment.setAccountName(paymentAccount.getAccountName());
		paymentAccountApplyment.setBankAccount(paymentAccount.getCreditNumber());
		paymentAccountApplyment.setMobile(paymentAccount.getMobile());
		paymentAccountApplyment.setChannel(11);
		paymentAccountApplyment.setUserId(user.getId());
		paymentAccountApplyment.setUserType(user.getType());
		paymentAccountApplyment.setTrueName(paymentAccount.getAccountName());
		paymentAccountApplyment.setBusinessName("代收协议解约");
		paymentAccountApplyment.setBank(paymentAccount.getCreditName().toString());
		paymentAccountApplyment.setMerchantName(APITools.nvl(APIConstance.getConfig("merId")));
		paymentAccountApplymentService.save(paymentAccountApplyment);
		// The type 5 serial is looked up by the mobile stored on the account, not by a mobile in
		// the request, so sendSms must have been called with that stored number.
		String mobileSerial= (String) bladeRedis.get("code_"+paymentAccount.getMobile()+"_"+5);
		Validator.notNull(mobileSerial, ErrorCode.USER_SMS_CODE_ERROR);
		signContractVo.setAccountSerial(paymentAccount.getAccountCode());
		signContractVo.setMobileSerial(mobileSerial);
		Boolean flag=smartPayService.accountCancel(signContractVo);
		Validator.isTrue(flag, ErrorCode.CANCEL_ACCOUNT_FAIL);
		// A soft delete: setting IsDeleted to 1 hides the account from accountList and
		// quickPayOrder and frees it for re-signing in signAccount.
		paymentAccount.setIsDeleted(1);
		paymentAccountService.saveOrUpdate(paymentAccount);
		return flag;
	}

	/**
	 * 下单
	 * @param smartPayVo
	 * @return
	 */
	@Override
	@Transactional
	public String quickPayOrder(SmartPayVo smartPayVo){

		UserDTO user = userUtils.getUser(smartPayVo.getToken());
		Validator.notNull(user, ErrorCode.USER_IS_NOT_REGISTERED);
		// The payer must be an active account of the caller, while the payee is any active account
		// whose user id equals receiptId.
		PaymentAccount payerAcount=paymentAccountService.getOne(Wrappers.<PaymentAccount>lambdaQuery()
				.eq(PaymentAccount::getId,smartPayVo.getAccountId())
				.eq(PaymentAccount::getUserId,user.getId())
				.eq(PaymentAccount::getIsDeleted,0));
		PaymentAccount payeeAcount=paymentAccountService.getOne(Wrappers.<PaymentAccount>lambdaQuery()
				.eq(PaymentAccount::getUserId,smartPayVo.getReceiptId())
				.eq(PaymentAccount::getIsDeleted,0));
		Validator.notNull(payerAcount, ErrorCode.ACCOUNT_NOT_EXISTS);
		Validator.notNull(payeeAcount, ErrorCode.ACCOUNT_NOT_EXISTS);
		// The gateway takes a list of receivers; here it always holds exactly one, carrying the
		// whole amount. The receipt type of 0 is replaced by the payee's payType a few lines
		// later.
		List<ReceiptVo> receiptVoList =new ArrayList<>();
		ReceiptVo receiptVo=new ReceiptVo();
		receiptVo.setReceiptAmount(smartPayVo.getAmount().toString());
		receiptVo.setReceiptType(0);
		receiptVo.setReceiptAccountName(payeeAcount.getAccountName());
		receiptVo.setReceiptAccountNo(payeeAcount.getCreditNumber());
		receiptVo.setReceiptAccountBranchNo(payeeAcount.getCreditName().toString());
		receiptVo.setReceiptType(payeeAcount.getPayType());
		receiptVoList.add(receiptVo);
		String tradeNo= generateNo();
		smartPayVo.setReceiptVo(receiptVoList);
		smartPayVo.setCollectionSerial(payerAcount.getAccountCode());
		smartPayVo.setTradeNo(tradeNo);
		//生成订单
		PaymentOrderRecord paymentOrderRecord=new PaymentOrderRecord();
		paymentOrderRecord.setTradeNo(tradeNo);//交易单号
		paymentOrderRecord.setPayerAccountId(user.getId());
		// The payer's accountCode is stored as the transaction method; quickPay later finds the
		// paying account by matching this value.
		paymentOrderRecord.setTransactionMethod(payerAcount.getAccountCode());//支付方式
		paymentOrderRecord.setPayerAccountNum(payerAcount.getCreditNumber());
		paymentOrderRecord.setPayeeAccountId(smartPayVo.getReceiptId());//收款方ID
		paymentOrderRecord.setPayeeAccountNum(payeeAcount.getCreditNumber());//收款方账户
		paymentOrderRecord.setPayStatus(0);//支付状态
		paymentOrderRecord.setTimeStartPayment(DateUtil.fromDate(new Date()));//支付交易时间
		// intValue drops any fractional part before widening to long, so an amount of 12.9 is
		// stored as 12, while the string sent to the gateway keeps 12.9.
		paymentOrderRecord.setPayMoney((long) smartPayVo.getAmount().intValue());
		paymentOrderRecord.setTransactionChannel("浙商银行");
		paymentOrderRecordService.save(paymentOrderRecord);
		// The id exists only after save, so the order must be persisted before the gateway call
		// that carries it as orderId.
		smartPayVo.setOrderId(paymentOrderRecord.getId().toString());
		//支付
		String token= smartPayService.quickPayOrder(smartPayVo);
		Validator.notNull(token, ErrorCode.ORDER_FAIL);
		paymentOrderRecord.setPayStatus(1);
		paymentOrderRecord.setPayOrderCode(token);
		paymentOrderRecordService.saveOrUpdate(paymentOrderRecord);
		// The returned id is what the client passes as orderId to quickPay.
		return paymentOrderRecord.getId().toString();
	}

	/**
	 * 确认支付
	 * @param smartPayVo
	 * @return
	 */
	@Override
	public Boolean quickPay(SmartPayVo smartPayVo){

		UserDTO user = userUtils.getUser(smartPayVo.getToken());
		Validator.notNull(user, ErrorCode.USER_IS_NOT_REGISTERED);
		// The order must belong to the caller, matched by payerAccountId, which quickPayOrder
		// filled with the user id.
		PaymentOrderRecord paymentOrderRecord=paymentOrderRecordService.getOne(Wrappers.<PaymentOrderRecord>lambdaQuery()
				.eq(PaymentOrderRecord::getId,smartPayVo.getOrderId())
				.eq(PaymentOrderRecord::getPayerAccountId,user.getId()));
		Validator.notNull(paymentOrderRecord, ErrorCode.USER_IS_NOT_REGISTERED);
		PaymentAccount paymentAccount=paymentAccountService.getOne(Wrappers.<PaymentAccount>lambdaQuery()
				.eq(PaymentAccount::getAccountCode,paymentOrderRecord.getTransactionMethod()));
		Validator.notNull(paymentAccount, ErrorCode.USER_IS_NOT_REGISTERED);
		// Reads the serial cached by sendSms with type 7 for the account's stored mobile and
		// passes it to the gateway together with that mobile.
		String mobilesSerial=(String)bladeRedis.get("code_"+paymentAccount.getMobile()+"_"+7);
		smartPayVo.setMobileSerial(mobilesSerial);
		smartPayVo.setMobile(paymentAccount.getMobile());
		smartPayVo.setPayToken(paymentOrderRecord.getPayOrderCode());
		// This method does not change the order status; the final status arrives later through
		// payNotify.
		return smartPayService.quickPay(smartPayVo);
	}

	/**
	 * 接受异步通知，修改订单状态
	 * @param notifyVo
	 */
	@Override
	public void payNotify(NotifyVo notifyVo) {
		String method = notifyVo.getMethod();
		String version = notifyVo.getVersion();
		String date = notifyVo.getDate();
		String sign = notifyVo.getSign();

		String tradeNo = notifyVo.getTradeNo();
		String result = notifyVo.getResult();
		String resultMsg = notifyVo.getResultMsg();
		if ("smartPayNotify".equals(method)) {
			// The signed text joins method, version, date, tradeNo, result and resultMsg in that
			// order with no separators; a null field is joined as "null".
			String origin = notifyVo.getMethod() + version + date + tradeNo + result + resultMsg;
			// A return of 0 from verifySignData is taken as a valid signature; any other method
			// name or verification result leaves the orders unchanged, without an error.
			if (KeyStoreUtil.verifySignData(origin, sign)==0) {
				// result 1 为支付成功（已支付），其他为支付失败
				paymentOrderRecordService.update(Wrappers.<PaymentOrderRecord>lambdaUpdate()
						.eq(PaymentOrderRecord::getTradeNo,tradeNo)
						.set(PaymentOrderRecord::getPayStatus,"1".equals(result) ? 2 : -2));
			}
		}
	}

	/**
	 * 添加账户
	 * @param data
	 */
	@Override
	public void addPayAccount(PaymentAccountVO data) {
		UserDTO user = userUtils.getUser(data.getToken());
		Validator.notNull(user, ErrorCode.USER_IS_NOT_REGISTERED);
		// Only users whose type equals the DRIVER code may add an account this way.
		Validator.isTrue(user.getType().equals(UserTypeEnum.DRIVER.getCode()),ErrorCode.ACCOUNT_NOT_PERMIT);
		//校验账户
		PaymentAccount paymentAccount =paymentAccountService.getOne(Wrappers.<PaymentAccount>lambdaQuery()
			.eq(PaymentAccount::getUserId,user.getId()));
		Validator.isNull(paymentAccount,ErrorCode.ACCOUNT_EXISTS);
		data.setUserId(user.getId());
		// The VO itself is saved as the account, with the resolved user id overwriting any id sent
		// by the caller.
		paymentAccountService.save(data);
	}

	/**
	 * 查询用户收款账户列表
	 * @param smartPayVo
	 * @return
	 */
	@Override
	public List<PaymentAccount> accountList(SmartPayVo smartPayVo){
		// Lists only the caller's accounts that are not soft-deleted.
		UserDTO user = userUtils.getUser(smartPayVo.getToken());
		Validator.notNull(user, ErrorCode.USER_IS_NOT_REGISTERED);
		List<PaymentAccount> accountList=paymentAccountService.list(Wrappers.<PaymentAccount>lambdaQuery()
				.eq(PaymentAccount::getUserId,user.getId())
				.eq(PaymentAccount::getIsDeleted,0)
				);
		return accountList;
	}

	/**
	 * 生成订单号
	 * @return
	 */
	private String generateNo(){
		String serial;
		do {
			// A 14-digit timestamp plus a random number from 100 to 999 gives a 17-character trade
			// number; Math.random() of 0.5 yields 450 + 100 = 550.
			String t = DateUtil.format(new Date(), "yyyyMMddHHmmss");
			int x = (int)(Math.random() * (900)) + 100;
			serial = t + x;
		} while (paymentOrderRecordService.count(Wrappers.<PaymentOrderRecord>lambdaQuery()
				.eq(PaymentOrderRecord::getTradeNo,serial)) > 0);
		return serial;
	}




}
